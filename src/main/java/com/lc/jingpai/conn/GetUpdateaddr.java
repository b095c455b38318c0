/*
 * Holds the full set of address fields plus user_id and mac for the address-update endpoint;
 * parser yields "1" when the code is 200 and null otherwise. Extending the raw BaseAsyPostRequst
 * makes the result an Object that callers must cast. The three Conn codes also show the message,
 * finish other activities, store an empty UID and call setBottom(0).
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
 *  编辑收货地址
 */
@HttpInlet("api/user_address/update")
public class GetUpdateaddr extends BaseAsyPostRequst {
	
	public String user_id;
	public String address_id;		
	public String area;
	public String details;
	public String is_default;
	public String receiver_name;		
	public String receiver_phone;
	public String mac;
	
	/**
	 * Argument order differs from field order: receiver name and phone come before area and
	 * details, so callers must pass them in the constructor's order.
	 */
	public GetUpdateaddr(String user_id, String address_id, String receiver_name,String receiver_phone,String area,String details,String is_default,String mac, AsyCallBack back) {
		super(back);
		this.user_id = user_id;
		this.address_id = address_id;
		this.receiver_name=receiver_name;
		this.receiver_phone=receiver_phone;
		this.area=area;
		this.details=details;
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
