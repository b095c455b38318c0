/*
 * Carries user_id, mac, order_id and address_id to the order-submit endpoint. It returns the order
 * number from "data" in an OrderInfo on code 200, or null otherwise. The three Conn codes also
 * show the message, finish other activities, clear the UID and call setBottom(0).
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

/**
 * 修改拍品订单
 */
@HttpInlet("api/auction/order_submit")
public class GetUpdateGoodsOrder extends
		BaseAsyPostN<GetUpdateGoodsOrder.OrderInfo> {

	public String user_id;
	public String mac;
	public String order_id;
	public String address_id;

	public GetUpdateGoodsOrder(String user_id, String mac, String order_id,
			String address_id, AsyCallBack<GetUpdateGoodsOrder.OrderInfo> back) {
		super(back);
		this.user_id = user_id;
		this.mac = mac;
		this.order_id = order_id;
		this.address_id = address_id;
	}

	/**
	 * Non-static inner class, so instances need an enclosing GetUpdateGoodsOrder; here only parser
	 * creates them.
	 */
	public class OrderInfo {
		public String order_num;
	}

	@Override
	protected OrderInfo parser(JSONObject t) throws Exception {
		OrderInfo info = null;
		if (t.optInt("code") == 200) {
			info = new OrderInfo();
			// "data" is read as text, so a missing key gives an empty order_num, not null.
			info.order_num = t.optString("data");
		} else {
			if (t.optInt("code") == Conn.CODE_ONE || t.optInt("code") == Conn.CODE_TWO
					|| t.optInt("code") == Conn.CODE_THREE) {
				UtilToast.show(t.optString("message"));
				AppManager.getAppManager().finishOtherActivity();
				BaseApplication.BasePreferences.saveUID("");
				MainActivity.main.setBottom(0);
			}
		}
		return info;
	}
}
