/*
 * Supplies the WXPay base class with fixed app, merchant and API-key values, a loopback client IP,
 * and a notify URL set at runtime.
 */
package com.lc.lbjp.wxapi;

import android.content.Context;

import com.module.weixin.WXPay;

public class WeiXinPay extends WXPay {
    /**
     * This stays null until setNotifyUrl is called, and notifyUrl() returns it as is.
     */
    private String url;

    public WeiXinPay(Context context) {
        super(context);
    }

    @Override
    protected String appId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    protected String mchId() {
        return "YOUR_WECHAT_MCH_ID";
    }

    @Override
    protected String apiKey() {
        return "YOUR_WECHAT_API_KEY";
    }

    @Override
    protected String notifyUrl() {
        return url;
    }

    @Override
    protected String spbillCreateIp() {
        return "127.0.0.1";
    }

    /**
     * Returns this so the call can be chained, e.g. new WeiXinPay(context).setNotifyUrl(url).
     */
    public WeiXinPay setNotifyUrl(String notifyUrl) {
        this.url = notifyUrl;
        return this;
    }
}
