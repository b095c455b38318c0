/*
 * Deletes one saved address, with user_id, address_id and mac set by the constructor. The message
 * is copied into TOAST first in every case. The success check compares the code as text and
 * returns "1". Every other reply returns null, after the sign-out sequence when the code is one of
 * the three Conn codes.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("api/user_address/delete")
public class GetDeleteaddr extends BaseAsyPostRequst{

    public String user_id;//	string	用户id
    public String address_id;
    public String mac;
    public GetDeleteaddr(String user_id, String address_id,String mac, AsyCallBack listener) {
        super(listener);
        this.user_id = user_id;
        this.address_id = address_id;
        this.mac = mac;
    }

    @Override
    protected Object parser(JSONObject json) {
        String temp = null;
        TOAST = json.optString("message");
        if(json.optString("code").equals("200"))
        {
            temp = "1";
        }else if(json.optInt("code") == Conn.CODE_ONE || json.optInt("code") == Conn.CODE_TWO || json.optInt("code") == Conn.CODE_THREE)
        {
            UtilToast.show(json.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }

        return temp;
    }

}
