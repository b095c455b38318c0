/*
 * Sends the logout request for a user_id and mac pair and reports success as the string "1",
 * otherwise null.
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
 * 退出登录请求
 * 用户user_id
 * 用户mac
 */

@HttpInlet("auth/auth/getOutUser")
public class GetOutUser extends BaseAsyPostRequst {
	
	public String user_id;
	public String mac;
	
    public GetOutUser(String user_id, String mac, AsyCallBack callback) {
			super(callback);
			this.user_id = user_id;
			this.mac = mac;
	}
    @Override
    protected Object parser(JSONObject jsonObject) {

    	// The server message is stored in TOAST before the code is checked, so it is set for every
    	// response code.
    	TOAST = jsonObject.optString("message");
    	Object userInfo = null;

    	if (jsonObject.optString("code").equals("200")) {
    		userInfo = "1";
    	} else if (jsonObject.optInt("code") == Conn.CODE_ONE
    			|| jsonObject.optInt("code") == Conn.CODE_TWO
    			|| jsonObject.optInt("code") == Conn.CODE_THREE) {
    		// The three Conn codes also toast the message, close other activities, save an empty
    		// UID and call setBottom(0) on MainActivity.main.
    		UtilToast.show(jsonObject.optString("message"));
    		AppManager.getAppManager().finishOtherActivity();
    		BaseApplication.BasePreferences.saveUID("");
    		MainActivity.main.setBottom(0);
    	}

    	return userInfo;
    }
}
