package com.lc.jingpai;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;

import backend.Backend;
import device.AppRunner;
import device.Device;

import static org.junit.Assert.assertEquals;

/** The app on the device, against the backend replacement (started once per JVM). */
@RunWith(AppRunner.class)
public abstract class AppTest {
    protected final Device device = new Device();

    @BeforeClass
    public static void server() {
        Backend.ensureStarted();
    }

    /** One device through the run: screens left over from earlier tests (static hooks) still ask with this mac. */
    @Before
    public void sameDevice() {
        device.app().getSharedPreferences("base", Context.MODE_PRIVATE).edit().putString("mac", "02:00:00:00:00:01").apply();
    }

    /** Starts the app as the launcher does and waits out the splash. */
    protected Activity home() {
        device.start(WelcomeActivity.class);
        device.waitMs(3000);
        assertEquals(MainActivity.class, device.top().getClass());
        return device.top();
    }

    /** A seeded user as the login screen leaves it: the UID saved and the server's session bound to this device. */
    protected Backend.User logIn(String phone) {
        Backend.User user = Backend.state().userByPhone(phone);
        BaseApplication.BasePreferences.saveUID(String.valueOf(user.id));
        Backend.bindSession(user.id, BaseApplication.getLocalWifiMac(device.app()));
        return user;
    }

    protected String text(String id, int n) {
        return ((TextView) device.find(id, n)).getText().toString();
    }

    protected String text(String id) {
        return text(id, 1);
    }
}
