/*
 * Receives WeChat payment results. The activity hands its intent to the shared SDK API object in
 * BaseApplication, which calls back into onResp. For a pay response it shows a toast for the error
 * code. On success it reads the shared BaseApplication.WXPC flag to choose which screen to close
 * and which list listeners to refresh. Every response then ends the HTTP helper's loading state
 * and closes this activity.
 */
package com.lc.lbjp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.BaoPeiActivity;
import com.lc.jingpai.activity.ChongZhiActivity;
import com.lc.jingpai.activity.JingPaiInfoActivity;
import com.lc.jingpai.fragment.JingPaiDaiFuFragment;
import com.lc.jingpai.fragment.JingPaiPaiZhongFragment;
import com.lc.jingpai.fragment.JingPaiQuanBuFragment;
import com.lc.jingpai.fragment.MyFragment;
import com.lc.jingpai.util.AppManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

/**
 * 微信支付回调Actvitiy
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the SDK result from the intent and calls onReq or onResp on this
        // handler.
        BaseApplication.WeiXinPay.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent; without it, getIntent() would return the first
        // launch intent and that old result would be handled again.
        setIntent(intent);
        BaseApplication.WeiXinPay.handleIntent(getIntent(), this);
    }

    @Override//请求回调
    public void onReq(BaseReq baseReq) {

    }

    @Override//响应回调
    public void onResp(BaseResp baseResp) {
        Log.e("微信支付回调", baseResp + "");
        // Only pay commands are acted on; any other response type goes straight to the dismiss and
        // finish steps.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                // WeChat codes: -2 means the user cancelled, -1 is a general failure, and 0 is
                // success; any other code shows no toast.
                case -2:
                    UtilToast.show("取消支付");
                    break;
                case -1:
                    UtilToast.show("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
                    break;
                case 0:
                    UtilToast.show("支付成功");

                    // WXPC must be set to a non-null value before payment starts. "1" closes
                    // BaoPeiActivity, "2" closes JingPaiInfoActivity and refreshes the three
                    // auction lists, and "3" closes ChongZhiActivity and refreshes MyFragment; any
                    // other value closes nothing.
                    if (BaseApplication.WXPC.equals("1")) {

                        BaseApplication.INSTANCE.finishActivity(BaoPeiActivity.class);

                    } else if (BaseApplication.WXPC.equals("2")) {

                        BaseApplication.INSTANCE.finishActivity(JingPaiInfoActivity.class);

                        // These listeners are static fields, so the null checks skip fragments
                        // that never registered one.
                        if (JingPaiQuanBuFragment.refreshListener != null) {
                            JingPaiQuanBuFragment.refreshListener.refresh();
                        }
                        if (JingPaiPaiZhongFragment.refreshListener != null) {
                            JingPaiPaiZhongFragment.refreshListener.refresh();
                        }
                        if (JingPaiDaiFuFragment.refreshListener != null) {
                            JingPaiDaiFuFragment.refreshListener.refresh();
                        }

                    } else if (BaseApplication.WXPC.equals("3")) {

                        AppManager.getAppManager().finishActivity(ChongZhiActivity.class);

                        if (MyFragment.refreshMyListener != null) {
                            MyFragment.refreshMyListener.refreshMy();
                        }
                    }

                    break;
            }

        }
        // This runs for every response, success or not, so a loading indicator opened before the
        // payment does not stay on screen.
        Http.getInstance().dismiss();
        finish();
    }
}
