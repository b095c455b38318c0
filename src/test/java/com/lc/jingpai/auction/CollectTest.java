/*
 * Collects and uncollects a good from home-list rows and checks the icon, toasts and the backend's
 * per-user collection set. icon reads the resource id the nth collect icon was created from.
 * collected returns the user's collected good ids, or an empty set when the user has none.
 */
package com.lc.jingpai.auction;

import android.widget.ImageView;

import com.lc.jingpai.R;
import com.lc.jingpai.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Set;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectTest extends AuctionTest {

    private int icon(int n) {
        return shadowOf(((ImageView) device.find("item_collect_img", n)).getDrawable()).getCreatedFromResId();
    }

    private Set<Integer> collected(Backend.User user) {
        return Backend.state().collections.getOrDefault(user.id, Collections.emptySet());
    }

    @Test
    public void homeRowCollectsAndUncollectsTheGood() {
        home();
        device.tap("item_collect_layout", 2);
        // Collecting while logged out opens the login screen instead.
        assertEquals(LoginActivity.class, device.top().getClass());
        device.back();

        Backend.User user = logIn("13800000003");
        device.tap("tv_hot_pat");
        assertEquals(R.mipmap.sy_wsc, icon(2));
        device.tap("item_collect_layout", 2);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.sy_sc, icon(2));
        assertTrue(collected(user).contains(2));

        device.tap("tv_my_collect");
        assertEquals("Apple iPad 10.9英寸 64GB", text("item_good_title"));
        // The collected row's countdown must be within two seconds of item 2's remaining time.
        assertEquals(left(2), seconds("item_tv_time", 1), 2);
        assertEquals(1, rows("home_xrlistview") - 1);

        // The only good in the collect tab is the one just collected, so the default index
        // suffices.
        device.tap("item_collect_layout");
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.sy_wsc, icon(1));
        assertFalse(collected(user).contains(2));
    }
}
