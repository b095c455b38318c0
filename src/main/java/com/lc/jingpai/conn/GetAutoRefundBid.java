/*
 * Sends an auto-refund bid request for an auction item with a chosen refund_config_id and reports
 * only success or failure. parser copies the server message into the inherited TOAST field before
 * checking the code, so the message is kept whatever the outcome.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("api/Auction/autoRefundBid")
public class GetAutoRefundBid extends BaseAsyPostN<Object>{

    public String mac;
    public String user_id;
    public String auction_item_id;
    public String refund_config_id;
    public GetAutoRefundBid(AsyCallBack<Object> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject json) throws Exception {
        String temp = null;
        TOAST = json.optString("message");
        if(json.optInt("code") == 200)
        {
            // The empty string serves only as a non-null success marker. Every other code leaves
            // the result null, and the three Conn codes also run the sign-out sequence.
            temp = "";
        }
        else if(json.optInt("code") == Conn.CODE_ONE || json.optInt("code") == Conn.CODE_TWO || json.optInt("code") == Conn.CODE_THREE)
        {
            UtilToast.show(json.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return temp;
    }
}
