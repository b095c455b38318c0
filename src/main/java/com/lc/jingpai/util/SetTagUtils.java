/*
 * Registers the stored user id as the JPush tag for this device, retrying on timeout. setTags
 * fills the tag set and posts a message; the handler makes the JPush call with the saved context
 * and set, and the callback records success in preferences or reposts the same message after a
 * minute on timeout, so retries reuse the last set and context.
 */
package com.lc.jingpai.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lc.jingpai.BaseApplication;
import com.fenrilio.helper.util.UtilToast;

import java.util.HashSet;
import java.util.Set;

public class SetTagUtils {
    private static final int MSG_SET_ALIAS = 1001;
    private Context context;
    /**
     * 极光推送标签集合，存放用户 id
     */
    private Set<String> set;
    private String TAG = "设置别名标签";
    // 设置标签的结果回调，超时则 60 秒后重试
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    // Only code 0 saves the flag; other codes leave it as it was.
                    BaseApplication.BasePreferences.saveIsSetTag(true);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 1000 × 60 ms is one minute; each timeout schedules one more attempt.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

    public void setTags(Context context) {
        set = new HashSet<String>();
        set.add(BaseApplication.BasePreferences.readUID());
        // The set holds only the one id, so this means the stored user id is empty; nothing is
        // sent then.
        if (set.contains("")) {
            UtilToast.show("标签集合 没有值, 也就是没有用户id");
            return;
        } else {
            this.context = context;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS));
        }
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates this object.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setTags(context, set, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
