/*
 * Requests a password-reset SMS for phone, using the same result rules as the registration request
 * but built on BaseAsyPostRequst. A non-null empty Info means code 200, and null means anything
 * else. The three Conn codes also run the session reset sequence.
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
 *  重置密码短信
 */
@HttpInlet("auth/send_code/sendResetPasswordSMS")
public class GetSendResetPasswordSMS extends
		BaseAsyPostRequst<GetSendResetPasswordSMS.Info> {
	
	public String phone;

	public static class Info {

	}
	
	public GetSendResetPasswordSMS(String phone, AsyCallBack back) {
		super(back);
		this.phone = phone;
	}

	@Override
	protected Info parser(JSONObject t) {
		// TOAST gets the server message before branching, so it holds that message on both success
		// and failure.
		TOAST = t.optString("message");
		Info info = null;
		if (t.optString("code").equals("200")) {
			info = new Info();
		}else{
			if (t.optInt("code") == Conn.CODE_ONE || t.optInt("code") == Conn.CODE_TWO || t.optInt("code") == Conn.CODE_THREE) {
				UtilToast.show(t.optString("message"));
				AppManager.getAppManager().finishOtherActivity();
				BaseApplication.BasePreferences.saveUID("");
				MainActivity.main.setBottom(0);
			}
		}
		return info;
	}

}
