/*
 * Adds a shipping address for a user. Unlike GetAddUserCollection, the constructor takes every
 * request value, and the callback is the raw AsyCallBack type, so results reach it as Object.
 * parser returns "1" when the reply code is 200, signs the user out on 600, 610 or 620, and
 * otherwise returns null.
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
 * 用户添加收货地址
 **/
@HttpInlet(Conn.ADDRESSADD)
public class GetAddaddr extends BaseAsyPostRequst {
    public String user_id;
    public String receiver_name;
    public String receiver_phone;
    public String area;
    public String details;
    public String is_default;
    public String mac;


    /**
     * Fields are assigned after super(asyCallBack), so they hold the given values as soon as the
     * constructor returns; is_default is passed as text, not as a boolean.
     */
    public GetAddaddr(String user_id, String receiver_name, String receiver_phone, String area, String details, String is_default, String mac, AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.receiver_name = receiver_name;
        this.receiver_phone = receiver_phone;
        this.area = area;
        this.details = details;
        this.is_default = is_default;
        this.mac = mac;

    }

    @Override
    protected Object parser(JSONObject t) {
        TOAST = t.optString("message");
        // Compares the text form of code, unlike the optInt checks below. optString turns a JSON
        // number 200 into "200", and a missing code gives "", so equals always has a string to
        // work on.
        if (t.optString("code").equals("200")) {
            return "1";
        } else if (t.optInt("code") == Conn.CODE_ONE||t.optInt("code") == Conn.CODE_TWO||t.optInt("code") == Conn.CODE_THREE){
            // Shows the message at once as well as leaving it in TOAST above.
            UtilToast.show(t.optString("message"));
            AppManager.getAppManager().finishOtherActivity();
            BaseApplication.BasePreferences.saveUID("");
            MainActivity.main.setBottom(0);
        }
        return null;
    }
}
