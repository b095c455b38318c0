/*
 * Requests a page of share orders for one goods_id and returns a GoodDetailInfo with paging counts
 * and one ShowItem per element of list.data. Each item's "picarr" array of image strings becomes a
 * list of Icon objects in array order. Code 200 gives the result, the three Conn codes run the
 * toast and reset steps, and other codes give null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.GoodDetailInfo;
import com.lc.jingpai.model.Icon;
import com.lc.jingpai.model.ShowItem;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/share_order/getListByGoodsId")
public class GetListByGoodsId extends BaseAsyPostN<GoodDetailInfo> {
    public String user_id;
    public String mac;
        /**
         * Page number to request, sent along with goods_id.
         */
        public int page;
    public String goods_id;

    public GetListByGoodsId(AsyCallBack<GoodDetailInfo> back) {
        super(back);
    }

    @Override
    protected GoodDetailInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code")==200){
            GoodDetailInfo info=new GoodDetailInfo();
            JSONObject object=t.optJSONObject("list");
            info.total=object.optInt("total");
            info.per_page=object.optInt("per_page");
            info.current_page=object.optInt("current_page");
            // Page count rounded up: total 12 and per_page 5 give 11/5+1 = 3 pages.
            info.allpage=(info.total-1)/info.per_page+1;
            JSONArray array=object.optJSONArray("data");
            if (array!=null){
                for (int i=0;i<array.length();i++){
                    JSONObject object1=array.optJSONObject(i);
                    ShowItem item=new ShowItem();
                    item.id=object1.optString("id");
                    item.user_name=object1.optString("user_name");
                    item.avatar=object1.optString("avatar");
                    item.goods_name=object1.optString("goods_name");
                    item.main_img=object1.optString("main_img");
                    item.price=object1.optString("price");
                    item.content=object1.optString("content");
                    item.goods_id=object1.optString("goods_id");
                    item.create_time=object1.optString("create_time");
                    // Each picarr element is read as a string into its own Icon; a missing picarr
                    // leaves item.list empty.
                    JSONArray array1=object1.optJSONArray("picarr");
                    if (array1!=null){
                        for (int j=0;j<array1.length();j++){
                            Icon icon=new Icon();
                            icon.img=array1.optString(j);
                            item.list.add(icon);
                        }
                    }
                    info.list.add(item);
                }
            }
            return info;
        }else if (t.optInt("code")==Conn.CODE_ONE || t.optInt("code")==Conn.CODE_TWO || t.optInt("code")==Conn.CODE_THREE) {
            UtilToast.show(t.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return null;
    }
}
