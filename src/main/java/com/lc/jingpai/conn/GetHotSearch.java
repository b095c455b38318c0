/*
 * Requests hot search keywords and maps each object in "data" to a HotKey, with id, keyword and
 * order kept as strings in array order. Code 200 returns the HotSearchInfo, the three Conn codes
 * run the same toast and reset steps as the other requests here, and any other code returns null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.HotKey;
import com.lc.jingpai.model.HotSearchInfo;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/goods_auction/getHotSearch")
public class GetHotSearch extends BaseAsyPostN<HotSearchInfo> {
    public String user_id;
    public String mac;

    public GetHotSearch(AsyCallBack<HotSearchInfo> back) {
        super(back);
    }

    @Override
    protected HotSearchInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code")==200){
            HotSearchInfo info=new HotSearchInfo();
            JSONArray array=t.optJSONArray("data");
            // A missing "data" array still returns an info, with an empty list.
            if (array!=null){
                for (int i=0;i<array.length();i++){
                    JSONObject object=array.optJSONObject(i);
                    HotKey key=new HotKey();
                    key.id=object.optString("id");
                    key.keyword=object.optString("keyword");
                    // order stays text and nothing is sorted, so list position follows the array
                    // index.
                    key.order=object.optString("order");
                    info.list.add(key);
                }
            }
            return info;
        }else if (t.optInt("code")==Conn.CODE_ONE || t.optInt("code")==Conn.CODE_TWO || t.optInt("code")==Conn.CODE_THREE){
            UtilToast.show(t.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return null;
    }
}
