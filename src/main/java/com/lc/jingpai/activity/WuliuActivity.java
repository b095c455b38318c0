/*
 * Shows a logistics detail page for one shipment in a WebView, reusing the about layout. The mail
 * number from the launching intent is sent in the page URL together with the user id and Wi-Fi
 * MAC.
 */
package com.lc.jingpai.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.fenrilio.helper.bound.BoundView;

public class WuliuActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.about_web)
    private WebView about_web;
    private String mail_no = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
        // getStringExtra returns null when the caller omits mail_no, and that null replaces the
        // empty default.
        mail_no = getIntent().getStringExtra("mail_no");
        initView();
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("物流详情");
        // Each value goes through Uri.encode so characters such as & or spaces cannot break the
        // query string.
        about_web.loadUrl("https://wap.guoguo-app.com/wuliuDetail.htm?user_id=" + Uri.encode(BaseApplication.BasePreferences.readUID())
                + "&mac=" + Uri.encode(BaseApplication.getLocalWifiMac(context)) + "&mailNo=" + Uri.encode(mail_no));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
