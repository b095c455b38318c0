/*
 * Loads one page of the home-screen auction list into a HomeInfo. It takes paging totals from the
 * list object of a 200 reply, then makes one GoodItem per entry of list.data. Only user_id comes
 * through the constructor; mac, page and goods_type_id are set on the instance afterwards. Codes
 * 600, 610 and 620 sign the user out, and any non-200 code returns null.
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

/**
 * 首页竞拍列表
 */
@HttpInlet(Conn.GETAUCTIONLIST)
public class GetAuctionList extends BaseAsyPostN<HomeInfo> {
    public String user_id;
    public String mac;
    public int page;
    public String goods_type_id;

    public GetAuctionList(String user_id, AsyCallBack<HomeInfo> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
    }

    @Override
    protected HomeInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code") == 200) {
            HomeInfo info = new HomeInfo();
            JSONObject object = t.optJSONObject("list");
            info.total = object.optInt("total");
            info.per_page = object.optInt("per_page");
            info.current_page = object.optInt("current_page");
            // Ceiling division for the page count: total 31 with per_page 10 gives 30/10 = 3, plus
            // 1 = 4 pages. An empty result (total 0) still counts as 1 page. per_page must be
            // above zero.
            info.allpage = (info.total - 1) / info.per_page + 1;
            JSONArray ja = object.optJSONArray("data");
            JSONObject obj;
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    obj = ja.optJSONObject(i);
                    GoodItem item = new GoodItem();
                    item.goods_id = obj.optString("goods_id");
                    item.goods_name = obj.optString("goods_name");
                    item.main_img = obj.optString("main_img");
                    item.auction_item_id = obj.optString("auction_item_id");
                    item.user_name = obj.optString("user_name");
                    item.deal_price = obj.optString("deal_price");
                    item.left_time = obj.optString("left_time");
                    // is_collection and status are kept as the server's text, not parsed into
                    // flags.
                    item.is_collection = obj.optString("is_collection");
                    item.status = obj.optString("status");
                    // left_time is read twice, as text into left_time and as an int into time.
                    // optInt parses a numeric string and gives 0 if the value is missing or not a
                    // number.
                    item.time = obj.optInt("left_time");
                    // pos is the entry's index within this page and starts again at 0 on each
                    // page, so it is not a position across pages.
                    item.pos = i;
                    info.list.add(item);
                }
            }
            return info;
        } else if (t.optInt("code") == Conn.CODE_ONE||t.optInt("code") == Conn.CODE_TWO||t.optInt("code") == Conn.CODE_THREE){
            UtilToast.show(t.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return null;
    }
}
