/*
 * Removes a goods item from the user's collection. parser saves the message in TOAST, returns an
 * empty string on code 200 and null otherwise. For the three Conn codes it also shows the message,
 * finishes the other activities, blanks the saved UID and calls setBottom(0).
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("api/goods_auction/deleteUserCollection")
public class GetDeleteUserCollection extends BaseAsyPostRequst<Object>{

    /**
     * The constructor leaves these fields null.
     */
    public String mac;
    public String user_id;
    public String goods_id;
    public GetDeleteUserCollection(AsyCallBack<Object> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject json) throws Exception {
        String temp = null;
        TOAST = json.optString("message");
        if(json.optInt("code") == 200)
        {
            temp = "";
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
