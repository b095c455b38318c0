/*
 * Requests one page of the user's auctioned items and returns an Info with paging counts plus one
 * JingPaiItem2 for each element of list.data, copying twelve string fields per item. Success
 * requires code 200. The three Conn codes show the message and run the reset steps; other codes
 * give null.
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

@HttpInlet("api/user_auction/getUserAuctionedList")
public class GetJPUserAuctionedList extends BaseAsyPostN<GetJPUserAuctionedList.Info> {
    public String user_id;
         /**
          * Page number to request; share is a further request value.
          */
         public int page;
    public String mac;
    public String share;

    public GetJPUserAuctionedList(AsyCallBack<Info> back) {
        super(back);
    }

    /**
     * Info is an inner, non-static class, so each instance needs an enclosing
     * GetJPUserAuctionedList, which parser supplies through this.
     */
    public class Info{
        public int total;
        public int per_page;
        public int current_page;
        public int allpage;
        public List<JingPaiItem2> list=new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        if(t.optInt("code")==200){
            Info info=new Info();
            JSONObject object=t.optJSONObject("list");
            info.total=object.optInt("total");
            info.per_page=object.optInt("per_page");
            info.current_page=object.optInt("current_page");
            // Ceiling division of total by per_page: total 25 and per_page 10 give 24/10+1 = 3
            // pages, and total 20 gives 2. Total 0 gives -1/10+1 = 1, because Java integer
            // division truncates toward zero.
            info.allpage=(info.total-1)/info.per_page+1;
            JSONArray array=object.optJSONArray("data");
            if (array!=null){
                for (int i=0;i<array.length();i++){
                    JSONObject object1=array.optJSONObject(i);
                    JingPaiItem2 item2=new JingPaiItem2();
                    item2.status=object1.optString("status");
                    item2.auction_item_id=object1.optString("auction_item_id");
                    item2.goods_name=object1.optString("goods_name");
                    item2.main_img=object1.optString("main_img");
                    item2.market_price=object1.optString("market_price");
                    item2.deal_price=object1.optString("deal_price");
                    item2.deal_time=object1.optString("deal_time");
                    item2.per=object1.optString("per");
                    item2.user_name=object1.optString("user_name");
                    // This share is read from each item and is separate from the share request
                    // field.
                    item2.share=object1.optString("share");
                    item2.keep_time=object1.optString("keep_time");
                    item2.mail_no=object1.optString("mail_no");
                    info.list.add(item2);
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
