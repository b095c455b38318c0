/*
 * Confirms receipt for an auction item and uses the raw BaseAsyPostRequst and AsyCallBack types,
 * so its result is a plain Object. The request fields stay null until assigned, since the
 * constructor only passes the listener on.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("api/user_auction/confirm_receipt")
public class GetConfirm_receipt extends BaseAsyPostRequst{

    public String user_id;//	string	用户id
    public  String mac;
    public String auction_item_id;
    public GetConfirm_receipt(AsyCallBack listener) {
        super(listener);
    }

    @Override
    protected Object parser(JSONObject json) {
        String temp = null;
        TOAST = json.optString("message");
        // The code is compared as a string. Success returns "1", any other code returns null, and
        // the three Conn codes also trigger the sign-out steps.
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
