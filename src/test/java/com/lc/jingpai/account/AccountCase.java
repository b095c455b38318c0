package com.lc.jingpai.account;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lc.jingpai.AppTest;
import com.lc.jingpai.BaseApplication;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The account screens; each test starts from the seed, since they change users and passwords. */
abstract class AccountCase extends AppTest {

    @Before
    public void seed() {
        Backend.reset();
    }

    protected String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    protected String uid() {
        return BaseApplication.BasePreferences.readUID();
    }

    /** Whether the image view shows a loaded picture rather than its placeholder. */
    protected boolean loaded(String id) {
        Drawable d = ((ImageView) device.find(id)).getDrawable();
        return d != null && !(d instanceof BitmapDrawable);
    }

    /** Taps the view and returns the toast it shows. */
    protected String tapToast(String id) {
        ShadowToast.reset();
        device.tap(id);
        return toast();
    }
}
