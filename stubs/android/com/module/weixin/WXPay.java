// Stand-in for the WeChat pay module: there is no WeChat app or merchant account here, so a
// payment is answered unpaid, as if the user cancelled it in WeChat. The answer reaches the app's
// own wxapi.WXPayEntryActivity, which passes its intent back to handleIntent.
package com.module.weixin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public abstract class WXPay {
    private final Context context;

    public WXPay(Context context) {
        this.context = context;
    }

    protected abstract String appId();

    protected abstract String mchId();

    protected abstract String apiKey();

    protected abstract String notifyUrl();

    protected abstract String spbillCreateIp();

    public void pay(String body, String attach, String outTradeNo, String totalFee) {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.extData = attach;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The entry activity lives in the package of the app's WXPay subclass (its wxapi package).
        Intent intent = new Intent().setClassName(context, getClass().getPackage().getName() + ".WXPayEntryActivity");
        context.startActivity(intent.putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }
        handler.onResp(new PayResp(extras));
        return true;
    }
}
