/*
 * Base for every screen. Each activity is registered with AppManager while it exists, and
 * annotated view fields are bound whenever a layout is set. Fields are usable only after
 * setContentView, so subclasses call it after requestWindowFeature.
 */
package com.lc.jingpai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenrilio.helper.bound.Bound;
import com.lc.jingpai.util.AppManager;

/**
 * 所有页面的基类; 不设置布局, 子类可在 super.onCreate 之后 requestWindowFeature
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Lets anonymous listeners in subclasses reach the activity as a Context.
     */
    protected Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding against the decor view covers the whole window.
        Bound.bind(this, getWindow().getDecorView());
    }

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

}
