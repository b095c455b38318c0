/*
 * Checks the web pages, the message center and the customer-service screen. The backend is reset
 * before the class, so it runs on the seed, and again after it; the messages test clears all
 * notices, and that second reset restores them. web taps an entry, compares the title bar and the
 * WebView's last loaded address through its Robolectric shadow, then goes back.
 */
package com.lc.jingpai;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lc.jingpai.activity.MessageInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages, messages and customer service. */
public class PagesTest extends AppTest {
    @BeforeClass
    public static void seed() {
        Backend.reset();
    }

    @AfterClass
    public static void reset() {
        Backend.reset();
    }

    // opens the page from that view: its title and its address
    private void web(String id, String title, String url) {
        device.tap(id);
        assertEquals(title, text("title_bar_text"));
        String loaded = shadowOf((WebView) device.find("about_web")).getLastLoadedUrl();
        // A null url checks only the title; in both cases the address loaded is the failure
        // message.
        assertTrue(loaded, url == null || url.equals(loaded));
        device.back();
    }

    @Test
    public void webPagesShowTheirTitleAndAddress() {
        logIn("13800000001");
        home();
        web("layout_help", "帮助", "http://auction.example/webshow/help.html");
        web("layout_xinshoudaohang", "新手导航", "http://auction.example/mobile/web_show/navigation");
        device.tap("layout_chongzhi");
        web("chongzhi_xieyi", "竞拍服务协议", "http://auction.example/mobile/web_show/buy_rules");
        // Backs out of the screen that held the agreement link before opening the next entry from
        // home.
        device.back();
        device.tap("layout_share");
        web("item_show_layout", "晒单详情", null);
        device.back();
        device.tap("main_my");
        device.tap("my_shezhi");
        web("set_about", "关于我们", "http://auction.example/mobile/web_show/about_us");
    }

    @Test
    public void messagesListPagedOpenOneAndShowTheEmptyView() {
        Backend.User user = logIn("13800000001");
        // the seeded user has two pages of notices
        List<Backend.Notice> mine = new ArrayList<>();
        synchronized (Backend.class) {
            for (Backend.Notice n : Backend.state().notices) {
                // Notices with uid 0 go to everyone, so they join the user's own in the expected
                // list.
                if (n.uid == 0 || n.uid == user.id) {
                    mine.add(n);
                }
            }
        }
        // Newest first: sorted by time, then by id, and the whole order reversed, so equal times
        // put the higher id on top; mine.get(0) is the first row.
        mine.sort(Comparator.comparing((Backend.Notice n) -> n.time).thenComparing(n -> n.id).reversed());
        home();
        device.tap("home_right_layout");
        assertEquals("消息中心", text("title_bar_text"));
        // Ten rows on the first page; one scroll loads the rest, and another finds nothing more.
        assertEquals(10, rows("message_listView"));
        assertEquals(mine.get(0).content, text("message_content"));
        device.scroll("message_listView");
        assertEquals(mine.size(), rows("message_listView"));
        device.scroll("message_listView");
        assertEquals("暂无更多数据", String.valueOf(ShadowToast.getTextOfLatestToast()));
        device.pull("message_listView");

        device.tap("message_layout", 1);
        assertEquals(MessageInfoActivity.class, device.top().getClass());
        assertEquals(mine.get(0).type, text("message_info_type"));
        assertEquals(mine.get(0).time, text("message_info_time"));
        assertEquals(mine.get(0).content, text("message_info_content"));
        device.back();

        synchronized (Backend.class) {
            Backend.state().notices.clear();
        }
        // With no notices left, a refresh replaces the list with the empty-state image.
        device.pull("message_listView");
        assertNotNull(device.find("no_data_img"));
        assertNull(device.find("message_listView"));
    }

    @Test
    public void customerServiceShowsTheQqNumberAndWeChatCode() {
        logIn("13800000001");
        home();
        device.tap("main_my");
        device.tap("my_online");
        assertEquals("在线客服", text("title_bar_text"));
        assertEquals("800800800", text("online_qq"));
        Drawable code = ((ImageView) device.find("online_wx_img")).getDrawable();
        assertTrue("the QR image, not the placeholder", code != null && !(code instanceof BitmapDrawable));
    }
}
