/*
 * Fetches the avatar for a phone number, which the constructor stores, and wraps it in the nested
 * Info type. parser records the message in TOAST first, then on code 200 reads "avatar" from the
 * "data" object. Other codes return null, and the three Conn codes also toast the message, finish
 * the other activities, clear the saved UID and call setBottom(0).
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

@HttpInlet("api/user_center/getAvatarInfo")
public class GetAvatarInfo extends BaseAsyPostN<GetAvatarInfo.Info>{

    public String phone;//	手机号
    public GetAvatarInfo(String phone,AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);

        this.phone = phone;
    }

    @Override
    protected Info parser(JSONObject json) throws Exception {
        TOAST = json.optString("message");
        Info owner = null;

        if(json.optInt("code") == 200) {
            JSONObject temp = json.optJSONObject("data");
            owner = new Info();
            // optString gives an empty string, not null, when the reply has no avatar key.
            owner.avatar = temp.optString("avatar");
        }
        else if(json.optInt("code") == Conn.CODE_ONE || json.optInt("code") == Conn.CODE_TWO || json.optInt("code") == Conn.CODE_THREE)
        {
            UtilToast.show(json.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return owner;
    }

    public static class Info{
        public String avatar;//	string	头像
    }
}
