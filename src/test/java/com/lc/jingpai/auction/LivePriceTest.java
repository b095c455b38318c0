/*
 * Checks that bids placed as other users reach whichever auction screen is open, and that ending
 * an auction shows its winner. Each step opens a screen, calls bidAs with a phone number and item
 * 1, then reads the price the push wrote on screen. Within a test the expected prices climb by
 * ¥0.10 per bid, so the order of the bids fixes every figure asserted.
 */
package com.lc.jingpai.auction;

import com.lc.jingpai.activity.GoodListActivity;
import com.lc.jingpai.activity.SearchGoodActivity;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LivePriceTest extends AuctionTest {

    @Test
    public void anotherUsersBidReachesTheOpenLists() {
        home();
        device.tap("item_home_layout");
        device.back();
        // From the home tab, the first bid moves the row's price to ¥0.30. The list rows in the
        // later steps print the price with a space after ¥.
        bidAs("13800000003", 1);
        assertEquals("¥0.30", text("item_good_price"));

        device.tap("main_show");
        device.tap("item_right_layout");
        assertEquals(GoodListActivity.class, device.top().getClass());
        bidAs("13800000002", 1);
        assertEquals("¥ 0.40", text("item_search_price"));
        device.back();
        assertNull("the closed list gets no more pushes", GoodListActivity.goodListA);

        device.tap("main_home");
        device.tap("home_search_layout");
        device.type("search_edit", "华为");
        device.enter("search_edit");
        assertEquals(SearchGoodActivity.class, device.top().getClass());
        bidAs("13800000003", 1);
        assertEquals("¥ 0.50", text("item_search_price"));
    }

    @Test
    public void pushesUpdateTheDetailsAndTheEndShowsTheWinner() {
        home();
        device.tap("home_baopei_img");
        device.tap("item_tv_beat");
        bidAs("13800000003", 1);
        assertEquals("¥0.30", text("baopei_detail_price"));
        device.back();
        device.back();

        device.tap("item_home_layout");
        bidAs("13800000002", 1);
        assertEquals("¥0.40", text("detail_tv_price"));
        assertEquals("小明(浙江省杭州市)", text("detail_tv_username"));
        assertEquals("若无人出价，将以¥ 0.40拍得此商品", text("detail_tv_detal_price"));

        // The 200 ms wait gives the end of auction 1 time to reach the detail screen. The win
        // message names the last bidder, at ¥0.40.
        Backend.endNow(1);
        device.waitMs(200);
        assertTrue(shown("zhongjiang_layout"));
        assertEquals("恭喜小明以¥0.40拍得华为 Mate 60 Pro 12GB+512GB", text("zhongjiang_content"));
        assertEquals("00:00:00", text("detail_tv_time"));
        assertTrue(shown("bwhite_layout"));
    }
}
