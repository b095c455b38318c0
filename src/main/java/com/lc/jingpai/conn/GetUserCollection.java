/*
 * Requests one page of the user's collected goods and parses a 200 reply into a HomeInfo of
 * GoodItem entries plus paging values, in the same shape as the auctioning list. The caller sets
 * user_id, mac and page before sending. Non-200 replies give null. The three Conn codes also
 * toast, finish other activities, store an empty user ID and call setBottom(0).
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.GoodItem;
import com.lc.jingpai.model.HomeInfo;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/goods_auction/getUserCollection")
public class GetUserCollection extends BaseAsyPostN<HomeInfo> {

    //用户ID
    public String user_id;
    //用户token
    public String mac;
    //当前页码
    public int page;

    public GetUserCollection(AsyCallBack<HomeInfo> back) {
        super(back);
    }

    @Override
    protected HomeInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            HomeInfo info = new HomeInfo();

            JSONObject data = jsonObject.optJSONObject("list");

            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            info.current_page = data.optInt("current_page");
            // allpage is total over per_page rounded up, e.g. 20 items at 10 per page gives
            // 19/10+1 = 2.
            info.allpage = (info.total - 1) / info.per_page + 1;

            JSONArray list = data.optJSONArray("data");

            if (null != list) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject oj = list.optJSONObject(i);
                    GoodItem item = new GoodItem();
                    item.goods_id = oj.optString("goods_id");
                    item.goods_name = oj.optString("goods_name");
                    item.main_img = oj.optString("main_img");
                    item.auction_item_id = oj.optString("auction_item_id");
                    item.user_name = oj.optString("user_name");
                    item.deal_price = oj.optString("deal_price");
                    item.left_time = oj.optString("left_time");
                    // is_collection is set to "1" instead of being read from the reply, so every
                    // item from this list shows as collected whatever the server sends.
                    item.is_collection = "1";
                    item.status = oj.optString("status");

                    item.time = oj.optInt("left_time");
                    // pos is the index in this page's array, starting again at 0 on each page.
                    item.pos = i;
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
}
