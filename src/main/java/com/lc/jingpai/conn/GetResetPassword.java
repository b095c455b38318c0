/*
 * Submits a password reset with phone, SMS code and the new password twice, and signals success
 * only by returning a non-null Info. The four values are copied from the constructor onto public
 * fields.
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
 * 重置密码
 * 
 * @param phone
 * @param sms_code
 * @param password
 * @param confirm_password
 */
@HttpInlet("auth/Auth/resetPassword")
public class GetResetPassword extends BaseAsyPostRequst<GetResetPassword.Info> {

	public String phone, sms_code, password, confirm_password;

	public GetResetPassword(String phone, String sms_code, String password,
			String confirm_password, AsyCallBack<GetResetPassword.Info> back) {
		super(back);
		this.phone = phone;
		this.sms_code = sms_code;
		this.password = password;
		this.confirm_password = confirm_password;
	}

	@Override
	protected GetResetPassword.Info parser(JSONObject jsonObject)
			throws Exception {
		// The server message goes into TOAST for every code, so it holds the message whatever the
		// outcome.
		TOAST = jsonObject.optString("message");
		GetResetPassword.Info info = null;
		if (jsonObject.optString("code").equals("200")) {
			// Info has no fields; its presence alone marks code 200, and any other code returns
			// null.
			info = new GetResetPassword.Info();

		} else if (jsonObject.optInt("code") == Conn.CODE_ONE
				|| jsonObject.optInt("code") == Conn.CODE_TWO
				|| jsonObject.optInt("code") == Conn.CODE_THREE) {
			UtilToast.show(jsonObject.optString("message"));
			AppManager.getAppManager().finishOtherActivity();
			BaseApplication.BasePreferences.saveUID("");
			MainActivity.main.setBottom(0);
		}

		return info;
	}

	public static class Info {
		
	}
}
