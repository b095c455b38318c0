/*
 * Submits a password change with the user id, the old password and the new password twice, all set
 * through the constructor. parser keeps the message in TOAST and returns "1" on success and null
 * otherwise.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("auth/Auth/changePassword")
public class GetChangePassword extends BaseAsyPostRequst<Object>{

    public String user_id;//	string	用户id
    public String  origin_password;
    public String new_password;//	string	用户新密码
    public String confirm_new_password;//	string	确认新密码
    public GetChangePassword(String user_id, String origin_password, String new_password, String confirm_new_password, AsyCallBack<Object> listener) {
        super(listener);
        this.user_id = user_id;
        this.origin_password = origin_password;
        this.new_password = new_password;
        this.confirm_new_password = confirm_new_password;
    }

    @Override
    protected Object parser(JSONObject json) {
        String temp = null;
        TOAST = json.optString("message");
        // The code is compared as a string, so a numeric 200 in the JSON also matches because
        // optString renders it as "200".
        if(json.optString("code").equals("200"))
        {
            temp = "1";
        }else if(json.optInt("code") == Conn.CODE_ONE || json.optInt("code") == Conn.CODE_TWO || json.optInt("code") == Conn.CODE_THREE)
        {
            // For the session-ending codes from Conn, this shows the message, closes the other
            // activities, blanks the saved UID and calls setBottom(0).
            UtilToast.show(json.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }

        return temp;
    }

}
