/*
 * Loads the "url" extra in a WebView with JavaScript on and the page fitted to the screen width,
 * and shows the "title" extra above it. Every link the page follows is first offered to openUrl.
 * Subclasses override openUrl to take over chosen links, and any link they decline loads in this
 * same WebView, not an outside browser.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.fenrilio.helper.bound.BoundView;

/**
 * Shows the "url" extra in a WebView, with the "title" extra in the title bar.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.about_web)
    private WebView about_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText(getIntent().getStringExtra("title"));

        about_web.getSettings().setJavaScriptEnabled(true);
        // Wide viewport plus overview mode makes the page use its own viewport width and zoom out
        // to fit the screen.
        about_web.getSettings().setUseWideViewPort(true);
        about_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        about_web.getSettings().setLoadWithOverviewMode(true);
        about_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A declined link is loaded by hand, so navigation stays inside this WebView.
                if (!openUrl(url)) {
                    view.loadUrl(url);
                }
                // true tells the WebView the link has been dealt with here, in both branches.
                return true;
            }
        });
        about_web.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Returns true when the link is handled here instead of loading in the page.
     */
    protected boolean openUrl(String url) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
