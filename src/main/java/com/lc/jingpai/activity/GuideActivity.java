/*
 * Shows a two-page guide built from item_guide_one and item_guide_two. When the guide ends, it
 * saves the guide flag as true in preferences, opens MainActivity through startVerifyActivity, and
 * finishes so the guide does not stay in the back stack.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.view.GuideView;
import com.fenrilio.helper.pager.Guide;

public class GuideActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        GuideView guideView = (GuideView) findViewById(R.id.guide_guide_view);
        guideView.addLayoutId(R.layout.item_guide_one,R.layout.item_guide_two);
        guideView.setOnEndListener(new Guide.OnEndListener() {
            @Override
            public void onEnd() {
                BaseApplication.BasePreferences.saveIsGuide(true);
                startVerifyActivity(MainActivity.class);
                finish();
            }
        });
    }
}
