/*
 * Cancels auto-bidding on an auction item through BaseAsyPostRequst. The server message goes into
 * TOAST before the code is checked. Code 200 yields an empty string as a success marker, and
 * anything else yields null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("api/Auction/cancelAutoBid")
public class GetCancelAutoBid extends BaseAsyPostRequst<Object>{

    public String mac;
    public String user_id;
    public String auction_item_id;
    public GetCancelAutoBid(AsyCallBack<Object> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject json) throws Exception {

        String temp = null;
        TOAST = json.optString("message");
        if(json.optInt("code") == 200)
        {
            temp = "";
        }
        else if(json.optInt("code") == Conn.CODE_ONE || json.optInt("code") == Conn.CODE_TWO || json.optInt("code") == Conn.CODE_THREE)
        {
            // This runs only for the three Conn codes. It shows the message, finishes the other
            // activities, blanks the saved UID, then calls setBottom(0) on MainActivity.main.
            UtilToast.show(json.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }

        return temp;
    }
}
