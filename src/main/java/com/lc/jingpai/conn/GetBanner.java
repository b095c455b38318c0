/*
 * Loads the banner list for a user_id and mac and turns each entry of the reply's "data" array
 * into a Banner inside a BannerInfo. Each banner gets its name and image, then its navigation
 * target from the optional "move_to" object. Banners whose type is goods_id also carry an auction
 * item id and remaining time, and every other banner gets an empty id and a time of 0, so no field
 * is left unset. Non-200 replies return null, and the three Conn codes also run the sign-out
 * sequence.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.Banner;
import com.lc.jingpai.model.BannerInfo;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/Propaganda/getBanner")
public class GetBanner extends BaseAsyPostN<BannerInfo>{

    public String user_id;
    public String mac;
    public GetBanner(String user_id,String mac,AsyCallBack<BannerInfo> asyCallBack) {
        super(asyCallBack);

        this.user_id = user_id;
        this.mac = mac;
    }

    @Override
    protected BannerInfo parser(JSONObject json) throws Exception {
        BannerInfo info = null;
        if(json.optInt("code") == 200)
        {
            info = new BannerInfo();
            JSONArray data = json.optJSONArray("data");
            if(data != null)
            {
                for(int i = 0 ; i < data.length();i++)
                {
                    JSONObject temp = data.optJSONObject(i);
                    Banner item = new Banner();
                    item.setName(temp.optString("name"));
                    item.setImg(temp.optString("img"));
                    JSONObject mv = temp.optJSONObject("move_to");
                    if(mv!= null)
                    {
                        item.setType(mv.optString("type"));
                        item.setValue(mv.optString("value"));
                        // optString returns an empty string for a missing type, so this comparison
                        // cannot throw. Only the exact type "goods_id" keeps aucitem_id and
                        // left_time, and any other type, including a missing one, gets "" and 0.
                        if(mv.optString("type").equals("goods_id"))
                        {
                            item.setAucitem_id(mv.optString("aucitem_id"));
                            item.setLeft_time(mv.optInt("left_time",0));
                        }
                        else
                        {
                            item.setAucitem_id("");
                            item.setLeft_time(0);
                        }
                    }
                    else
                    {
                        // Without move_to the banner gets empty strings and 0 rather than nulls.
                        item.setType("");
                        item.setValue("");
                        item.setAucitem_id("");
                        item.setLeft_time(0);
                    }
                    info.list.add(item);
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
