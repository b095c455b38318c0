/*
 * Opens auction goods from the home list and checks the detail screen: price, charge, leader,
 * countdown, tabs, past deals, the ended state, bidding and automatic bidding, and the paged bid
 * records. scrollDetail moves the detail list and settles it. It is used to reach tab content
 * below the header and to come back up to the tabs. Other users' bids go through bidAs, so the app
 * sees them only as server updates.
 */
package com.lc.jingpai.auction;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lc.jingpai.activity.BidRecordActivity;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodDetailTest extends AuctionTest {

    private void scrollDetail(int dy) {
        ((RecyclerView) device.find("detail_xr")).scrollBy(0, dy);
        device.settle();
    }

    @Test
    public void homeRowOpensTheGoodWithItsBidsCountdownAndTabs() {
        home();
        // Home rows show the backend's remaining time to within two seconds.
        assertEquals(left(1), seconds("item_tv_time", 1), 2);
        device.tap("item_home_layout");
        assertEquals(GoodDetailActivity.class, device.top().getClass());
        assertEquals("华为 Mate 60 Pro 12GB+512GB", text("detail_tv_title"));
        assertEquals("¥0.20", text("detail_tv_price"));
        assertEquals("1拍币/次", text("detail_tv_service_charge"));
        assertEquals("我已消耗0拍币/赠币", text("detail_tv_consume_currency"));
        assertEquals("拍客小王(广东省深圳市)", text("detail_tv_username"));
        assertEquals("若无人出价，将以¥ 0.20拍得此商品", text("detail_tv_detal_price"));
        assertEquals("出局   浙江省杭州市", text("item_detail_record_city"));
        assertFalse(shown("bwhite_layout"));
        int left = seconds("detail_tv_time", 1);
        assertEquals(left(1), left, 2);
        // After two seconds the countdown has dropped by exactly two, so it ticks once per second.
        device.waitMs(2000);
        assertEquals(left - 2, seconds("detail_tv_time", 1));

        scrollDetail(3000);
        assertEquals("第一次拍中手机，包装完好，物流很快！", text("item_show_msg"));
        scrollDetail(-3000);
        // Tab headers sit near the top, so each tab is tapped after scrolling back, and its
        // content is read after scrolling down.
        device.tap("layout_to_clinch_a_deal");
        scrollDetail(3000);
        assertEquals("成交人:  小明", text("item_past_deal_people"));
        scrollDetail(-3000);
        device.tap("layout_bidding_rules");
        scrollDetail(3000);
        // The rules tab loads a web page for goods 1.
        assertEquals("http://auction.example/mobile/web_show/modify/id/1", shadowOf((WebView) device.find("good_detail_webview")).getLastLoadedUrl());
    }

    @Test
    public void pastDealsPageWithoutRepeats() {
        // ten more ended periods of goods 1: its past deals take two pages
        synchronized (Backend.class) {
            for (int i = 1; i <= 10; i++) {
                wonItem(300 + i, 1, 2);
            }
        }
        // Counting ended periods of goods 1 gives the expected total, seed included.
        long deals = Backend.state().items.stream().filter(it -> it.goods_id == 1 && it.status == 2).count();
        home();
        device.tap("item_home_layout");
        device.tap("layout_to_clinch_a_deal");
        device.scroll("detail_xr");
        // An exact row count means the second page appended only new deals; a repeated page would
        // add extra rows.
        assertEquals(1 + deals, rows("detail_xr")); // the good's header and its deals
    }

    @Test
    public void anEndedGoodShowsItsResultAndNoBidBar() {
        home();
        device.tap("main_new");
        device.tap("item_new_deal_layout");
        assertEquals("小米 米家电饭煲 4L", text("detail_tv_title"));
        // An ended good shows no countdown and states its final price.
        assertEquals("竞拍结束", text("detail_tv_time"));
        assertEquals("以¥ 23.70拍得此商品", text("detail_tv_detal_price"));
        assertTrue(shown("bwhite_layout"));
        assertFalse(shown("detail_bottom_ll"));
    }

    @Test
    public void bidCountRulesLoginAndRefusal() {
        home();
        device.tap("item_home_layout");
        device.tap("right_offer_layout");
        assertEquals(LoginActivity.class, device.top().getClass());
        device.back();

        // An empty count stepped down becomes 1, and 1 does not go lower.
        device.type("detail_edit_number", "");
        device.tap("detail_tv_jian");
        assertEquals("1", text("detail_edit_number"));
        device.tap("detail_tv_jian");
        assertEquals("1", text("detail_edit_number"));
        device.tap("detail_tv_jia");
        device.tap("detail_tv_jia");
        assertEquals("3", text("detail_edit_number"));
        device.type("detail_edit_number", "0");
        // Zero is not kept as a count; the field clears.
        assertEquals("", text("detail_edit_number"));

        // an empty count is one bid; a user without coins gets the server's refusal
        Backend.User poor = logIn("13800000003");
        poor.coins = 0;
        poor.free_coins = 0;
        device.tap("right_offer_layout");
        assertEquals("拍币不足，请先充值", ShadowToast.getTextOfLatestToast());
        // The refused bid leaves user 1 leading.
        assertEquals(1, Backend.state().item(1).leader);
    }

    @Test
    public void aSingleBidChargesAndTakesTheLead() {
        Backend.User user = logIn("13800000002");
        int coins = user.coins;
        home();
        device.tap("item_home_layout");
        // The seed already counts one coin spent by user 2 on this item.
        assertEquals("我已消耗1拍币/赠币", text("detail_tv_consume_currency"));
        device.tap("right_offer_layout");
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(user.id, Backend.state().item(1).leader);
        assertEquals(coins - 1, user.coins);
        // One bid raises the price from ¥0.20 to ¥0.30 and charges one coin, and the previous
        // leader moves to the bid records as the top entry.
        assertEquals("¥0.30", text("detail_tv_price"));
        assertEquals("小明(浙江省杭州市)", text("detail_tv_username"));
        assertEquals("我已消耗2拍币/赠币", text("detail_tv_consume_currency"));
        assertEquals("拍客小王", text("item_detail_record_name"));
    }

    @Test
    public void automaticBidsRunUntilCancelledAndComeBackOnReentry() {
        Backend.User user = logIn("13800000002");
        home();
        device.tap("item_home_layout", 2);
        // A count above one turns the offer into automatic bidding for that many bids.
        device.type("detail_edit_number", "3");
        device.tap("right_offer_layout");
        device.waitMs(500);
        assertEquals("自动出价已开启", ShadowToast.getTextOfLatestToast());
        assertFalse(shown("jia_jian_layout"));
        assertTrue(shown("tv_cancle_automatic_bid"));
        assertEquals(user.id, Backend.state().item(2).leader);
        // The first automatic bid is placed at once, counting 1 of 3.
        assertEquals("已自动出价1次/3次", text("tv_ci"));

        // When another user takes the lead, the automatic bid answers and takes it back, using 2
        // of 3.
        bidAs("13800000003", 2);
        device.waitMs(500);
        assertEquals(user.id, Backend.state().item(2).leader);
        assertEquals("已自动出价2次/3次", text("tv_ci"));
        ProgressBar progress = (ProgressBar) device.find("detail_progress_bar");
        assertEquals(2, progress.getProgress());
        assertEquals(3, progress.getMax());

        // Leaving and reopening the good restores the running automatic bid.
        device.back();
        device.tap("item_home_layout", 2);
        assertEquals("已自动出价2次/3次", text("tv_ci"));
        // While automatic bidding runs, the same offer button cancels it.
        device.tap("right_offer_layout");
        assertEquals("已取消自动出价", ShadowToast.getTextOfLatestToast());
        assertTrue(shown("jia_jian_layout"));
        assertFalse(shown("tv_cancle_automatic_bid"));
        assertNull(Backend.state().auto(user.id, 2));
    }

    @Test
    public void bidRecordsArePagedWithTheLeaderFirst() {
        // Twelve alternating bids end with user 2 leading, so that user heads the records.
        for (int i = 0; i < 6; i++) {
            bidAs("13800000003", 1);
            bidAs("13800000002", 1);
        }
        home();
        device.tap("item_home_layout");
        device.tap("record_layout");
        assertEquals(BidRecordActivity.class, device.top().getClass());
        // The first page holds ten records; the next scroll brings the remaining four of fourteen,
        // and a third finds none.
        assertEquals(10, rows("big_record_xr"));
        assertEquals("小明", text("item_bid_record_name"));
        assertEquals("领先   浙江省杭州市", text("item_bid_record_city"));
        assertEquals("出局   北京市北京市", text("item_bid_record_city", 2));
        device.scroll("big_record_xr");
        assertEquals(14, rows("big_record_xr"));
        device.scroll("big_record_xr");
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
    }
}
