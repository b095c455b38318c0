// Stand-in for the ShareSDK sign-in and sharing library: hands out platforms by name. There is no
// remote service behind it; see Platform.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    // The library is never initialised with a context by the app, so the running application is used.
    static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
