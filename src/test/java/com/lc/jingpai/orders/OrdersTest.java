package com.lc.jingpai.orders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.jingpai.AppTest;

import org.junit.Before;
import org.robolectric.annotation.Config;

import backend.Backend;

/** User 1 (seeded with auctions in every state) on a tall screen, so that whole lists show; the seed again before each test. */
@Config(qualifiers = "h3000dp")
public abstract class OrdersTest extends AppTest {
    @Before
    public void seed() {
        Backend.reset();
        logIn("13800000001");
    }

    /** Home, then the 我的 tab. */
    protected void my() {
        home();
        device.tap("main_my");
    }

    /** The position (from 1) of the visible view with this id that shows this text, 0 if none. */
    protected int nth(String id, String shows) {
        for (int n = 1; device.find(id, n) != null; n++) {
            if (text(id, n).equals(shows)) {
                return n;
            }
        }
        return 0;
    }

    /** All visible text inside the nth view with this id. */
    protected String rowText(String id, int n) {
        StringBuilder sb = new StringBuilder();
        collect(device.find(id, n), sb);
        return sb.toString();
    }

    private void collect(View v, StringBuilder sb) {
        if (v == null || !v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    protected int count(String id) {
        int n = 0;
        while (device.find(id, n + 1) != null) {
            n++;
        }
        return n;
    }
}
