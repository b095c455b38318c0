/*
 * Covers sharing (晒单) won goods as user 1, and the share lists. The first test shares item 15 with
 * pictures and follows it to the shared and not-yet-shared lists. The second adds 22 more won
 * goods to the seed and checks that each list pages through all its rows exactly once. The third
 * opens the newest share's pictures, web page and good. Backend.reset runs before each test, so
 * rows added by one test never reach another.
 */
package com.lc.jingpai.community;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;

import com.lc.jingpai.AppTest;
import com.lc.jingpai.activity.BigIconActivity;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.MyShaiDanActivity;
import com.lc.jingpai.activity.MyWeiShaiDanActivity;
import com.lc.jingpai.activity.ShaiDanActivity;
import com.lc.jingpai.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class ShareTest extends AppTest {
    @Before
    public void seed() {
        Backend.reset();
    }

    @Test
    public void aWonGoodIsSharedWithPicturesAndLeavesTheNotYetSharedList() throws Exception {
        // Three picture files for the picker. Two are ticked on the first pass and the third on
        // the second.
        Pictures.put("a.png", "b.png", "c.png");
        logIn("13800000001");
        home();
        device.tap("main_my");
        device.tap("my_shaidan");
        device.tap("my_shaidan_tv");
        device.tap("item_jingpai_pz_red");
        assertEquals(ShaiDanActivity.class, device.top().getClass());
        assertEquals("坚果礼盒 1.5kg", text("shaidan_title"));
        device.tap("right_layout");
        assertEquals("请输入发布内容", getTextOfLatestToast());

        device.tap("item_post_image");
        device.tap("text1", 1);
        device.tap("text1", 2);
        device.tap("button1");
        // With two pictures already in, the picker opened from the third slot allows one more,
        // shown as 0/1.
        device.tap("item_post_image", 3);
        assertEquals("完成(0/1)", text("button1"));
        device.tap("text1", 3);
        device.tap("button1");
        // Three pictures fill the slots, so the third shows a delete mark and no fourth slot
        // appears. Deleting the first leaves two.
        assertNotNull(device.find("item_post_delete", 3));
        assertNull(device.find("item_post_image", 4));
        device.tap("item_post_delete", 1);
        assertNull(device.find("item_post_delete", 3));
        // The surrounding spaces are trimmed before saving, as share.content shows.
        device.type("shaidan_comment", "  坚果很新鲜  ");
        device.tap("right_layout");

        assertEquals("晒单成功", getTextOfLatestToast());
        assertEquals(MyWeiShaiDanActivity.class, device.top().getClass());
        assertNull(device.find("item_jingpai_pz_red"));
        Backend.Share share = Backend.state().shares.get(Backend.state().shares.size() - 1);
        // The newest stored share is the last one in the list. Item 15 is the good opened from the
        // not-yet-shared list.
        assertEquals(15, share.item);
        assertEquals("坚果很新鲜", share.content);
        assertEquals(2, share.imgs.size());
        device.back();
        assertEquals(MyShaiDanActivity.class, device.top().getClass());
        assertEquals("坚果很新鲜", text("item_show_msg"));
        assertEquals(2, ((GridView) device.find("item_show_gridview")).getAdapter().getCount());
        device.tap("item_show_pai_layout");
        assertEquals("坚果礼盒 1.5kg", text("detail_tv_title"));
    }

    @Test
    public void shareListsPageWithoutRepeats() {
        // 22 more goods won by user 1, every other one shared: each list takes a second page
        synchronized (Backend.class) {
            Backend.State st = Backend.state();
            for (int i = 1; i <= 22; i++) {
                Backend.Item it = wonItem(300 + i, 4, 1);
                Backend.Ua ua = new Backend.Ua();
                ua.user = 1;
                ua.status = 9;
                ua.item = it.id;
                // Odd i marks the good shared and adds a share row, so 11 of the 22 are shared and
                // 11 are not. Each share's id reuses its item id.
                ua.share = i % 2;
                st.uas.add(ua);
                if (ua.share == 1) {
                    Backend.Share s = new Backend.Share();
                    s.id = s.item = it.id;
                    s.user = 1;
                    s.content = "晒单 " + i;
                    s.time = "2024-01-01 10:00:00";
                    st.shares.add(s);
                }
            }
        }
        logIn("13800000001");
        home();
        device.tap("layout_share");
        // Each expected count is worked out from the state rather than fixed, so it holds whatever
        // the seed already had.
        assertEquals(Backend.state().shares.size(), pagedRows("show_xrecyclerView"));
        device.back();
        device.tap("main_my");
        device.tap("my_shaidan");
        assertEquals(Backend.state().shares.stream().filter(s -> s.user == 1).count(), pagedRows("my_shaidan_xrecyclerView"));
        device.tap("my_shaidan_tv");
        assertEquals(Backend.state().uas.stream().filter(u -> u.user == 1 && u.status == 9 && u.share == 0).count(),
                pagedRows("my_weishaidan_xrecyclerView"));
    }

    /** The list's rows once it is swiped to its end (its second page loaded). */
    private long pagedRows(String id) {
        // Swiping to the end loads the next page before the rows are counted. Repeated or dropped
        // rows would change the count.
        device.scroll(id);
        return rows(id);
    }

    @Test
    public void sharesListWithPicturesThatOpenLargeAndRowsOpenTheirPages() {
        List<Backend.Share> shares = new ArrayList<>(Backend.state().shares);
        // Sorting by time then id, reversed, puts the newest share first, which is the one
        // expected at the top of the list.
        shares.sort(Comparator.comparing((Backend.Share s) -> s.time).thenComparing(s -> s.id).reversed());
        Backend.Share newest = shares.get(0);
        home();
        device.tap("layout_share");
        assertEquals(newest.content, text("item_show_msg"));
        assertEquals(2, newest.imgs.size());
        assertEquals(2, ((GridView) device.find("item_show_gridview")).getAdapter().getCount());

        // Tapping the second picture opens the viewer at index 1, titled 2/2.
        device.tap("item_icon_img", 2);
        assertEquals(BigIconActivity.class, device.top().getClass());
        assertEquals("2/2", text("title"));
        assertEquals(1, ((ViewPager) device.find("viewpager")).getCurrentItem());
        device.back();
        device.tap("item_show_layout");
        assertEquals(WebActivity.class, device.top().getClass());
        assertEquals("晒单详情", text("title_bar_text"));
        // The row opens the share's detail page, whose URL ends in the share id.
        assertEquals("http://shop.example/mobile/web_show/share_detail/id/" + newest.id,
                shadowOf((WebView) device.find("about_web")).getLastLoadedUrl());
        device.back();
        device.tap("item_show_pai_layout");
        assertEquals(GoodDetailActivity.class, device.top().getClass());
        // The good screen receives the item id as a string extra. The expected title is looked up
        // through the item's goods_id.
        assertEquals(String.valueOf(newest.item), device.top().getIntent().getStringExtra("auction_item_id"));
        assertEquals(Backend.state().good(Backend.state().item(newest.item).goods_id).name, text("detail_tv_title"));
    }
}
