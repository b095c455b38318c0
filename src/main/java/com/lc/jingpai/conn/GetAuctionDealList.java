/*
 * Loads one page of closed auction deals and builds a NewDealInfo from the list object of a 200
 * reply. It reads the paging totals first, then makes one NewDealItem per entry of list.data. The
 * caller sets user_id, mac and page beforehand. No TOAST is set here. Codes 600, 610 and 620
 * trigger sign-out, and any code other than 200 yields null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.NewDealInfo;
import com.lc.jingpai.model.NewDealItem;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取拍卖成交列表
 */
@HttpInlet(Conn.GETAUCTIONDEALLIST)
public class GetAuctionDealList extends BaseAsyPostN<NewDealInfo> {
    public String user_id;
    public String mac;
    public int page;

    public GetAuctionDealList(AsyCallBack<NewDealInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected NewDealInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code") == 200) {

            NewDealInfo info = new NewDealInfo();
            // Expects a list object in every 200 reply; the paging fields are read straight from
            // it.
            JSONObject oj = t.optJSONObject("list");
            info.total = oj.optInt("total");
            info.per_page = oj.optInt("per_page");
            info.current_page = oj.optInt("current_page");
            // Page count by ceiling division. Total 25 with per_page 10 gives 24/10 = 2, plus 1 =
            // 3; total 20 gives 19/10 = 1, plus 1 = 2. Integer division truncates toward zero, so
            // total 0 gives -1/10 = 0, plus 1 = 1 page. per_page must be above zero for the
            // division.
            info.allpage=(info.total-1)/info.per_page+1;
            JSONArray ja = oj.optJSONArray("data");
            JSONObject obj;
            // A missing data array adds no items, but the paging values above still go back to the
            // caller; entries keep the server's order.
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    obj = ja.optJSONObject(i);
                    NewDealItem item = new NewDealItem();
                    item.goods_id = obj.optString("goods_id");
                    item.auction_item_id = obj.optString("auction_item_id");
                    item.user_name = obj.optString("user_name");
                    item.avatar = obj.optString("avatar");
                    item.market_price = obj.optString("market_price");
                    item.deal_price = obj.optString("deal_price");
                    item.deal_time = obj.optString("deal_time");
                    item.main_img = obj.optString("main_img");
                    item.per = obj.optString("per");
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
