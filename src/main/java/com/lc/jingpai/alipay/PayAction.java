/*
 * Runs an Alipay app payment on a worker thread and reports the result on the main thread. pay
 * builds a URL-encoded order string from its arguments and blocks the worker thread in
 * PayTask.payV2. It then posts the result status to the activity's UI thread, where subclasses get
 * onSuccess and onEnd. Any exception leaves the status empty, which is handled as a failed
 * payment.
 */
package com.lc.jingpai.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝支付. The result comes back on the main thread: onSuccess on "9000", then onEnd always.
 */
public abstract class PayAction {
    private Activity activity;

    public PayAction(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onSuccess();

    protected abstract void onEnd();

    /**
     * totalAmount is in yuan; body is the order type the server expects back.
     */
    public void pay(final String subject, final String body, final String outTradeNo, final String totalAmount, final String notifyUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays "" if building the order or the payment call throws, which leads to the
                // failure toast.
                String status = "";
                try {
                    // payV2 is a blocking call, which is why it runs on this worker thread and not
                    // the UI thread.
                    Map<String, String> result = new PayTask(activity).payV2(orderInfo(subject, body, outTradeNo, totalAmount, notifyUrl), true);
                    status = result.get("resultStatus");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the inner Runnable can capture it.
                final String resultStatus = status;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(resultStatus)) {
                            onSuccess();
                        } else if ("6001".equals(resultStatus)) {
                            UtilToast.show("支付取消");
                        } else {
                            UtilToast.show("支付失败");
                        }
                        // Runs after success, cancel and failure alike.
                        onEnd();
                    }
                });
            }
        }).start();
    }

    /**
     * Builds key=value pairs in alphabetical key order, with each value URL-encoded as UTF-8.
     * biz_content carries the order details as JSON.
     */
    private static String orderInfo(String subject, String body, String outTradeNo, String totalAmount, String notifyUrl) throws Exception {
        JSONObject biz = new JSONObject();
        biz.put("subject", subject);
        biz.put("body", body);
        biz.put("out_trade_no", outTradeNo);
        biz.put("total_amount", totalAmount);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        // Device local time. URLEncoder turns its space into '+' and its colons into %3A.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return "biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + URLEncoder.encode(notifyUrl, "UTF-8")
                + "&timestamp=" + URLEncoder.encode(timestamp, "UTF-8")
                + "&version=1.0";
    }
}
