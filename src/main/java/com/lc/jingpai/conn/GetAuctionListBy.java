/*
 * Builds a paged auction-list request for the path in its HttpInlet annotation and turns the JSON
 * reply into an AuctionListInfo. The constructor only passes the callback to BaseAsyPostN, so the
 * public request fields stay null or 0 until they are assigned. parser reads the paging block
 * under "list", derives the page count, and maps each entry of its "data" array to a SearchItem. A
 * reply whose code matches one of the three Conn codes triggers the shared sign-out steps instead
 * and yields null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.AuctionListInfo;
import com.lc.jingpai.model.SearchItem;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/goods_auction/getAuctionListBy")
public class GetAuctionListBy extends BaseAsyPostN<AuctionListInfo>{

    public String mac;
    public String user_id;
    public String goods_type_id;
    public String keyword;
    public int page;
    public GetAuctionListBy(AsyCallBack<AuctionListInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected AuctionListInfo parser(JSONObject json) throws Exception {
        AuctionListInfo info = null;
        if(json.optInt("code") == 200)
        {
            info = new AuctionListInfo();
            JSONObject data = json.optJSONObject("list");
            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            info.current_page = data.optInt("current_page");
            // This rounds total/per_page up: total 45 with per_page 10 gives 44/10+1 = 5 pages,
            // and total 0 gives -1/10+1 = 1 because Java integer division truncates toward zero.
            info.allpage = (info.total-1)/info.per_page + 1;
            JSONArray array = data.optJSONArray("data");
            if(array != null)
            {
                for(int i = 0 ; i < array.length();i++)
                {
                    JSONObject temp = array.optJSONObject(i);
                    SearchItem item = new SearchItem();
                    item.auction_item_id = temp.optString("auction_item_id");
                    item.goods_name = temp.optString("goods_name");
                    item.main_img = json.optString("main_img");
                    item.goods_name = temp.optString("goods_name");
                    item.main_img = temp.optString("main_img");
                    item.deal_price = temp.optString("deal_price");
                    item.user_name = temp.optString("user_name");
                    item.status = temp.optString("status");
                    item.goods_id = temp.optString("goods_id");
                    // left_time is read as an int and is 0 when the key is missing; the other
                    // fields are kept as text.
                    item.left_time = temp.optInt("left_time");

                    info.list.add(item);
                }
            }
        }
        else if(json.optInt("code") == Conn.CODE_ONE || json.optInt("code") == Conn.CODE_TWO || json.optInt("code") == Conn.CODE_THREE)
        {
            // These steps run only when the code is not 200 and matches a Conn code. They show the
            // message, finish the other activities, overwrite the saved UID with an empty string
            // and call setBottom(0) on MainActivity.main, and info stays null.
            UtilToast.show(json.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return info;
    }
}
