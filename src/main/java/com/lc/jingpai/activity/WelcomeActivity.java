/*
 * Splash screen that requests the start page image, shows it in img_qd, and three seconds after
 * the request ends opens the next screen through tiaozhuan. The delayed jump is a Handler message
 * posted from onEnd, which onDestroy removes if the activity goes away first.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.conn.GetStartPage;
import com.lc.jingpai.model.StartPageInfo;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;

public class WelcomeActivity extends BaseActivity {
    @BoundView(R.id.img_qd)
    private ImageView img_qd;

    private GetStartPage getStartPage = new GetStartPage(new AsyCallBack<StartPageInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, StartPageInfo startPageInfo) throws Exception {
            super.onSuccess(toast, type, o, startPageInfo);
            // qd_zw is passed along with the start_page image address and the target view.
            GlideLoader.getInstance().get(startPageInfo.start_page, img_qd, R.mipmap.qd_zw);

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The handler is created only once the request ends, so it is still null if the
            // activity is destroyed earlier; that is why onDestroy checks for null.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    tiaozhuan();
                }
            };
            // Message code 0 after 3 × 1000 ms, that is three seconds; onDestroy removes this same
            // message code.
            handler.sendEmptyMessageDelayed(0, 3 * 1000);
        }
    });
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The jump is scheduled only from onEnd, not from onSuccess.
        getStartPage.execute(this);

    }

    /**
     * Until the guide has been seen once, GuideActivity opens instead of MainActivity.
     * finish() keeps Back on MainActivity from returning to the splash.
     */
    private void tiaozhuan() {
        startVerifyActivity(BaseApplication.BasePreferences.readIsGuide() ? MainActivity.class : GuideActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early drops the pending jump to the next screen.
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

}
