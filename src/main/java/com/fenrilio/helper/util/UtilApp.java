/*
 * Holds the application Context in a static field for helpers that have no Context of their own.
 * init must run before context() or versionName() is used, or they see null.
 */
package com.fenrilio.helper.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 持有应用的 Context, 由 Application 在 onCreate 里 init
 */
public class UtilApp {
    private static Context context;

    public static void init(Context context) {
        // Keeps the application Context rather than the one passed in, so passing an Activity does
        // not hold that Activity.
        UtilApp.context = context.getApplicationContext();
    }

    public static Context context() {
        return context;
    }

    public static String versionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

}
