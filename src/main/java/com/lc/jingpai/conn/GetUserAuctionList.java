/*
 * Parses one page of the user's auction records into an Info holding paging values and items
 * sorted into two typed lists plus one combined list. The caller sets the public fields user_id,
 * mac and page before the request runs, and the HttpInlet path names the endpoint. On a 200 code,
 * parser builds Info from the reply's "list" object. Any other code returns null; three of the
 * Conn codes also show the message, finish other activities, store an empty user ID and call
 * setBottom(0) on MainActivity.main.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.JingPaiItem1;
import com.lc.jingpai.model.JingPaiItem2;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/user_auction/getUserAuctionList")
public class GetUserAuctionList extends BaseAsyPostN<GetUserAuctionList.Info> {

    //用户ID
    public String user_id;

    //用户token
    public String mac;

    //当前页码
    public int page;

    public GetUserAuctionList(AsyCallBack<Info> back) {
        super(back);
    }

    /**
     * Each array entry is routed by its "status" string. Status "1" becomes a JingPaiItem1, and
     * statuses "3" to "9" become a JingPaiItem2 with different fields read. Any other status is
     * skipped, so list can be shorter than the page's data array.
     */
    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();

            JSONObject data = jsonObject.optJSONObject("list");

            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            info.current_page = data.optInt("current_page");
            // Ceiling division of total by per_page: a total of 25 at 10 per page gives 24/10+1 =
            // 3 pages. A total of 0 gives -1/10+1 = 1, because integer division truncates toward
            // zero.
            info.allpage = (info.total - 1) / info.per_page + 1;

            JSONArray list = data.optJSONArray("data");

            // A missing "data" array leaves all three lists empty, while the paging values are
            // still returned.
            if (null != list) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject oj = list.optJSONObject(i);

                    // Status "1" items read left_time as an int, along with bid_times. Each one
                    // goes into list1 and also into list, which keeps every accepted item in
                    // server order.
                    if (oj.optString("status").equals("1")) {
                        JingPaiItem1 item = new JingPaiItem1();
                        item.auction_item_id = oj.optString("auction_item_id");
                        item.goods_name = oj.optString("goods_name");
                        item.main_img = oj.optString("main_img");
                        item.market_price = oj.optString("market_price");
                        item.deal_price = oj.optString("deal_price");
                        item.user_name = oj.optString("user_name");
                        item.bid_times = oj.optString("bid_times");
                        item.left_time = oj.optInt("left_time");
                        item.status = oj.optString("status");
                        item.goods_id = oj.optString("goods_id");
                        info.list1.add(item);
                        info.list.add(item);
                    } else if (oj.optString("status").equals("5") || oj.optString("status").equals("6") || oj.optString("status").equals("7") || oj.optString("status").equals("8") || oj.optString("status").equals("9")) {
                        JingPaiItem2 item = new JingPaiItem2();
                        item.auction_item_id = oj.optString("auction_item_id");
                        item.goods_name = oj.optString("goods_name");
                        item.main_img = oj.optString("main_img");
                        item.market_price = oj.optString("market_price");
                        item.deal_price = oj.optString("deal_price");
                        item.deal_time = oj.optString("deal_time");
                        item.per = oj.optString("per");
                        item.user_name = oj.optString("user_name");
                        item.status = oj.optString("status");
                        item.share = oj.optString("share");
                        item.keep_time = oj.optString("keep_time");
                        item.mail_no = oj.optString("mail_no");
                        info.list2.add(item);
                        info.list.add(item);
                    }else if (oj.optString("status").equals("3") || oj.optString("status").equals("4")) {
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
                        info.list2.add(item);
                        info.list.add(item);
                    }
                }
            }
            return info;
        } else {
            // Only these three codes trigger the toast, the closing of other activities, the empty
            // user ID and setBottom(0). Any other non-200 code falls straight through to return
            // null.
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
     * Inner non-static class. list1 and list2 split the page by item type, while list holds the
     * same objects mixed, typed as AppRecyclerAdapter.Item for an adapter.
     */
    public class Info {
        public List<JingPaiItem1> list1 = new ArrayList<>();
        public List<JingPaiItem2> list2 = new ArrayList<>();
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int total;
        public int per_page;
        public int current_page;
        public int allpage;
    }
}
