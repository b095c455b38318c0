// Stand-in for the ShareSDK library's platform (WeChat, QQ, ...): sharing and sign-in complete
// at once, on the main looper, with no remote service; the signed-in account is the device's own
// (see PlatformDb).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    // action codes passed to the listener
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        db = new PlatformDb(name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub only logs the params and reports onComplete. Unlike the library, nothing is sent,
     * and onError and onCancel are never called.
     */
    public void share(ShareParams params) {
        Log.i("ShareSDK", name + " share " + params.values);
        complete(ACTION_SHARE);
    }

    /**
     * This stub signs in with no authorisation step and reports an empty map, not the library's
     * profile fields.
     */
    public void showUser(String account) {
        db.signIn();
        complete(ACTION_USER_INFOR);
    }

    public void removeAccount(boolean removeCookie) {
        db.signOut();
    }

    public PlatformDb getDb() {
        return db;
    }

    private void complete(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, new HashMap<String, Object>());
                }
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
