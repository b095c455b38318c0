/*
 * Covers start-up and the home shell: the splash, the one-time guide, leaving by back, the tabs
 * that need a login and the winners ticker. Every test but the first marks the guide seen,
 * directly or through home(); the first starts without it and expects the guide. pager digs
 * through a view tree for the banner's ViewPager, so its page count can be read.
 */
package com.lc.jingpai;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lc.jingpai.activity.GuideActivity;
import com.lc.jingpai.activity.LoginActivity;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    /**
     * Depth-first: each child is checked before its own children are searched, and null comes back
     * when no ViewPager exists below.
     */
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
    public void splashOpensTheGuideOnceThenTheHomeTabWithTheServersBannerAndAuctions() {
        device.start(WelcomeActivity.class);
        assertEquals(WelcomeActivity.class, device.top().getClass());
        Drawable image = ((ImageView) device.find("img_qd")).getDrawable();
        assertTrue("the server's start image, not the placeholder", image != null && !(image instanceof BitmapDrawable));
        device.waitMs(3000);
        assertEquals(GuideActivity.class, device.top().getClass());
        // The first guide page keeps the guide open; only the second leads home and stores the
        // guide as seen.
        device.tap("guide_one");
        assertEquals(GuideActivity.class, device.top().getClass());
        device.tap("guide_two");
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(BaseApplication.BasePreferences.readIsGuide());
        assertTrue(device.top() != null && device.find("img_qd") == null);
        assertTrue(device.find("main_home").isSelected());
        assertEquals("华为 Mate 60 Pro 12GB+512GB", text("item_good_title"));
        assertEquals(String.format(Locale.ROOT, "¥%.2f", Backend.state().item(1).price), text("item_good_price"));
        assertEquals(4, pager((ViewGroup) device.find("home_banner_view")).getAdapter().getCount());

        // A second launch with the guide stored as seen goes from the splash straight to home.
        device.start(WelcomeActivity.class);
        device.waitMs(3000);
        assertEquals(MainActivity.class, device.top().getClass());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        BaseApplication.BasePreferences.saveIsGuide(true);
        device.start(WelcomeActivity.class);
        // Leaving during the splash must cancel its delayed move: after the wait no screen is
        // open.
        device.back();
        device.waitMs(3000);
        assertNull(device.top());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        home();
        device.back();
        // The first back only warns with a toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s lets the two-second window lapse, so the next back warns again instead of
        // exiting; only the back right after it exits.
        Thread.sleep(2100);
        device.back();
        assertEquals(MainActivity.class, device.top().getClass());
        device.back();
        assertNull(device.top());
    }

    @Test
    public void tabsShowTheirScreensAndTheLastTwoNeedALogIn() {
        home();
        device.tap("main_new");
        assertEquals("最新成交", text("title_bar_text"));
        device.tap("main_show");
        assertEquals("分类", text("title_bar_text"));
        device.tap("main_luck_draw");
        // Guests reach login from these two tabs, and coming back keeps the tab that was selected
        // before.
        assertEquals(LoginActivity.class, device.top().getClass());
        device.back();
        assertTrue(device.find("main_show").isSelected());
        device.tap("main_my");
        assertEquals(LoginActivity.class, device.top().getClass());
        device.back();

        logIn("13800000001");
        device.tap("main_luck_draw");
        assertTrue(device.find("main_luck_draw").isSelected());
        assertNotNull(device.find("luck_webview"));
        device.tap("main_my");
        assertEquals("拍客小王", text("my_name"));
        device.tap("main_home");
        assertNotNull(device.find("home_banner_view"));
    }

    @Test
    public void tickerShowsEveryWinnerInTurn() {
        home();
        // Two readings 3 seconds apart must both be winner lines and must differ, so the ticker
        // has moved on.
        device.waitMs(3000);
        String first = text("tv_message");
        device.waitMs(3000);
        String second = text("tv_message");
        assertTrue(first, first.startsWith("恭喜用户"));
        assertTrue(second, second.startsWith("恭喜用户"));
        assertNotEquals(first, second);
    }
}
