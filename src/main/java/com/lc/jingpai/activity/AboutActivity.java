/*
 * Shows the About screen, with a back control in the title bar and a title set in code. Tapping
 * the back layout finishes the activity.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.fenrilio.helper.bound.BoundView;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;

    @BoundView(R.id.about_web)
    private WebView about_web;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("关于");
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is registered, so only its id is handled.
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
