// Stand-in for the JPush push service: there is no push server, so setting tags always succeeds and
// the tags are kept here, answered on the main looper.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
    /** The tags the push service holds for this device. */
    public static Set<String> tags;

    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JPushInterface.tags = tags;
                callback.gotResult(0, null, tags);
            }
        });
    }
}
