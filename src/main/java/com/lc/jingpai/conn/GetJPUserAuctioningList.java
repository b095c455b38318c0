/*
 * Requests one page of items the user is currently bidding on and returns an Info with paging
 * counts and one JingPaiItem1 per element of list.data. Code 200 gives the result, the three Conn
 * codes trigger the toast and reset steps, and other codes return null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.JingPaiItem1;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/user_auction/getUserAuctioningList")
public class GetJPUserAuctioningList extends BaseAsyPostN<GetJPUserAuctioningList.Info> {
    public String user_id;
         public int page;
    public String mac;

    public GetJPUserAuctioningList(AsyCallBack<Info> back) {
        super(back);
    }

    /**
     * This inner, non-static class can only be built with an enclosing request object, as parser
     * does.
     */
    public class Info{
        public int total;
        public int per_page;
        public int current_page;
        public int allpage;
        public List<JingPaiItem1> list=new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        if(t.optInt("code")==200){
            Info info=new Info();
            JSONObject object=t.optJSONObject("list");
            info.total=object.optInt("total");
            info.per_page=object.optInt("per_page");
            info.current_page=object.optInt("current_page");
            // Rounds the page count up: total 31 and per_page 15 give 30/15+1 = 3, and an empty
            // result with total 0 still gives 1.
            info.allpage=(info.total-1)/info.per_page+1;
            JSONArray array=object.optJSONArray("data");
            if (array!=null){
                for (int i=0;i<array.length();i++){
                    JSONObject object1=array.optJSONObject(i);
                    JingPaiItem1 item1=new JingPaiItem1();
                    item1.auction_item_id=object1.optString("auction_item_id");
                    item1.goods_name=object1.optString("goods_name");
                    item1.main_img=object1.optString("main_img");
                    item1.market_price=object1.optString("market_price");
                    item1.deal_price=object1.optString("deal_price");
                    item1.user_name=object1.optString("user_name");
                    item1.bid_times=object1.optString("bid_times");
                    // left_time is the only numeric item field; the explicit default makes it 0
                    // when the key is missing or cannot be read as a number.
                    item1.left_time=object1.optInt("left_time",0);
                    item1.status=object1.optString("status");
                    item1.goods_id=object1.optString("goods_id");
                    info.list.add(item1);
                }
            }
            return info;
        }else if (t.optInt("code") == Conn.CODE_ONE || t.optInt("code") == Conn.CODE_TWO || t.optInt("code") == Conn.CODE_THREE){
            UtilToast.show(t.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return null;
    }
}
