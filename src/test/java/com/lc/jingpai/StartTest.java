package com.lc.jingpai;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.activity.WelcomeActivity;

import org.junit.Test;

import java.util.Locale;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    private ViewPager pager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ViewPager pager = child instanceof ViewPager ? (ViewPager) child : child instanceof ViewGroup ? pager((ViewGroup) child) : null;
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    @Test
    public void splashOpensTheHomeTabWithTheServersBannerAndAuctions() {
        device.start(WelcomeActivity.class);
        assertEquals(WelcomeActivity.class, device.top().getClass());
        device.waitMs(3000);
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(device.top() != null && device.find("img_qd") == null);
        assertTrue(device.find("main_home").isSelected());
        assertEquals("华为 Mate 60 Pro 12GB+512GB", text("item_good_title"));
        assertEquals(String.format(Locale.ROOT, "¥%.2f", Backend.state().item(1).price), text("item_good_price"));
        assertEquals(4, pager((ViewGroup) device.find("home_banner_view")).getAdapter().getCount());
    }

    @Test
    public void tickerShowsEveryWinnerInTurn() {
        home();
        device.waitMs(3000);
        String first = text("tv_message");
        device.waitMs(3000);
        String second = text("tv_message");
        assertTrue(first, first.startsWith("恭喜用户"));
        assertTrue(second, second.startsWith("恭喜用户"));
        assertNotEquals(first, second);
    }
}
