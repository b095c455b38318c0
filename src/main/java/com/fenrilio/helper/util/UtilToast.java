/*
 * Shows short toasts from any thread. A call made off the main thread reposts itself to the main
 * looper, and the repost then takes the direct branch.
 */
package com.fenrilio.helper.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UtilToast {

    /**
     * 任意线程都可调用; null 和空串不显示
     */
    public static void show(Object msg) {
        if (msg == null || msg.toString().length() == 0) {
            return;
        }
        final String text = msg.toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(UtilApp.context(), text, Toast.LENGTH_SHORT).show();
            return;
        }
        // Toast.makeText needs a thread with a Looper, so calls from other threads are posted to
        // the main one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show(text);
            }
        });
    }

}
