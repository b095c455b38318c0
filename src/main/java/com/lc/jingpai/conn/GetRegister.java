/*
 * Submits a registration with phone, SMS code, password twice, location and mac, and on code 200
 * returns an Info holding the new user_id. All six values are copied from the constructor onto
 * public fields.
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
 * 注册
 * 
 * @param phone
 * @param sms_code
 * @param password
 * @param confirm_password
 * @param location
 */
@HttpInlet("auth/Auth/register")
public class GetRegister extends BaseAsyPost<GetRegister.Info> {

	public String phone, sms_code, password, confirm_password, location, mac;

	public GetRegister(String phone, String sms_code, String password,
			String confirm_password, String location,String mac, AsyCallBack<GetRegister.Info> back) {
		super(back);
		this.phone = phone;
		this.sms_code = sms_code;
		this.password = password;
		this.confirm_password = confirm_password;
		this.location = location;
		this.mac = mac;
	}

	@Override
	protected GetRegister.Info parser(JSONObject jsonObject) throws Exception {
		// TOAST is set from the message on every response, before the code check.
		TOAST = jsonObject.optString("message");
		GetRegister.Info info = null;
		if (jsonObject.optString("code").equals("200")) {
			info = new GetRegister.Info();
			JSONObject jsonInfo = jsonObject.optJSONObject("data");

        // Only user_id is read from data; the other Info fields stay null.
        info.user_id=jsonInfo.optString("user_id");
		} else if (jsonObject.optInt("code") == Conn.CODE_ONE
				|| jsonObject.optInt("code") == Conn.CODE_TWO
				|| jsonObject.optInt("code") == Conn.CODE_THREE) {
			// For the three Conn codes: toast, finish other activities, empty UID, setBottom(0) on
			// MainActivity.main; other codes just return null.
			UtilToast.show(jsonObject.optString("message"));
			AppManager.getAppManager().finishOtherActivity();
			BaseApplication.BasePreferences.saveUID("");
			MainActivity.main.setBottom(0);
		}

		return info;
	}

	public static class Info {

		public String user_id;
		public String name;
		public String phone;
		public String location;
		public String avatar;
	}

}
