/*
 * Requests auto-bid details for one auction item and parses the reply into an AutoBidDetailInfo
 * holding times_count and times. On code 200 an info object is returned even when "data" is
 * absent, and in that case both counters keep the model's defaults. The three Conn codes trigger
 * the same sign-out sequence as the other requests here, and the result is null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.AutoBidDetailInfo;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("api/Auction/autoBidDetail")
public class GetAutoBidDetail extends BaseAsyPostN<AutoBidDetailInfo>{

    public String user_id;
    public String mac;
    public String auction_item_id;
    public GetAutoBidDetail(AsyCallBack<AutoBidDetailInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected AutoBidDetailInfo parser(JSONObject json) throws Exception {
        AutoBidDetailInfo info = null;
        if(json.optInt("code") == 200)
        {
            info = new AutoBidDetailInfo();
            JSONObject temp = json.optJSONObject("data");
            if(temp != null)
            {
                // Missing keys fall back to 0 explicitly.
                info.times_count = temp.optInt("times_count",0);
                info.times = temp.optInt("times",0);
            }
        }
        else if(json.optInt("code") == Conn.CODE_ONE || json.optInt("code") == Conn.CODE_TWO || json.optInt("code") == Conn.CODE_THREE)
        {
            UtilToast.show(json.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return info;
    }
}
