/*
 * Registers a new phone number from the login screen, either straight through or after walking
 * every validation message in order. The SMS code is read back with lastSmsCode, and userByPhone
 * confirms what the backend stored. A successful registration logs the new user in and returns to
 * MainActivity.
 */
package com.lc.jingpai.account;

import com.lc.jingpai.activity.LoginActivity;
import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.activity.RegisterActivity;
import com.lc.jingpai.activity.WebActivity;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AccountCase {

    @Test
    public void registerWithTheSmsCodeLogsTheNewUserIn() {
        home();
        device.tap("main_my");
        assertEquals(LoginActivity.class, device.top().getClass());
        device.tap("login_register");
        device.type("register_username", "13900000011");
        assertEquals("验证码已发送", tapToast("register_get_code"));
        // A sent code disables the get-code button, while a rejected number leaves it enabled, as
        // the second test checks.
        assertFalse(device.find("register_get_code").isEnabled());
        device.tap("register_city_layout");
        device.tap("text1", 3); // 黑龙江省; its cities follow the four provinces
        device.tap("text1", 6);
        device.tap("button1");
        // The screen shows province and city with a space; the stored location has none.
        assertEquals("黑龙江省 齐齐哈尔市", text("register_city_tv"));
        device.tap("register_xieyi_tv");
        assertEquals(WebActivity.class, device.top().getClass());
        assertEquals("竞拍服务协议", text("title_bar_text"));
        device.back();
        device.type("register_yanzhengma", Backend.lastSmsCode("13900000011"));
        device.type("register_password", "abc123");
        device.type("register_repassword", "abc123");
        assertEquals("注册成功", tapToast("register_sure"));

        Backend.User user = Backend.state().userByPhone("13900000011");
        assertEquals("黑龙江省齐齐哈尔市", user.location);
        assertEquals("abc123", user.password);
        assertEquals(String.valueOf(user.id), uid());
        assertEquals(MainActivity.class, device.top().getClass());
        device.tap("main_my");
        // The default nickname is built from the phone's last four digits: 13900000011 gives 0011.
        assertEquals("用户0011", text("my_name"));
    }

    @Test
    public void getCodeAndSubmitCheckInTheCodesOrder() {
        home();
        device.tap("main_my");
        device.tap("login_register");
        assertEquals("请输入手机号", tapToast("register_get_code"));
        device.type("register_username", "1390000");
        assertEquals("请输入格式正确的手机号", tapToast("register_get_code"));
        assertTrue(device.find("register_get_code").isEnabled());

        device.type("register_username", "");
        assertEquals("请输入手机号", tapToast("register_sure"));
        device.type("register_username", "1390000");
        assertEquals("请输入格式正确的手机号", tapToast("register_sure"));
        device.type("register_username", "13900000012");
        assertEquals("请输入验证码", tapToast("register_sure"));
        device.type("register_yanzhengma", "123456");
        // No code was sent for this number yet, so the match check fails whatever is typed.
        assertEquals("输入手机号与验证码不匹配", tapToast("register_sure"));
        device.tap("register_get_code");
        // A code sent to the number ending 12 does not match the one ending 13, so codes are tied
        // to the number they were sent to.
        device.type("register_username", "13900000013");
        assertEquals("输入手机号与验证码不匹配", tapToast("register_sure"));
        device.type("register_username", "13900000012");
        assertEquals("请输入密码", tapToast("register_sure"));
        // Surrounding spaces are trimmed: seven characters are typed but only five counted, under
        // the six required.
        device.type("register_password", " abc12 ");
        assertEquals("密码长度不能小于6位", tapToast("register_sure"));
        device.type("register_password", "abc123");
        assertEquals("请输入确认密码", tapToast("register_sure"));
        device.type("register_repassword", "abc124");
        assertEquals("两次密输入不一致", tapToast("register_sure"));
        device.type("register_repassword", "abc123");
        // The agreement starts ticked; this tap unticks it, so registration is refused and no user
        // is made.
        device.tap("register_xieyi_layout");
        assertEquals("请先阅读并同意竞拍服务协议", tapToast("register_sure"));
        assertEquals(RegisterActivity.class, device.top().getClass());
        assertNull(Backend.state().userByPhone("13900000012"));
        // ticked again, the form goes through; the city stays optional
        device.tap("register_xieyi_layout");
        device.type("register_yanzhengma", Backend.lastSmsCode("13900000012"));
        assertEquals("注册成功", tapToast("register_sure"));
        // No city was picked, so the new user's location is stored empty.
        assertEquals("", Backend.state().userByPhone("13900000012").location);
    }
}
