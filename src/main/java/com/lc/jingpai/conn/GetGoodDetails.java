/*
 * Loads the detail of one auction item into a GoodDetailInfo. On code 200 it copies the goods
 * fields from "data" as strings and reads bid_num as an int. It then turns each string in the
 * goods_imgs array into a Banner whose only field set is the image. The three Conn codes run the
 * sign-out sequence and the result is null, as it is for every non-200 code.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.Banner;
import com.lc.jingpai.model.GoodDetailInfo;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/Auction/details")
public class GetGoodDetails extends BaseAsyPostN<GoodDetailInfo>{

    public String user_id;
    public String mac;
    public String auction_item_id;

    public GetGoodDetails(AsyCallBack<GoodDetailInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected GoodDetailInfo parser(JSONObject json) throws Exception {

        GoodDetailInfo info = null;
        if(json.optInt("code") == 200)
        {
            info = new GoodDetailInfo();

            JSONObject data = json.optJSONObject("data");
            info.goods_id = data.optString("goods_id");
            info.goods_name = data.optString("goods_name");
            info.market_price = data.optString("market_price");
            info.status = data.optString("status");
            info.init_price = data.optString("init_price");
            info.cost = data.optString("cost");
            // Defaults to 0 when the reply omits bid_num.
            info.bid_num = data.optInt("bid_num",0);

            JSONArray array = data.optJSONArray("goods_imgs");
            if(array != null)
            {
                for(int i = 0 ; i < array.length() ; i++)
                {
                    Banner item = new Banner();
                    // Entries are plain strings, not objects, so each one is read by index with
                    // optString. The name, type and value of these Banner objects stay unset.
                    item.setImg(array.optString(i));
                    info.bannerList.add(item);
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
