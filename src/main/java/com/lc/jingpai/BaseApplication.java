/*
 * Sets up app-wide state at startup and exposes it through static fields. These are the current
 * instance, shared JSON and payment helpers, page-mode flags passed between screens, and an image
 * list handed to the image viewer. One preferences file, "base", stores the user id, the guide
 * flag, the tag flag and a generated device id. onCreate must run before any accessor here, since
 * it sets INSTANCE and UtilApp.
 */
package com.lc.jingpai;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilMatches;
import com.lc.jingpai.db.BaseDB;
import com.lc.jingpai.model.Icon;
import com.lc.jingpai.util.AppManager;
import com.lc.jingpai.util.GetJson;
import com.lc.jingpai.util.JsonUtil;
import com.lc.jingpai.util.SetTagUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class BaseApplication extends Application {
    /**
     * Every preference in this class, including the device id, lives in this one file.
     */
    private static final String PREFERENCES = "base";

    public static BaseApplication INSTANCE;
    /**
     * 地址页的模式: "1" 新增, "2" 编辑
     */
    public static String ADDR = "";
    /**
     * 哪个页面发起的微信支付: "1" 包赔, "2" 竞拍支付, "3" 充值
     */
    public static String WXPC = "";
    public static com.lc.lbjp.wxapi.WeiXinPay WeiXinPay;
    public static GetJson getJson;
    public static JsonUtil jsonUtil;
    public static List<Icon> list = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // Done first, so code that relies on UtilApp.context() works once onCreate returns.
        UtilApp.init(this);
        // Constructed only for its side effects, and the instance is not kept.
        new BaseDB();
        WeiXinPay = new com.lc.lbjp.wxapi.WeiXinPay(this);
        getJson = new GetJson(this);
        jsonUtil = new JsonUtil(this);
    }

    public void finishActivity(Class<?> cls) {
        AppManager.getAppManager().finishActivity(cls);
    }

    public static boolean isMobile(String s) {
        return UtilMatches.checkMobile(s);
    }

    /**
     * 设备标识, 作为请求的 mac 参数. 新系统读不到真实 MAC, 所以首次生成一个 MAC 形式的值并保存
     */
    public static String getLocalWifiMac(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // An empty stored value means there is no id yet. One is generated once and reused on
        // every later call.
        String mac = preferences.getString("mac", "");
        if (mac.equals("")) {
            byte[] bytes = new byte[6];
            new Random().nextBytes(bytes);
            // Clears the lowest bit and sets the second-lowest bit of the first byte. By MAC
            // address convention this marks a locally administered unicast address.
            bytes[0] = (byte) ((bytes[0] & 0xfc) | 0x02);
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits joined by colons, giving 17
                // characters in all.
                builder.append(builder.length() == 0 ? "" : ":").append(String.format(Locale.US, "%02x", b & 0xff));
            }
            mac = builder.toString();
            preferences.edit().putString("mac", mac).apply();
        }
        return mac;
    }

    public static class BasePreferences {

        private static SharedPreferences preferences() {
            // Reads INSTANCE, so these methods need onCreate to have run.
            return INSTANCE.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        }

        /**
         * 未登录时为 ""
         */
        public static String readUID() {
            return preferences().getString("uid", "");
        }

        public static void saveUID(String uid) {
            // apply writes to disk in the background, but readUID sees the new value at once.
            preferences().edit().putString("uid", uid).apply();
            // 推送标签为用户 id, 每次登录都设
            if (!uid.isEmpty()) {
                new SetTagUtils().setTags(INSTANCE);
            }
        }

        public static boolean readIsGuide() {
            return preferences().getBoolean("isGuide", false);
        }

        public static void saveIsGuide(boolean isGuide) {
            preferences().edit().putBoolean("isGuide", isGuide).apply();
        }

        public static void saveIsSetTag(boolean isSetTag) {
            preferences().edit().putBoolean("isSetTag", isSetTag).apply();
        }
    }

}
