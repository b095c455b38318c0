/*
 * Walks user 1 through the invite screen: their own code, the friend count, copying and sharing
 * the code, the code dialog, the friends list, and entering a friend's code. Taking the code
 * JP10003 sets parent_id to 3. After that, the entry for entering a code no longer opens its input
 * screen.
 */
package com.lc.jingpai.community;

import android.content.ClipboardManager;
import android.content.Context;

import com.lc.jingpai.AppTest;
import com.lc.jingpai.activity.HaoYouActivity;
import com.lc.jingpai.activity.YaoQingActivity;
import com.lc.jingpai.activity.YaoQingMaActivity;

import org.junit.BeforeClass;
import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class InviteTest extends AppTest {
    /**
     * The seed is reset once for the class rather than before each test, so the single test starts
     * with no invite code filled in.
     */
    @BeforeClass
    public static void seed() {
        Backend.reset();
    }

    @Test
    public void myCodeAndFriendsShowAndAFriendsCodeIsTakenOnce() {
        Backend.User me = logIn("13800000001");
        home();
        device.tap("main_my");
        device.tap("my_fenxiang");
        assertEquals("JP10001", text("yaoqing_code"));
        assertEquals("1", text("yaoqing_haoyou_num"));
        assertEquals("未填写邀请码", text("yaoqing_re_invite_code"));

        // The clipboard holds just the code, read here through the app's ClipboardManager.
        device.tap("yaoqing_copy");
        assertEquals("已复制到剪切板", getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) device.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JP10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        device.tap("yaoqing_py");
        assertEquals("分享成功", getTextOfLatestToast());
        device.tap("yaoqing_mdm");
        assertEquals("拍客小王", text("dialog_erweima_name"));
        assertEquals("我的邀请码：JP10001", text("dialog_erweima_code"));
        device.tap("dialog_cancel");

        device.tap("yaoqing_haoyou");
        assertEquals(HaoYouActivity.class, device.top().getClass());
        assertEquals("小明", text("item_haoyou_name"));
        assertEquals("2024-05-01 10:00:00", text("item_haoyou_time"));
        device.back();

        device.tap("yaoqing_yaoqingma_layout");
        assertEquals(YaoQingMaActivity.class, device.top().getClass());
        // An empty code is refused with a toast and the screen stays open. A valid code returns to
        // the invite screen.
        device.tap("yaoqingma_sure");
        assertEquals("请填写好友邀请码", getTextOfLatestToast());
        device.type("yaoqingma_tv", "JP10003");
        device.tap("yaoqingma_sure");
        assertEquals(YaoQingActivity.class, device.top().getClass());
        assertEquals(3, me.parent_id);
        assertEquals("JP10003", text("yaoqing_re_invite_code"));
        // Once a code is taken, tapping the entry again leaves the invite screen on top.
        device.tap("yaoqing_yaoqingma_layout");
        assertEquals(YaoQingActivity.class, device.top().getClass());
    }
}
