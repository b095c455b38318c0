/*
 * Exercises user 1's shipping addresses: adding one through the area picker, editing, setting the
 * default, deleting down to an empty list, and the order of the save checks. Helpers fill the
 * form, tick areas in the picker by their shown name, and save expecting a given toast. mine reads
 * user 1's rows back from the backend in stored order, so new rows come last.
 */
package com.lc.jingpai.orders;

import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.activity.AddAddressActivity;
import com.lc.jingpai.activity.AddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** User 1 has addresses 1 (王先生, default) and 2 (王女士). */
public class AddressTest extends OrdersTest {
    private List<Backend.Address> mine() {
        List<Backend.Address> out = new ArrayList<>();
        for (Backend.Address a : Backend.state().addresses) {
            if (a.user == 1) {
                out.add(a);
            }
        }
        return out;
    }

    private void addresses() {
        my();
        device.tap("my_address");
        assertEquals(AddressActivity.class, device.top().getClass());
    }

    /**
     * Each area is tapped at the position nth finds for its name, one picker level per argument,
     * then button1 confirms.
     */
    private void pick(String... areas) {
        device.tap("add_address_city_layout");
        for (String area : areas) {
            device.tap("text1", nth("text1", area));
        }
        device.tap("button1");
    }

    private void fill(String name, String tel, String info) {
        device.type("add_address_name", name);
        device.type("add_address_tel", tel);
        device.type("add_address_info", info);
    }

    private void save(String toast) {
        device.tap("right_layout");
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addWithThePickerAndTheDefaultOff() {
        addresses();
        // The seed gives user 1 two addresses, so the new one becomes row 3.
        assertEquals(2, count("item_address_layout"));
        device.tap("right_layout");
        assertEquals("新添加地址", text("title_bar_text"));
        fill("李四", "13700000009", "深南大道1号");
        pick("广东省", "深圳市", "福田区");
        assertEquals("广东省深圳市福田区", text("add_address_city_tv"));
        // Tapping the default switch here turns it off. In the stored row "2" stands for not
        // default and "1" for default, so the old default keeps "1".
        device.tap("add_address_moren_layout");
        save("添加成功");

        assertEquals(AddressActivity.class, device.top().getClass());
        assertEquals(3, count("item_address_layout"));
        assertEquals("广东省深圳市福田区深南大道1号", text("item_address_info", 3));
        Backend.Address added = mine().get(2);
        assertEquals("李四", added.receiver_name);
        assertEquals("13700000009", added.receiver_phone);
        assertEquals("2", added.is_default);
        assertEquals("1", mine().get(0).is_default);
    }

    @Test
    public void editSetDefaultAndDelete() {
        addresses();
        device.tap("item_address_edit", 2);
        assertEquals("编辑地址", text("title_bar_text"));
        assertEquals("王女士", text("add_address_name"));
        device.type("add_address_info", "体育东路5号");
        save("修改成功");
        assertEquals("广东省广州市天河区体育东路5号", text("item_address_info", 2));
        assertEquals("体育东路5号", mine().get(1).details);

        // Making address 2 the default clears the flag on address 1, and the new default's mark
        // turns pink.
        device.tap("item_address_moren", 2);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", mine().get(0).is_default);
        assertEquals("1", mine().get(1).is_default);
        int pink = device.app().getResources().getColor(R.color.pink_f42e38);
        assertEquals(pink, ((TextView) device.find("item_address_dian_tv", 2)).getCurrentTextColor());

        // Deleting asks for confirmation first, and dialog_right_tv confirms.
        device.tap("item_address_delete", 1);
        assertEquals("确定要删除该地址么？", text("dialog_empty_title"));
        device.tap("dialog_right_tv");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine().size());
        assertEquals(1, count("item_address_layout"));

        // the last one from its edit screen: the list is left empty
        device.tap("item_address_edit", 1);
        device.tap("add_address_delete");
        device.tap("dialog_right_tv");
        assertEquals(AddressActivity.class, device.top().getClass());
        assertEquals(0, mine().size());
        assertNotNull(device.find("no_data_img"));
    }

    @Test
    public void saveChecksTheFieldsInOrder() {
        addresses();
        device.tap("right_layout");
        // Each row holds a name, a phone, the detail text and the expected toast; a fifth entry
        // means the area is picked too. Each step fills one more field, so each toast shows that
        // the earlier checks passed. For example "李" fails the 2-10 length check and "号" fails the
        // 2-30 check.
        String[][] steps = {
                {"", "", "", "请输入姓名"},
                {"李", "", "", "请输入2-10位姓名"},
                {"李四!", "", "", "不能输入非法字符！"},
                {"李四", "", "", "请输入联系电话"},
                {"李四", "1370000", "", "请输入正确格式的联系电话"},
                {"李四", "13700000009", "", "请选择所在地区"},
                {"李四", "13700000009", "", "请输入详细地址", "pick"},
                {"李四", "13700000009", "号", "请输入2-30位详细地址"},
        };
        for (String[] step : steps) {
            fill(step[0], step[1], step[2]);
            if (step.length > 4) {
                pick("北京市", "北京市", "朝阳区");
            }
            save(step[3]);
            // A refused save keeps the form open and adds no row, so user 1 still has two
            // addresses at the end.
            assertEquals(AddAddressActivity.class, device.top().getClass());
        }
        assertEquals(2, mine().size());
    }
}
