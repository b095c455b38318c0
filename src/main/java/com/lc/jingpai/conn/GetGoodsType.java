/*
 * Requests goods categories and turns the JSON reply into a GoodsTypeInfo that holds a two-level
 * tree. Each entry of "data" becomes a FenLeiLeft, and each entry of its "get_goods_second_type"
 * array becomes a FenLeiRight in that left item's list, with id, name and img copied as strings.
 * Only code 200 yields a result. The three Conn codes show the server message, call
 * finishOtherActivity, save an empty UID and call setBottom(0) on MainActivity.main; every other
 * code returns null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.FenLeiLeft;
import com.lc.jingpai.model.FenLeiRight;
import com.lc.jingpai.model.GoodsTypeInfo;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/goods_auction/getGoodsType")
public class GetGoodsType extends BaseAsyPostN<GoodsTypeInfo> {
    /**
     * The caller fills these request values; parser never reads them.
     */
    public String user_id;
    public String type;
    public String mac;

    public GetGoodsType(AsyCallBack<GoodsTypeInfo> back) {
        super(back);
    }

    @Override
    protected GoodsTypeInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code")==200){
            GoodsTypeInfo info=new GoodsTypeInfo();
            JSONArray array=t.optJSONArray("data");
            if (array!=null){
                for (int i=0;i<array.length();i++){
                    JSONObject object=array.optJSONObject(i);
                    FenLeiLeft left=new FenLeiLeft();
                    left.type_id=object.optString("id");
                    left.title=object.optString("name");
                    // Only the first top-level entry starts checked, so three entries give true,
                    // false, false; an empty array leaves nothing checked.
                    if (i==0){
                        left.isCheck=true;
                    }else {
                        left.isCheck=false;
                    }
                    JSONArray array1=object.optJSONArray("get_goods_second_type");
                    // A missing sub-array leaves that left item's list empty instead of failing.
                    if (array1!=null){
                        for (int j=0;j<array1.length();j++){
                            JSONObject object1=array1.optJSONObject(j);
                            FenLeiRight right=new FenLeiRight();
                            right.type_id=object1.optString("id");
                            right.title=object1.optString("name");
                            right.picurl=object1.optString("img");
                            left.list.add(right);
                        }
                    }
                    info.list.add(left);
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
