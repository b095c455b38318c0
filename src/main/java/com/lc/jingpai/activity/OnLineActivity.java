/*
 * Shows customer-service contact details. After the title bar is set up, it requests them once
 * with GetKeFu. It then fills the number text and loads the QR image from the returned address
 * through GlideLoader, passing a local image resource along. The back area in the title bar closes
 * the screen.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.conn.GetKeFu;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 在线客服: the service QQ number and WeChat QR code.
 */
public class OnLineActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.online_qq)
    private TextView online_qq;
    @BoundView(R.id.online_wx_img)
    private ImageView online_wx_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_online);
        left_layout.setOnClickListener(this);
        title_bar_text.setText("在线客服");
        // Views are bound by setContentView above, so they are non-null when the result arrives.
        new GetKeFu(new AsyCallBack<GetKeFu.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetKeFu.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                online_qq.setText(info.qq);
                GlideLoader.getInstance().get(context, info.wxQrc, online_wx_img, R.mipmap.zhanw1);
            }
        }).execute(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // Only the back area is registered with this listener.
                finish();
                break;
        }
    }
}
