/*
 * Checks the auction record screen against Backend state. Each test calls my(), taps an entry or a
 * row, and compares what is listed with user 1's records as counted by held. The static arrays
 * match by index, so ENTRIES[i] must open the tab marked by LINES[i] and list the statuses in
 * STATUSES[i]. Several tests change Backend state and then refresh or wait before checking.
 */
package com.lc.jingpai.orders;

import android.webkit.WebView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.JingpaiRecordActivity;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.activity.WuliuActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Pattern;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordTest extends OrdersTest {
    private static final String[] LINES = {"jingpai_all_line", "jingpai_zhengpai_line", "jingpai_paizhong_line", "jingpai_weipaizhong_line", "jingpai_dfk_line"};
    private static final String[] ENTRIES = {"my_jp_qb", "my_jp_zzp", "my_jp_pz", "my_jp_wpz", "my_jp_dfk"};
    private static final String[] STATUSES = {"1,3,4,5,6,7,8,9", "1", "5,6,7,8,9", "3,4", "5"};

    /**
     * Both sides are wrapped in commas so that only whole numbers match: status 1 against the list
     * "10" looks for ",1," in ",10,", which fails.
     */
    private int held(String statuses) {
        int n = 0;
        for (Backend.Ua ua : Backend.state().uas) {
            n += ua.user == 1 && ("," + statuses + ",").contains("," + ua.status + ",") ? 1 : 0;
        }
        return n;
    }

    /**
     * A tab can hold both row layouts, so both are counted.
     */
    private int rows() {
        return count("item_jingpai_zp_layout") + count("item_jingpai_pz_layout");
    }

    @Test
    public void eachEntryOpensItsTabWithItsRows() {
        my();
        for (int i = 0; i < ENTRIES.length; i++) {
            device.tap(ENTRIES[i]);
            assertEquals(JingpaiRecordActivity.class, device.top().getClass());
            for (int j = 0; j < LINES.length; j++) {
                // Only the tapped tab's line may exist, and the assertion message names the line
                // that failed.
                assertEquals(LINES[j], i == j, device.find(LINES[j]) != null);
            }
            assertEquals(ENTRIES[i], held(STATUSES[i]), rows());
            // Index 4 is my_jp_dfk with status 5, whose row must show a countdown in two-digit
            // fields.
            if (i == 4) {
                assertTrue(text("item_jingpai_pz_tv").matches("剩余付款时间\\d\\d:\\d\\d:\\d\\d"));
            }
            device.back();
            assertEquals(MainActivity.class, device.top().getClass());
        }
        // the 拍中 tab again, refreshed after the order is shipped
        device.tap("my_jp_pz");
        assertEquals("待发货", text("item_jingpai_pz_dfh", 2));
        // The list is refreshed by hand after ship, and settle lets the reload finish before the
        // checks run.
        Backend.ship(13, "YT100");
        ((XRecyclerView) device.find("jingpai_record_xrecyclerView")).refresh();
        device.settle();
        assertEquals(0, nth("item_jingpai_pz_dfh", "待发货"));
        assertEquals(2, count("item_jingpai_pz_gray"));
    }

    @Test
    @Config(qualifiers = "h600dp")
    public void eachTabPagesWithoutRepeats() {
        // 11 more running, missed and unpaid auctions each: every tab takes a second page
        synchronized (Backend.class) {
            Backend.State st = Backend.state();
            // Adds ids 300 to 332, each ending in an hour and each with a user-1 record and an
            // order. i % 3 gives statuses 1, 3 and 5 in turn, 11 of each, and the item status is 1
            // only for record status 1, otherwise 2.
            for (int i = 0; i < 33; i++) {
                Backend.Item it = new Backend.Item();
                it.id = 300 + i;
                it.goods_id = 4;
                it.leader = it.winner = 1;
                it.end = System.currentTimeMillis() + 3600000;
                st.items.add(it);
                Backend.Ua ua = new Backend.Ua();
                ua.user = 1;
                ua.item = it.id;
                ua.status = new int[]{1, 3, 5}[i % 3];
                it.status = ua.status == 1 ? 1 : 2;
                st.uas.add(ua);
                Backend.Order o = new Backend.Order();
                o.user = 1;
                o.item = it.id;
                o.deadline = it.end;
                st.orders.add(o);
            }
        }
        my();
        for (int i = 0; i < ENTRIES.length; i++) {
            device.tap(ENTRIES[i]);
            // This assumes ten rows a page: with 25 records it scrolls at page 1 (10 < 25) and
            // page 2 (20 < 25), then stops at page 3.
            for (int page = 1; page * 10 < held(STATUSES[i]); page++) {
                device.scroll("jingpai_record_xrecyclerView");
            }
            // Rows repeated or dropped across pages would break this equality.
            assertEquals(ENTRIES[i], held(STATUSES[i]), rows("jingpai_record_xrecyclerView"));
            device.back();
        }
    }

    @Test
    public void rowsShowByStatus() {
        my();
        device.tap("my_jp_qb");
        String running = text("item_jingpai_time");
        assertTrue(running, running.matches("\\d\\d:\\d\\d:\\d\\d"));
        device.waitMs(2000);
        // Because the fields are fixed two-digit numbers, a later countdown sorts lower, e.g.
        // 00:59:58 before 01:00:00.
        assertTrue(text("item_jingpai_time").compareTo(running) < 0);
        device.tap("item_jingpai_continue");
        assertEquals(GoodDetailActivity.class, device.top().getClass());
        device.back();
        device.tap("item_jingpai_zp_layout");
        assertEquals(GoodDetailActivity.class, device.top().getClass());
        device.back();
        // newest first: 5, 6, 7, 8, 9 (not shared), 3, 4 (包赔), 9 (shared)
        String[] shows = {"剩余付款时间\\d\\d:\\d\\d:\\d\\d\\|待付款\\|", "订单已取消\\|", "待发货\\|", "查看物流\\|确认收货\\|",
                "晒单\\|", "已退还0拍币\\|", "已退还3拍币\\|", ""};
        for (int i = 0; i < shows.length; i++) {
            String row = rowText("item_jingpai_pz_layout", i + 1);
            // The $ anchor means row i + 1 must end with exactly shows[i] after the 成交者 field, and
            // the empty last pattern allows nothing more.
            assertTrue(row, Pattern.compile("成交者：[^|]*\\|" + shows[i] + "$").matcher(row).find());
        }
        // a running row whose auction ends shows so at once
        device.tap("jingpai_zhengpai_layout");
        Backend.endNow(1);
        device.waitMs(500);
        assertEquals("竞拍已结束", text("item_jingpai_time"));
    }

    @Test
    public void aRecreatedScreenShowsItsTabOnce() {
        my();
        device.tap("my_jp_wpz");
        device.top().recreate();
        device.settle();
        // Recreating the screen must not list the tab's rows twice.
        assertEquals(held("3,4"), rows());
    }

    @Test
    public void confirmReceiptOffersTheSharePost() {
        my();
        device.tap("my_jp_qb");
        // Afterwards ua(1, 14) is at status 9, no 确认收货 button remains, and the one at index 2
        // reads 晒单, the same ending that status-9 rows have in rowsShowByStatus.
        device.tap("item_jingpai_pz_red", nth("item_jingpai_pz_red", "确认收货"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("确认收货"));
        assertEquals(9, Backend.state().ua(1, 14).status);
        assertEquals(0, nth("item_jingpai_pz_red", "确认收货"));
        assertEquals("晒单", text("item_jingpai_pz_red", 2));
    }

    @Test
    public void deliveryOpensTheRowsMailNumber() {
        my();
        device.tap("my_jp_pz");
        device.tap("item_jingpai_pz_gray");
        assertEquals(WuliuActivity.class, device.top().getClass());
        assertEquals("物流详情", text("title_bar_text"));
        String url = shadowOf((WebView) device.find("about_web")).getLastLoadedUrl();
        // The URL must end with order 14's mail_no, which is itself fixed at SF1234567890.
        assertTrue(url, url.endsWith("&mailNo=" + Backend.state().order(14).mail_no));
        assertEquals("SF1234567890", Backend.state().order(14).mail_no);
    }
}
