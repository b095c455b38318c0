/*
 * Requests one page of auctions the user missed and parses a 200 reply into an Info holding paging
 * values and one JingPaiItem2 per array entry. Unlike the auction list, no status filter applies:
 * every entry is kept and read with the same fields, including refund_currency. The caller sets
 * user_id, mac and page first. Non-200 replies return null; three Conn codes also toast, finish
 * other activities, store an empty user ID and call setBottom(0).
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.JingPaiItem2;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/user_auction/getUserMissAuctionList")
public class GetUserMissAuctionList extends BaseAsyPostN<GetUserMissAuctionList.Info> {

    //用户ID
    public String user_id;

    //用户token
    public String mac;

    //当前页码
    public int page;

    public GetUserMissAuctionList(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();

            JSONObject data = jsonObject.optJSONObject("list");

            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            info.current_page = data.optInt("current_page");
            // A total of 10 at 10 per page gives 9/10+1 = 1, a single full page.
            info.allpage = (info.total - 1) / info.per_page + 1;

            JSONArray list = data.optJSONArray("data");

            // Without a "data" array the list stays empty, but the paging values are still set.
            if (null != list) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject oj = list.optJSONObject(i);
                    // status is stored as given but does not select fields here, so share,
                    // keep_time and mail_no stay unset on these items.
                    JingPaiItem2 item = new JingPaiItem2();
                    item.auction_item_id = oj.optString("auction_item_id");
                    item.goods_name = oj.optString("goods_name");
                    item.main_img = oj.optString("main_img");
                    item.market_price = oj.optString("market_price");
                    item.deal_price = oj.optString("deal_price");
                    item.deal_time = oj.optString("deal_time");
                    item.per = oj.optString("per");
                    item.user_name = oj.optString("user_name");
                    item.refund_currency = oj.optString("refund_currency");
                    item.status = oj.optString("status");
                    info.list.add(item);
                }
            }
            return info;
        } else {
            if (jsonObject.optInt("code") == Conn.CODE_ONE || jsonObject.optInt("code") == Conn.CODE_TWO||jsonObject.optInt("code") == Conn.CODE_THREE) {
                UtilToast.show(jsonObject.optString("message"));
                AppManager.getAppManager().finishOtherActivity();
                BaseApplication.BasePreferences.saveUID("");
                MainActivity.main.setBottom(0);
            }
        }
        return null;
    }

    /**
     * Inner class with a single JingPaiItem2 list, kept in server order.
     */
    public class Info {
        public List<JingPaiItem2> list = new ArrayList<>();
        public int total;
        public int per_page;
        public int current_page;
        public int allpage;
    }
}
