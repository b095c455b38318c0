package com.lc.jingpai.activity;

import android.content.Intent;

/**
 * A WebActivity whose "PayToGet" link opens the pay-to-get top-up instead.
 */
public class ChongZhiWebActivity extends WebActivity {

    @Override
    protected boolean openUrl(String url) {
        // Exact match after trimming, as in LuckDrawFragment.
        if (url.trim().equals("http://shop.example/PayToGet")) {
            Intent i = new Intent();
            i.setClass(context, ChongZhiActivity.class);
            i.putExtra("type", 1);
            startActivity(i);
            return true;
        }
        return false;
    }
}
