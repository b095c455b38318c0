/*
 * Creates a recharge payment order for an amount and returns a PayOrderInfo carrying only the
 * server's order_num. user_id, mac and money are set by the constructor. parser yields a value
 * only for code 200.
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
 * 
 * 用户充值(生成支付信息):<br>
 * 接口地址:api/user_center/payOrder <br>
 * @param user_id 用户user_id
 * @param mac 用户mac
 * @param money 充值money
 */
@HttpInlet(value = "api/user_center/payOrder")
public class GetPayOrder extends BaseAsyPostRequst<GetPayOrder.PayOrderInfo> {
	public String user_id;
	public String mac;
	public String money;

	public GetPayOrder(String user_id, String mac,String money,
			AsyCallBack<GetPayOrder.PayOrderInfo> back) {
		super(back);
		this.user_id = user_id;
		this.mac = mac;
		this.money=money;
	}

	@Override
	protected PayOrderInfo parser(JSONObject jsonObject) throws Exception {
		PayOrderInfo info = null;
		if (jsonObject.optInt("code") == 200) {
			info = new PayOrderInfo();
			JSONObject data = jsonObject.optJSONObject("data");
			// Only order_num is read from data; the rest of the payload is ignored.
			info.order_num = data.optString("order_num");
		} else if (jsonObject.optInt("code") == Conn.CODE_ONE
				|| jsonObject.optInt("code") == Conn.CODE_TWO
				|| jsonObject.optInt("code") == Conn.CODE_THREE) {
			// Three codes from Conn trigger the shared reset: toast, finish other activities,
			// empty UID, setBottom(0) on MainActivity.main.
			UtilToast.show(jsonObject.optString("message"));
			AppManager.getAppManager().finishOtherActivity();
			BaseApplication.BasePreferences.saveUID("");
			MainActivity.main.setBottom(0);
		}
		return info;
	}

	/**
	 * A non-static inner class, so each instance exists only alongside a GetPayOrder.
	 */
	public class PayOrderInfo {

		public String order_num;

	}
}
