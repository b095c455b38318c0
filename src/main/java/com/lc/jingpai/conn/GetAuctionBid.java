/*
 * Places a single bid on an auction item for the user given in the public fields, which the caller
 * assigns before use. As in GetAuctionAutoBid, parser maps code 200 to an empty string, signs the
 * user out on 600, 610 or 620, and gives null otherwise.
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
 * 出价
 */
@HttpInlet(Conn.AUCTION_BID)
public class GetAuctionBid extends BaseAsyPostRequst<Object> {
    public String user_id;
    public String mac;
    public String auction_item_id;

    public GetAuctionBid(AsyCallBack<Object> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        // Unlike the list parsers, the message is stored in TOAST before any check, so it is there
        // even when null is returned.
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            return "";
        } else if (t.optInt("code") == Conn.CODE_ONE||t.optInt("code") == Conn.CODE_TWO||t.optInt("code") == Conn.CODE_THREE){
            UtilToast.show(t.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return null;
    }
}
