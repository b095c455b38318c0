/*
 * Takes phone, password and mac in the constructor. On code 200 it returns an Info with user_id,
 * name, avatar, phone and location copied from "data". The three Conn codes trigger the toast and
 * reset steps, and other codes give null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("auth/Auth/login")
public class GetLogin extends BaseAsyPost<GetLogin.Info> {

    public String phone;
    public String password;
    public String mac;

    /**
     * All three request values arrive through the constructor, so nothing needs setting after
     * creation.
     */
    public GetLogin(String phone,String password,String mac,AsyCallBack<Info> back) {

        super(back);
        this.phone=phone;
        this.password=password;
        this.mac=mac;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // The server message goes into the inherited TOAST field before the code is checked, so it
        // is set on success and failure alike.
        TOAST=t.optString("message");
        if (t.optInt("code")==200){
            JSONObject o=t.optJSONObject("data");
            Info info =new Info();
            info.user_id=o.optString("user_id");
            info.name=o.optString("name");
            info.avatar=o.optString("avatar");
            info.phone=o.optString("phone");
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
