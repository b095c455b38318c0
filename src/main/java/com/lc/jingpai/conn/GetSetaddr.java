/*
 * Carries user_id, address_id, is_default and mac for the default-address endpoint; parser reports
 * success with the string "1" and failure with null. Because it extends the raw BaseAsyPostRequst,
 * the result is typed Object and callers must cast. The three Conn codes also show the message,
 * finish other activities, clear the UID and call setBottom(0).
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
 *  设置默认收货地址
 */
@HttpInlet("api/user_address/default_address")
public class GetSetaddr extends BaseAsyPostRequst {
	
	public String user_id;
	public String address_id;		
	public String is_default;
	public String mac;
	
	public GetSetaddr(String user_id, String address_id, String is_default,String mac, AsyCallBack back) {
		super(back);
		this.user_id = user_id;
		this.address_id = address_id;
		this.is_default=is_default;
		this.mac=mac;
	}

	@Override
	protected Object parser(JSONObject t) {
		TOAST = t.optString("message");
		String info = null;
		if (t.optString("code").equals("200")) {
			info = "1";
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
