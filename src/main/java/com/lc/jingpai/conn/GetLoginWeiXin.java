/*
 * Takes wx_openid, token and mac in the constructor. On code 200 it returns an Info built from
 * "data" with user_id, name, avatar and location. The three Conn codes show the message and run
 * the reset steps, and other codes give null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("auth/Auth/wxLogin")
public class GetLoginWeiXin extends BaseAsyPostN<GetLoginWeiXin.Info> {

    public String wx_openid;
    public String token;
    public String mac;

    public GetLoginWeiXin(String wx_openid,String token,String mac,AsyCallBack<Info> back) {

        super(back);
        this.wx_openid=wx_openid;
        this.token=token;
        this.mac=mac;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // TOAST is filled from the reply before any branch, so callers see the message whatever
        // the code.
        TOAST=t.optString("message");
        if (t.optInt("code")==200){
            JSONObject o=t.optJSONObject("data");
            Info info =new Info();
            info.user_id=o.optString("user_id");
            info.name=o.optString("name");
            info.avatar=o.optString("avatar");
            info.location=o.optString("location");
            return info;
        }else if (t.optInt("code") == Conn.CODE_ONE || t.optInt("code") == Conn.CODE_TWO || t.optInt("code") == Conn.CODE_THREE){
            UtilToast.show(t.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return null;
    }

    public static class Info{
        public String user_id;
        public String name;
        public String avatar;
        public String phone;
        public String location;
    }
}
