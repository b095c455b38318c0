/*
 * Fetches one page of bid records for an auction item and builds a BidRecordInfo from it. The
 * paging block under "list" supplies total, per_page and current_page, and the page count is
 * derived from them. Each entry of its "data" array becomes a BidRecordItem. The three Conn codes
 * run the shared sign-out sequence, and any non-200 reply returns null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.BidRecordInfo;
import com.lc.jingpai.model.BidRecordItem;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/Auction/getBidList")
public class GetBidList extends BaseAsyPostN<BidRecordInfo>{

    public String user_id;
    public String mac;
    public String auction_item_id;
    public int page;
    public GetBidList(AsyCallBack<BidRecordInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected BidRecordInfo parser(JSONObject json) throws Exception {
        BidRecordInfo info = null;
        if(json.optInt("code") == 200)
        {
            info = new BidRecordInfo();

            JSONObject data = json.optJSONObject("list");
            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            info.current_page = data.optInt("current_page");

            // This rounds total/per_page up: total 21 with per_page 10 gives 20/10+1 = 3, and
            // total 10 gives 9/10+1 = 1.
            info.allpage = (info.total-1)/info.per_page + 1;

            JSONArray array = data.optJSONArray("data");
            if(array != null)
            {
                 for (int i = 0; i < array.length() ; i++)
                 {
                     JSONObject temp = array.optJSONObject(i);
                     BidRecordItem item = new BidRecordItem();
                     item.user_name = temp.optString("user_name");
                     item.avatar = temp.optString("avatar");
                     // An empty or absent location is shown as the fixed label "未知" instead of a
                     // blank.
                     if(temp.optString("location").equals(""))
                     {
                         item.location = "未知";
                     }
                     else
                     {
                         item.location = temp.optString("location");
                     }
                     // The reply's deal_price field is stored as the item's bid_price.
                     item.bid_price = temp.optString("deal_price");
                     item.create_time = temp.optString("create_time");

                     info.list.add(item);
                 }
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
