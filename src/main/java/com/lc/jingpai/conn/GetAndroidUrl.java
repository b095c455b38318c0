/*
 * Fetches share content for a user from Conn.ANDROIDURL and maps the data object of a 200 reply
 * into the nested Info holder. The caller passes user_id and mac to the constructor. On 600, 610
 * or 620, parser signs the user out, and every non-200 code returns null.
 */
package com.lc.jingpai.conn;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.util.AppManager;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

/**
 * 获取分享的内容
 */
@HttpInlet(Conn.ANDROIDURL)
public class GetAndroidUrl extends BaseAsyPost<GetAndroidUrl.Info> {
    public String user_id;
    public String mac;

    public GetAndroidUrl(String user_id, String mac, AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.mac = mac;

    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            // Expects a data object in a 200 reply; each field below reads through optString, so a
            // missing key becomes an empty string rather than null.
            JSONObject obj = t.optJSONObject("data");
            Info info = new Info();
            info.url = obj.optString("url");
            info.img = obj.optString("img");
            info.title=obj.optString("title");
            info.description=obj.optString("description");
            info.qrcode = obj.optString("qrcode");
            return info;
        } else if (t.optInt("code") == Conn.CODE_ONE||t.optInt("code") == Conn.CODE_TWO||t.optInt("code") == Conn.CODE_THREE){
            UtilToast.show(t.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return null;
    }

    /**
     * Plain holder for the share link, image, title, description and QR code text, filled only on
     * the 200 path of parser.
     */
    public static class Info {
        public String url,img,title, description, qrcode;
    }
}
