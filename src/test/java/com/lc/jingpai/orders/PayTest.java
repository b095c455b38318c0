/*
 * Pays for, fails to pay for and cancels user 1's won item 11 through its order screen. openOrder
 * enters from a 我的 entry and opens the row marked 待付款. Paying makes an order number and records
 * the picked address, and both payment choices are cancelled. A missing address stops payment
 * before any order number is made. Cancelling marks the auction cancelled.
 */
package com.lc.jingpai.orders;

import com.lc.jingpai.activity.AddressActivity;
import com.lc.jingpai.activity.JingPaiInfoActivity;
import com.lc.jingpai.activity.JingpaiRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Item 11 is user 1's won good to pay. */
public class PayTest extends OrdersTest {
    private void openOrder(String entry) {
        my();
        device.tap(entry);
        // The pending row is found by its label, because other rows in the list show other states.
        device.tap("item_jingpai_pz_red", nth("item_jingpai_pz_red", "待付款"));
        assertEquals(JingPaiInfoActivity.class, device.top().getClass());
    }

    @Test
    public void payWithAPickedAddressHandsItToWeChatThenAlipay() {
        openOrder("my_jp_dfk");
        assertEquals("收货人：王先生", text("address_name_tv"));
        assertEquals("¥32.70", text("money_tv"));
        device.tap("change_address_layout");
        assertEquals(AddressActivity.class, device.top().getClass());
        // Row 2 is address 2, whose receiver replaces the default one.
        device.tap("item_address_layout", 2);
        assertEquals(JingPaiInfoActivity.class, device.top().getClass());
        assertEquals("收货人：王女士", text("address_name_tv"));
        assertEquals("收货地址：广东省广州市天河区体育西路100号", text("address_tv"));

        device.tap("pay_tv");
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        Backend.Order order = Backend.state().order(11);
        assertEquals(2, order.address_id);
        // Paying stores the picked address id and fills in an order number even though the payment
        // is cancelled.
        assertFalse(order.order_num.isEmpty());
        assertEquals(JingPaiInfoActivity.class, device.top().getClass());

        device.tap("zhifubao_layout");
        device.tap("pay_tv");
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // After the Alipay cancel, the auction's status is 5 and the order screen stays open.
        assertEquals(5, Backend.state().ua(1, 11).status);
        assertEquals(JingPaiInfoActivity.class, device.top().getClass());
    }

    @Test
    public void payWithoutAnAddressAsksForOne() {
        Backend.state().addresses.removeIf(a -> a.user == 1);
        openOrder("my_jp_dfk");
        assertNull(device.find("address_layout"));
        assertNotNull(device.find("add_address_tv"));
        device.tap("pay_tv");
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        // No order number is made while the address is missing.
        assertEquals("", Backend.state().order(11).order_num);
        device.tap("change_address_layout");
        assertNotNull(device.find("no_data_img"));
        assertNull(device.find("address_listview"));
    }

    @Test
    public void cancelTurnsTheRowToCancelled() {
        // The order is opened from the full list, so that list is shown again after the cancel.
        openOrder("my_jp_qb");
        device.tap("cancel_order_tv");
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(6, Backend.state().ua(1, 11).status);
        assertEquals(JingpaiRecordActivity.class, device.top().getClass());
        // The row's last text, as joined by rowText, is now 订单已取消, and no row is still pending.
        assertTrue(rowText("item_jingpai_pz_layout", 1).endsWith("|订单已取消|"));
        assertEquals(0, nth("item_jingpai_pz_red", "待付款"));
    }
}
