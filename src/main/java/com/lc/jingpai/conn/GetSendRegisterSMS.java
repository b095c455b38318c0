/*
 * Requests a registration SMS for phone. A non-null, empty Info signals code 200, and null signals
 * any other code. The three Conn codes also trigger the toast, activity cleanup, UID clear and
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
 *  发送注册短信
 */
@HttpInlet("auth/send_code/sendRegisterSMS")
public class GetSendRegisterSMS extends BaseAsyPost<GetSendRegisterSMS.Info> {
	
	public String phone;

	public static class Info {

	}
	
	public GetSendRegisterSMS(String phone, AsyCallBack back) {
		super(back);
		this.phone = phone;
	}

	@Override
	protected Info parser(JSONObject t) {
		TOAST = t.optString("message");
		Info info = null;
		// optString compares text, so both numeric 200 and string "200" match; a missing code
		// gives an empty string and falls into the else branch.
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
