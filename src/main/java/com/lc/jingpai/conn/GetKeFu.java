/*
 * Fetches customer-centre contact data with a GET request and returns an Info with the qq and
 * wxQrc strings from "data". It handles the three Conn codes like the other requests and returns
 * null otherwise.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("api/user_center/customerCenter")
public class GetKeFu extends BaseAsyGet<GetKeFu.Info> {


    public GetKeFu(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // The code is compared as text here, while the next branch reads it with optInt; optString
        // turns a numeric 200 into "200", so a numeric or string 200 both match.
        if (t.optString("code").equals("200")){
            Info info=new Info();
            JSONObject object=t.optJSONObject("data");
            info.qq=object.optString("qq");
            info.wxQrc=object.optString("wxQrc");
            return info;
        }else if (t.optInt("code")==Conn.CODE_ONE || t.optInt("code")==Conn.CODE_TWO || t.optInt("code")==Conn.CODE_THREE){
            UtilToast.show(t.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return null;
    }

    /**
     * A static nested class, so it can be created without a GetKeFu instance.
     */
    public static class Info {
        public String qq;
        public String wxQrc;
    }

}
