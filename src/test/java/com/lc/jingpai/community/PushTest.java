/*
 * Checks the JPush broadcast receiver and the push tag. One test sends each kind of JPush intent
 * through push, which prefixes the action with the library's intent namespace. It then searches
 * the JPush log lines gathered by logs for what each broadcast wrote. The other test checks that
 * logging in sets the tag set to the user's id, and that logging out leaves the last tag in place
 * rather than sending an empty one.
 */
package com.lc.jingpai.community;

import android.content.Intent;

import com.lc.jingpai.AppTest;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PushTest extends AppTest {
    /**
     * Joins every message logged under the JPush tag, one per line, so a single contains check can
     * find any of them.
     */
    private String logs() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPush")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    /**
     * For example "REGISTRATION" becomes the action cn.jpush.android.intent.REGISTRATION; the
     * broadcast is sent through the app context.
     */
    private void push(String action, Intent extras) {
        device.app().sendBroadcast(extras.setAction("cn.jpush.android.intent." + action));
        device.settle();
    }

    @Test
    public void theReceiverShowsAPushedMessageAndLogsEachJPushBroadcast() {
        home();
        device.push("您的拍品已发货");
        assertEquals("您的拍品已发货", ShadowToast.getTextOfLatestToast());
        push("REGISTRATION", new Intent().putExtra("cn.jpush.android.REGISTRATION_ID", "reg-9"));
        push("NOTIFICATION_RECEIVED", new Intent().putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.EXTRA", "{\"ordersn\":\"A1\"}"));
        push("NOTIFICATION_OPENED", new Intent().putExtra("cn.jpush.android.ALERT", "拍中啦"));
        push("CONNECTION", new Intent().putExtra("cn.jpush.android.CONNECTION_CHANGE", true));

        String logs = logs();
        assertTrue(logs, logs.contains("[MyReceiver] 接收Registration Id : reg-9"));
        assertTrue(logs, logs.contains("[MyReceiver] 接收到推送下来的自定义消息: 您的拍品已发货"));
        // The EXTRA JSON {"ordersn":"A1"} is logged as key and value pairs, here a single pair.
        assertTrue(logs, logs.contains("key:cn.jpush.android.EXTRA, value: [ordersn - A1]"));
        assertTrue(logs, logs.contains("[MyReceiver] 接收到推送下来的通知的ID: 7"));
        assertTrue(logs, logs.contains("[MyReceiver] 用户点击打开了通知"));
        assertTrue(logs, logs.contains("connected state change to true"));
    }

    @Test
    public void thePushTagIsTheLoggedInUsersId() {
        // The tag field is static, so it is cleared first; otherwise a value left by an earlier
        // test would fail the null check.
        JPushInterface.tags = null;
        home();
        device.tap("main_my");
        assertEquals(LoginActivity.class, device.top().getClass());
        assertNull(JPushInterface.tags);
        logInAs("13800000001");
        assertEquals(Collections.singleton("1"), JPushInterface.tags);

        // logging out sends no empty user id; the next user's login takes the tag
        device.tap("main_my");
        device.tap("my_shezhi");
        device.tap("set_tuichu");
        device.tap("dialog_right_tv");
        // An empty stored uid shows that the logout went through.
        assertEquals("", BaseApplication.BasePreferences.readUID());
        assertFalse(ShadowToast.showedToast("标签集合 没有值, 也就是没有用户id"));
        assertEquals(Collections.singleton("1"), JPushInterface.tags);
        device.tap("main_my");
        logInAs("13800000003");
        assertEquals(Collections.singleton("3"), JPushInterface.tags);
    }

    private void logInAs(String phone) {
        device.type("login_username", phone);
        device.type("login_password", "123456");
        device.tap("login_sure");
    }
}
