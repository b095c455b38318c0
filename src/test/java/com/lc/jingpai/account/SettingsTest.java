/*
 * Exercises the settings screen of a logged-in user: cache clearing, version and about page,
 * sharing, password change, logout, deactivation and losing the session to another device.
 * settings logs in by phone, opens SetActivity from the profile tab and returns the backend user
 * for later checks. Every flow that ends the session clears the saved user id; all but the
 * password change then land on MainActivity with the home tab selected.
 */
package com.lc.jingpai.account;

import android.webkit.WebView;

import com.lc.jingpai.activity.LoginActivity;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.activity.ModifyPasswordActivity;
import com.lc.jingpai.activity.SetActivity;
import com.lc.jingpai.activity.WebActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AccountCase {

    private Backend.User settings(String phone) {
        Backend.User user = logIn(phone);
        home();
        device.tap("main_my");
        device.tap("my_shezhi");
        assertEquals(SetActivity.class, device.top().getClass());
        return user;
    }

    @Test
    public void settingsShowVersionClearTheCacheOpenAboutAndShare() throws Exception {
        // A 40 KiB file in the cache directory, written before the screen opens, guarantees the
        // shown size is at least 40 KB.
        File cached = new File(device.app().getCacheDir(), "old.bin");
        Files.write(cached.toPath(), new byte[40 * 1024]);
        settings("13800000001");
        assertEquals("拍客小王", text("set_name"));
        assertEquals("1.0", text("set_banben"));
        // The size text ends in KB; stripping that leaves a number that must reach 40 before
        // clearing and drop below it after.
        assertTrue(text("set_clear_text"), Double.parseDouble(text("set_clear_text").replace("KB", "")) >= 40);
        device.tap("set_clear");
        assertEquals("确定清除缓存吗", text("btn_tv"));
        assertEquals("清理成功", tapToast("btn_sure"));
        assertFalse(cached.exists());
        assertTrue(text("set_clear_text"), Double.parseDouble(text("set_clear_text").replace("KB", "")) < 40);

        device.tap("set_about");
        assertEquals(WebActivity.class, device.top().getClass());
        assertEquals("关于我们", text("title_bar_text"));
        assertEquals("http://auction.example/mobile/web_show/about_us", shadowOf((WebView) device.find("about_web")).getLastLoadedUrl());
        device.back();

        device.tap("right_layout");
        // Each share target answers with a success toast without closing the panel, so all four
        // are tapped in one pass.
        for (String platform : new String[]{"ll_qq", "ll_qzone", "ll_weixin", "ll_wechatmonments"}) {
            assertEquals(platform, "分享成功", tapToast(platform));
        }
        device.tap("tv_cancel_share");
        // Cancelling dismisses the panel, so its views are no longer found.
        assertNull(device.find("ll_qq"));
        assertEquals(SetActivity.class, device.top().getClass());
    }

    @Test
    public void changedPasswordLogsOutAndTheNewOneLogsIn() {
        settings("13800000002");
        device.tap("set_modify_pwd");
        // This field takes the original password, as the first check's message shows; 123456 is
        // the seeded password.
        device.type("modify_repassword", "123456");
        device.type("modify_password1", "654321");
        device.type("modify_password2", "654321");
        assertEquals("密码修改成功，请重新登录", tapToast("modify_password_sure"));
        assertEquals("654321", Backend.state().user(2).password);
        // A successful change logs out locally and opens the login screen.
        assertEquals("", uid());
        assertEquals(LoginActivity.class, device.top().getClass());
        device.type("login_username", "13800000002");
        device.type("login_password", "654321");
        assertEquals("登录成功", tapToast("login_sure"));
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(device.find("main_home").isSelected());
    }

    @Test
    public void changePasswordChecksInTheCodesOrder() {
        settings("13800000002");
        device.tap("set_modify_pwd");
        assertEquals("请填写原始密码", tapToast("modify_password_sure"));
        device.type("modify_repassword", "123450");
        assertEquals("请填写新密码", tapToast("modify_password_sure"));
        device.type("modify_password1", "12345");
        assertEquals("密码长度不能小于6位", tapToast("modify_password_sure"));
        // The new password is compared with the typed original, not the stored one: 123450 equals
        // the typed 123450.
        device.type("modify_password1", "123450");
        assertEquals("新密码不能跟原密码一致", tapToast("modify_password_sure"));
        device.type("modify_password1", "654321");
        assertEquals("请填写确认密码", tapToast("modify_password_sure"));
        device.type("modify_password2", "654320");
        assertEquals("请两次输入密码一致", tapToast("modify_password_sure"));
        device.type("modify_password2", "654321");
        // Only after every local check does the typed original meet the stored 123456 and fail.
        assertEquals("原密码错误", tapToast("modify_password_sure"));
        assertEquals(ModifyPasswordActivity.class, device.top().getClass());
        assertEquals("2", uid());
        assertEquals("123456", Backend.state().user(2).password);
    }

    @Test
    public void logOutIsLocalAndAsksFirst() {
        Backend.User user = settings("13800000001");
        device.tap("set_tuichu");
        assertEquals("确定要退出此账号么？", text("dialog_empty_title"));
        assertEquals("退出", text("dialog_right_tv"));
        // The left button cancels and leaves the session in place.
        device.tap("dialog_left_tv");
        assertEquals(SetActivity.class, device.top().getClass());
        assertEquals("1", uid());
        device.tap("set_tuichu");
        device.tap("dialog_right_tv");
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(device.find("main_home").isSelected());
        assertEquals("", uid());
        // Logout is local only: the backend user is not marked out and keeps its bound MAC.
        assertFalse(user.out);
        assertNotNull(user.mac);
    }

    @Test
    public void deactivatedAccountCanNoLongerLogIn() {
        Backend.User user = settings("13800000003");
        device.tap("set_zhuxiao");
        assertEquals("确定要注销此账号么？", text("dialog_empty_title"));
        assertEquals("注销", text("dialog_right_tv"));
        assertEquals("账号已注销", tapToast("dialog_right_tv"));
        // Deactivation marks the backend user out, so the seeded password no longer logs in.
        assertTrue(user.out);
        assertEquals("", uid());
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(device.find("main_home").isSelected());
        device.tap("main_my");
        device.type("login_username", "13800000003");
        device.type("login_password", "123456");
        assertEquals("手机号或密码错误", tapToast("login_sure"));
    }

    @Test
    public void sessionTakenByAnotherDeviceLogsOutToTheHomeTab() {
        settings("13800000001");
        device.tap("set_person_info");
        // Rebinding user 1 to another MAC makes the app's next request, the save on the profile
        // screen, fail with the other-device message and log out.
        Backend.bindSession(1, "02:00:00:00:00:99"); // the same account logs in elsewhere
        assertEquals("账号已在其他设备登录，请重新登录", tapToast("right_layout"));
        assertEquals("", uid());
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(device.find("main_home").isSelected());
    }
}
