/*
 * Loads one auction order's details and fills an OrderDetailInfo from the data object. The
 * constructor sets only the callback, so auction_item_id, user_id and mac stay null until the
 * caller assigns them. parser returns the filled model for code 200 and null otherwise, with a
 * reset path for three codes from Conn.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.OrderDetailInfo;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

/**
 * 拍卖品订单详情
 * 
 * @param user_id
 * @param mac
 * @param auction_item_id
 */
@HttpInlet("api/auction/order_detail")
public class GetOrderDetail extends BaseAsyPostN<OrderDetailInfo> {

	public String auction_item_id, user_id, mac;

	public GetOrderDetail(AsyCallBack<OrderDetailInfo> back) {
		super(back);
	}

	@Override
	protected OrderDetailInfo parser(JSONObject jsonObject) throws Exception {
		OrderDetailInfo info = null;
		// optInt parses the code whether the JSON holds it as a number or as a numeric string.
		if (jsonObject.optInt("code") == 200) {
			info = new OrderDetailInfo();
			JSONObject jsonInfo = jsonObject.optJSONObject("data");

			info.id = jsonInfo.optString("id");
			info.money = jsonInfo.optString("money");
			info.user_id = jsonInfo.optString("user_id");
			info.receiver_name = jsonInfo.optString("receiver_name");
			info.receiver_phone = jsonInfo.optString("receiver_phone");
			info.area = jsonInfo.optString("area");
			info.details = jsonInfo.optString("details");
			info.main_img = jsonInfo.optString("main_img");
			info.goods_name = jsonInfo.optString("goods_name");
			info.market_price = jsonInfo.optString("market_price");
			info.deal_price = jsonInfo.optString("deal_price");
			info.post_price = jsonInfo.optString("post_price");
			info.bid_price = jsonInfo.optString("bid_price");
			info.keep_time = jsonInfo.optString("keep_time");
			// is_address is read as an int with default 0, so a missing or non-numeric value
			// becomes 0; every other field is copied as a string.
			info.is_address = jsonInfo.optInt("is_address", 0);
			info.address_id=jsonInfo.optString("address_id");

		} else if (jsonObject.optInt("code") == Conn.CODE_ONE
				|| jsonObject.optInt("code") == Conn.CODE_TWO
				|| jsonObject.optInt("code") == Conn.CODE_THREE) {
			// Same reset as the other requests: toast, finish other activities, empty UID,
			// setBottom(0) on MainActivity.main.
			UtilToast.show(jsonObject.optString("message"));
			AppManager.getAppManager().finishOtherActivity();
			BaseApplication.BasePreferences.saveUID("");
			MainActivity.main.setBottom(0);
		}
		return info;
	}
}
