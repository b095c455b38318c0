/*
 * Carries profile fields, with avatar as a File, for the updateUserInfo endpoint. parser returns
 * "1" on code 200 and null otherwise, leaving the server message in TOAST. The three Conn codes
 * also show the message, finish other activities, clear the UID and call setBottom(0).
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;

import org.json.JSONObject;

/**
 * 更换头像
 */
@HttpInlet("api/user_center/updateUserInfo")
public class GetUpdateUserInfo extends BaseAsyPostN {

	public String user_id;
	public String mac;
	public String name;
	public String location;
	/**
	 * GetUpdateUserInfo1 targets the same endpoint but holds avatar as a String.
	 */
	public File avatar;

	public GetUpdateUserInfo(AsyCallBack back) {
		super(back);
	}

	@Override
	protected Object parser(JSONObject t) throws Exception {
		TOAST = t.optString("message");
		Object info = null;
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
