/*
 * Handles the cancel-order response for order_id. The result is an empty string on code 200 and
 * null otherwise, so callers test for null rather than reading content. TOAST keeps the server
 * message in both cases, and the three Conn codes also trigger the session reset sequence.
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
 * 取消订单
 */
@HttpInlet("api/auction/unset_order")
public class GetUnsetOrder extends BaseAsyPostN<Object> {

	public String mac;
	public String user_id;
	public String order_id;

	public GetUnsetOrder(AsyCallBack<Object> back) {
		super(back);
	}

	@Override
	protected Object parser(JSONObject t) throws Exception {
		TOAST = t.optString("message");
		Object info = null;
		if (t.optInt("code") == 200) {
			info = "";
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
