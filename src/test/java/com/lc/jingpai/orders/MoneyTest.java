/*
 * Checks recharge and the coin bill for user 1. Payments go to WeChat by default, or to Alipay
 * once its row is picked. Both are cancelled here, so each try leaves an unpaid recharge record
 * and the coin balance does not change. The bill test pages the coin log to its end and then
 * empties it. The lucky draw test follows the page's pay link into recharge with an amount already
 * chosen.
 */
package com.lc.jingpai.orders;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.activity.ChongZhiActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyTest extends OrdersTest {
    private List<Backend.Recharge> recharges() {
        return Backend.state().recharges;
    }

    /**
     * A money cell counts as selected when its text is pink.
     */
    private boolean selected(int cell) {
        int pink = device.app().getResources().getColor(R.color.pink_f42e38);
        return ((TextView) device.find("item_chongzhi_money_et", cell)).getCurrentTextColor() == pink;
    }

    /**
     * Checks the newest recharge record: it belongs to user 1, has this amount and is not paid.
     */
    private void assertUnpaid(int money) {
        Backend.Recharge last = recharges().get(recharges().size() - 1);
        assertEquals(1, last.user);
        assertEquals(money, last.money);
        assertFalse(last.paid);
    }

    @Test
    public void rechargeHandsThePayOrderToWeChatThenAlipay() {
        int coins = Backend.state().user(1).coins;
        my();
        device.tap("my_chongzhi");
        assertEquals(ChongZhiActivity.class, device.top().getClass());
        // Five fixed amounts, then a sixth, empty cell for a custom amount.
        String[] cells = {"10", "50", "100", "200", "500", ""};
        for (int i = 0; i < cells.length; i++) {
            assertEquals(cells[i], text("item_chongzhi_money_et", i + 1));
        }
        device.tap("item_chongzhi_money_et", 3);
        assertTrue(selected(3));
        device.tap("chongzhi_sure");
        // WeChat's cancel toast reads 取消支付 and Alipay's reads 支付取消, so the toast tells which one
        // took the order.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertUnpaid(100);

        device.tap("item_chongzhi_money_et", 6);
        device.tap("chongzhi_sure");
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) device.find("item_chongzhi_money_et", 6)).setText("30");
        device.tap("chongzhi_zfb_layout");
        device.tap("chongzhi_sure");
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertUnpaid(30);
        assertEquals(2, recharges().size());
        // Two unpaid orders exist, and no coins were added.
        assertEquals(coins, Backend.state().user(1).coins);
        assertEquals(ChongZhiActivity.class, device.top().getClass());
    }

    @Test
    @Config(qualifiers = "h600dp")
    public void coinBillListsTheLogPagedAndEmpty() {
        List<Backend.Log> logs = new ArrayList<>();
        for (Backend.Log l : Backend.state().logs) {
            if (l.user == 1) {
                logs.add(l);
            }
        }
        // Newest first, by time then id, as the list shows it.
        logs.sort(Comparator.comparing((Backend.Log l) -> l.time).thenComparing(l -> l.id).reversed());
        my();
        device.tap("my_zhangdan_layout");
        assertEquals("拍币账单", text("title_bar_text"));
        assertEquals(logs.get(0).log, text("item_paibi_record_type"));
        assertEquals(logs.get(0).num, text("item_paibi_record_money"));
        // Two swipes reach the end. All of user 1's log rows are then loaded, the last row shows
        // the oldest entry, and the list reports 暂无更多数据.
        for (int i = 0; i < 2; i++) {
            device.scroll("paibi_record_listView");
        }
        assertEquals(logs.size(), rows("paibi_record_listView"));
        int last = count("item_paibi_record_type");
        assertEquals(logs.get(logs.size() - 1).log, text("item_paibi_record_type", last));
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());

        // With user 1's log emptied, a refresh swaps the list for the empty layout.
        Backend.state().logs.removeIf(l -> l.user == 1);
        ((XRecyclerView) device.find("paibi_record_listView")).refresh();
        device.settle();
        assertNotNull(device.find("no_data_layout"));
        assertNull(device.find("paibi_record_listView"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen, as the console's
    public void luckyDrawLinkOpensRechargeWithItsAmountLocked() {
        home();
        device.tap("main_luck_draw");
        WebView page = (WebView) device.find("luck_webview");
        assertEquals("http://shop.example/mobile/web_show/lucky_turntable_game/user_id/1/mac/" + BaseApplication.getLocalWifiMac(device.app()),
                shadowOf(page).getLastLoadedUrl());
        // the page's 去充值 link
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://shop.example/PayToGet");
        device.settle();
        assertEquals(ChongZhiActivity.class, device.top().getClass());
        int cell = nth("item_chongzhi_money_et", "50"); // the seed's pay_to_get
        assertTrue(selected(cell));
        device.tap("chongzhi_sure");
        assertUnpaid(50);
        // The amount stays locked: tapping the first cell leaves the 50 cell selected.
        device.tap("item_chongzhi_money_et", 1);
        assertTrue(selected(cell));
        assertFalse(selected(1));
    }
}
