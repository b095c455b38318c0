/*
 * Singleton holding one OkHttpClient, one daemon worker thread and at most one progress dialog.
 * call runs requests one at a time off the main thread and posts each body back to
 * AsyRequest.deliver on the main thread, in the order the requests were queued. show and dismiss
 * keep the dialog paired with the activity it was created for.
 */
package com.fenrilio.helper.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.lc.jingpai.widget.ProgressDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 共用的 OkHttpClient 和加载框
 */
public class Http {
    private static final String TAG = "Http";
    private static final Http http = new Http();

    private final OkHttpClient client = new OkHttpClient();
    // 一次一个, 结果按发出的顺序交回
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // A daemon thread does not keep the process alive on its own.
            Thread thread = new Thread(r, "http");
            thread.setDaemon(true);
            return thread;
        }
    });
    private ProgressDialog dialog;
    /**
     * Stored next to the dialog so that dismiss can skip an activity that has already been
     * destroyed.
     */
    private Activity dialogActivity;

    public static Http getInstance() {
        return http;
    }

    /**
     * 后台执行, 结果交回主线程; request 为 null 或请求失败时 body 为 null
     */
    void call(final Request request, final AsyRequest<?> asy, final int type, final boolean showDialog) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                if (request != null) {
                    try (Response response = client.newCall(request).execute()) {
                        // The body is read as a string whatever the HTTP status, so error pages
                        // also reach parser; try-with-resources closes the response.
                        body = response.body().string();
                    } catch (Exception e) {
                        Log.e(TAG, request.url().toString(), e);
                    }
                }
                final String result = body;
                // The result is posted to the main looper, so deliver and every callback run on
                // the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        asy.deliver(result, type, showDialog);
                    }
                });
            }
        });
    }

    /**
     * 只在能找到 Activity 时显示
     */
    void show(Object context) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof Fragment) {
            activity = ((Fragment) context).getActivity();
        }
        // Without an activity, or while it is finishing, no dialog is shown, and the later dismiss
        // simply clears the fields.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any earlier dialog is closed first, so at most one dialog exists at a time.
        dismiss();
        try {
            dialog = new ProgressDialog(activity);
            dialogActivity = activity;
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "show", e);
            // Cleared so that a later dismiss does not touch a dialog that failed to show.
            dialog = null;
        }
    }

    public void dismiss() {
        try {
            // Skips dismissing when the owning activity is already destroyed.
            if (dialog != null && dialog.isShowing() && !dialogActivity.isDestroyed()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "dismiss", e);
        }
        // Fields are cleared even when the dismiss was skipped or threw.
        dialog = null;
        dialogActivity = null;
    }

}
