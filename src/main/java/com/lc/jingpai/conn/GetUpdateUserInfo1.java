/*
 * Uses the same response handling and endpoint as GetUpdateUserInfo, except that avatar is a
 * String here. The result is "1" on code 200 and null otherwise. TOAST always receives the server
 * message, and the three Conn codes also run the toast, activity cleanup, UID clear and
 * setBottom(0) sequence.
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
 * 更换信息
 */
@HttpInlet("api/user_center/updateUserInfo")
public class GetUpdateUserInfo1 extends BaseAsyPostN {

	public String user_id;
	public String mac;
	public String name;
	public String location;
	public String avatar;

	public GetUpdateUserInfo1(AsyCallBack back) {
		super(back);
	}

	@Override
	protected Object parser(JSONObject t) throws Exception {
		TOAST = t.optString("message");
		Object info = null;
		// This is a text comparison, so numeric 200 and string "200" both count as success.
		if (t.optString("code").equals("200")) {
			info = "1";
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
