/*
 * Drives the login screen and its forgotten-password form through a simulated device against an
 * in-process backend. Each tap's toast, the saved user id and the backend's records are checked
 * after it. Each test starts from loginScreen, which reaches LoginActivity by tapping the profile
 * tab while logged out. The validation tests pin the order of checks: inputs are fixed one at a
 * time so the next message in the chain appears, and the last failure comes from a wrong value
 * rather than a missing one.
 */
package com.lc.jingpai.account;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.LoginActivity;
import com.lc.jingpai.activity.MainActivity;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AccountCase {

    /**
     * Reaching the login screen this way also asserts that the profile tab is gated on login.
     */
    private void loginScreen() {
        home();
        device.tap("main_my");
        assertEquals(LoginActivity.class, device.top().getClass());
    }

    @Test
    public void logInWithPhoneAndPasswordReturnsToTheTabs() {
        loginScreen();
        // The avatar stays unloaded until a full phone number is typed, so this pair of assertions
        // shows the typed number triggers the lookup.
        assertFalse(loaded("login_touxiang"));
        device.type("login_username", "13800000002");
        assertTrue(loaded("login_touxiang"));
        EditText password = (EditText) device.find("login_password");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each tap on the eye toggles masking, so two taps must restore the
        // PasswordTransformationMethod.
        device.tap("login_yanjing_layout");
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        device.tap("login_yanjing_layout");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        device.type("login_password", "123456");
        assertEquals("登录成功", tapToast("login_sure"));

        assertEquals("2", uid());
        // Login binds the session to this device: the backend stores the app's local Wi-Fi MAC on
        // user 2.
        assertEquals(BaseApplication.getLocalWifiMac(device.app()), Backend.state().user(2).mac);
        assertEquals(MainActivity.class, device.top().getClass());
        device.tap("main_my");
        assertEquals("小明", text("my_name"));
    }

    @Test
    public void loginChecksThenTheServersAnswer() {
        loginScreen();
        assertEquals("请输入手机号码", tapToast("login_sure"));
        // Ten digits, one short of a phone number, fail the format check before any password is
        // asked for.
        device.type("login_username", "1380000000");
        assertEquals("请输入正确格式的手机号码", tapToast("login_sure"));
        device.type("login_username", "13800000002");
        assertEquals("请输入登录密码", tapToast("login_sure"));
        device.type("login_password", "654321");
        // Only a well-formed pair gets this far; the wrong password leaves the user on the login
        // screen with no saved id.
        assertEquals("手机号或密码错误", tapToast("login_sure"));
        assertEquals(LoginActivity.class, device.top().getClass());
        assertEquals("", uid());
    }

    @Test
    public void weChatLogInMakesTheUserOnceThenFindsIt() {
        loginScreen();
        // Counting users before and after shows that the first third-party login creates exactly
        // one user.
        int users = Backend.state().users.size();
        assertEquals("登录成功", tapToast("login_weixin"));
        assertEquals(MainActivity.class, device.top().getClass());
        Backend.User user = Backend.state().user(Integer.parseInt(uid()));
        assertEquals(users + 1, Backend.state().users.size());

        // Clearing the saved id logs out locally, so the second login must find the existing user
        // rather than create another.
        BaseApplication.BasePreferences.saveUID("");
        device.tap("main_my");
        assertEquals("登录成功", tapToast("login_weixin"));
        assertEquals(String.valueOf(user.id), uid());
        assertEquals(users + 1, Backend.state().users.size());
        device.tap("main_my");
        assertEquals(user.name, text("my_name"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        loginScreen();
        device.tap("login_forget");
        device.type("forget_username", "13800000003");
        assertEquals("验证码已发送", tapToast("forget_get_code"));
        // The code is read from the backend's record for this number, so no real SMS is needed.
        device.type("forget_yanzhengma", Backend.lastSmsCode("13800000003"));
        device.type("forget_password", "654321");
        device.type("forget_repassword", "654321");
        assertEquals("密码已重置，请登录", tapToast("forget_sure"));
        assertEquals("654321", Backend.state().user(3).password);

        assertEquals(LoginActivity.class, device.top().getClass());
        device.type("login_username", "13800000003");
        device.type("login_password", "123456");
        // The old password must fail after the reset, proving it was replaced.
        assertEquals("手机号或密码错误", tapToast("login_sure"));
        device.type("login_password", "654321");
        assertEquals("登录成功", tapToast("login_sure"));
        assertEquals("3", uid());
    }

    @Test
    public void forgetChecksInTheCodesOrder() {
        loginScreen();
        device.tap("login_forget");
        assertEquals("请输入手机号", tapToast("forget_get_code"));
        device.type("forget_username", "138000");
        assertEquals("请输入格式正确的手机号", tapToast("forget_get_code"));
        device.type("forget_username", "13900000099");
        assertEquals("该手机号未注册", tapToast("forget_get_code"));

        // Clearing the number restarts the submit chain from its first check.
        device.type("forget_username", "");
        assertEquals("请输入手机号", tapToast("forget_sure"));
        device.type("forget_username", "138000");
        assertEquals("请输入格式正确的手机号", tapToast("forget_sure"));
        device.type("forget_username", "13800000003");
        assertEquals("请输入验证码", tapToast("forget_sure"));
        // No code has been requested for this number yet, so any code fails the match check.
        device.type("forget_yanzhengma", "12345");
        assertEquals("输入手机号与验证码不匹配", tapToast("forget_sure"));
        // Requesting a code for the current number satisfies the match check; the typed 12345 is
        // still wrong, which only the last step reports.
        device.tap("forget_get_code");
        assertEquals("请输入密码", tapToast("forget_sure"));
        device.type("forget_password", "12345");
        assertEquals("密码长度不能小于6位", tapToast("forget_sure"));
        device.type("forget_password", "654321");
        assertEquals("请输入确认密码", tapToast("forget_sure"));
        device.type("forget_repassword", "654320");
        assertEquals("两次密码输入不一致", tapToast("forget_sure"));
        device.type("forget_repassword", "654321");
        assertEquals("验证码错误", tapToast("forget_sure"));
        // Every submit failed, so user 3 keeps the seeded password.
        assertEquals("123456", Backend.state().user(3).password);
    }
}
