/*
 * Requests a list of amounts and, on code 200, returns an Info with one ChongZhi per element of
 * "data", in array order. The three Conn codes show the message and run the reset steps, and any
 * other code returns null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.model.ChongZhi;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/Auction/money_type")
public class GetMoneyType extends BaseAsyPostN<GetMoneyType.Info> {

    public String mac;
    public String user_id;

    public GetMoneyType(AsyCallBack<Info> back) {
        super(back);
    }

    /**
     * An inner, non-static class, so it is created through the enclosing request instance in
     * parser.
     */
    public class Info{
        public List<ChongZhi> list=new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        if (t.optInt("code")==200){
            Info info=new Info();
            JSONArray array=t.optJSONArray("data");
            if (array!=null){
                for (int i=0;i<array.length();i++){
                    ChongZhi chongZhi=new ChongZhi();
                    // Each element is read as text, so a numeric 100 becomes "100"; entries are
                    // not objects but plain values.
                    chongZhi.money=array.optString(i);
                    info.list.add(chongZhi);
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
