/*
 * Submits an invite code for the user. The constructor takes user_id, mac and invite_code, and
 * parser returns "1" on a 200 code and null otherwise.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("api/user_center/addInviteCode")
public class GetaddInviteCode extends BaseAsyPostN {

	//用户ID
	public String user_id;

	//用户token
	public String mac;

	//邀请码
	public String invite_code;

	public GetaddInviteCode(String user_id, String mac, String invite_code,AsyCallBack back) {
        super(back);
		this.user_id = user_id;
		this.mac = mac;
		this.invite_code = invite_code;
    }

	@Override
	protected Object parser(JSONObject jsonObject) {
        // The server message goes into the inherited TOAST field before the code check, so it is
        // set for success and failure alike.
        TOAST = jsonObject.optString("message");
		// The code is compared as text; an integer 200 in the reply reads as "200" through
		// optString.
		if (jsonObject.optString("code").equals("200")) {
			return "1";
        } else {
            // Only the three Conn codes also finish other activities, store an empty user ID and
            // call setBottom(0).
            if (jsonObject.optInt("code") == Conn.CODE_ONE || jsonObject.optInt("code") == Conn.CODE_TWO||jsonObject.optInt("code") == Conn.CODE_THREE) {
                UtilToast.show(jsonObject.optString("message"));
                AppManager.getAppManager().finishOtherActivity();
                BaseApplication.BasePreferences.saveUID("");
                MainActivity.main.setBottom(0);
            }
			return null;
		}
	}
}
