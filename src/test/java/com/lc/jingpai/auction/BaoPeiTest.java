/*
 * Buys a multi-bid package from the package list and checks how each payment choice ends.
 * openDetail reaches the list from the home banner, checks its two-column grid and opens the first
 * package's detail. Paying from the balance charges coins and starts bidding at once; the two
 * external payment methods end cancelled with nothing charged.
 */
package com.lc.jingpai.auction;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.lc.jingpai.activity.BaoPeiDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BaoPeiTest extends AuctionTest {

    private void openDetail() {
        home();
        device.tap("home_baopei_img");
        assertEquals(2, ((StaggeredGridLayoutManager) ((RecyclerView) device.find("baopei_list")).getLayoutManager()).getSpanCount());
        assertEquals("Apple iPad 10.9英寸 64GB", text("item_good_title", 2));
        assertEquals(2, rows("baopei_list"));
        device.tap("item_tv_beat");
        assertEquals(BaoPeiDetailActivity.class, device.top().getClass());
    }

    @Test
    public void balanceBuysThePackageWhichBidsAtOnce() {
        Backend.User user = logIn("13800000003");
        int coins = user.coins;
        openDetail();
        // Worked example: a 5-bid package costs ¥5.00 and refunds 3 coins if not won; 10 bids cost
        // ¥10.00 and refund 8.
        assertEquals("当前选择了5连拍，如果没有拍中，退还3拍币", text("baopei_tv_content"));
        assertEquals("需付款 : ¥ 5.00", text("baopei_tv_pay_price"));
        device.tap("item_tv_ci", 2);
        assertEquals("当前选择了10连拍，如果没有拍中，退还8拍币", text("baopei_tv_content"));
        assertEquals("需付款 : ¥ 10.00", text("baopei_tv_pay_price"));
        // Tapping the first option selects the 5-bid package again before paying.
        device.tap("item_tv_ci");
        device.tap("balance_layout");
        device.tap("tv_immediate_recharge");
        // The purchase and its first bid finish later, so the test waits before reading the toast.
        device.waitMs(500);
        assertEquals("购买成功，已为您开启5次连拍", ShadowToast.getTextOfLatestToast());
        assertEquals(coins - 5, user.coins);
        assertEquals(user.id, Backend.state().item(1).leader);
        // The price is formatted with two decimals in Locale.ROOT so the comparison does not
        // depend on the default locale.
        assertEquals("¥" + String.format(Locale.ROOT, "%.2f", Backend.state().item(1).price), text("baopei_detail_price"));
    }

    @Test
    public void weChatAndAlipayEndUnpaid() {
        Backend.User user = logIn("13800000003");
        int coins = user.coins;
        openDetail();
        device.tap("weixin_layout");
        device.tap("tv_immediate_recharge");
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(BaoPeiDetailActivity.class, device.top().getClass());
        device.tap("zhifubao_layout");
        device.tap("tv_immediate_recharge");
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(coins, user.coins);
        // Nothing was bought, so no automatic bid was recorded for item 1.
        assertNull(Backend.state().auto(user.id, 1));
    }
}
