package com.lc.jingpai;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;

import backend.Backend;
import device.AppRunner;
import device.Device;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;

/** The app on the device, against the backend replacement (started once per JVM). */
@RunWith(AppRunner.class)
public abstract class AppTest {
    protected final Device device = new Device();

    @BeforeClass
    public static void server() {
        Backend.ensureStarted();
    }

    /**
     * Each test starts the app anew, as in a new process: the static hooks that screens of an earlier
     * test set (screens, interfaces and abstract classes of the app, e.g. MyFragment.refreshMyListener) are cleared.
     */
    @Before
    public void newProcess() throws Exception {
        Path root = Paths.get("target/classes");
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root.resolve("com/lc/jingpai"))) {
            classes = files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
            for (Field f : Class.forName(name, false, getClass().getClassLoader()).getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> type = f.getType();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && type.getName().startsWith("com.lc.jingpai.")
                        && (type.isInterface() || Modifier.isAbstract(type.getModifiers())
                        || Activity.class.isAssignableFrom(type) || Fragment.class.isAssignableFrom(type))) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** One device through the run: screens left over from earlier tests (static hooks) still ask with this mac. */
    @Before
    public void sameDevice() {
        device.app().getSharedPreferences("base", Context.MODE_PRIVATE).edit().putString("mac", "02:00:00:00:00:01").apply();
    }

    /** Starts the app as the launcher does, with the guide already seen, and waits out the splash. */
    protected Activity home() {
        BaseApplication.BasePreferences.saveIsGuide(true);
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

    /** The rows a list holds. */
    protected int rows(String id) {
        return ((RecyclerView) device.find(id)).getAdapter().getItemCount();
    }

    /** A countdown's "HH:mm:ss", in seconds. */
    protected int seconds(String id, int n) {
        String[] time = text(id, n).split(":");
        return Integer.parseInt(time[0]) * 3600 + Integer.parseInt(time[1]) * 60 + Integer.parseInt(time[2]);
    }

    /** The auction's time left as the server counts it, in seconds. */
    protected int left(int item) {
        return (int) ((Backend.state().item(item).end - System.currentTimeMillis()) / 1000);
    }

    /** Adds an ended period of that good won by that user; the caller holds Backend's lock. */
    protected static Backend.Item wonItem(int id, int goods, int winner) {
        Backend.Item it = new Backend.Item();
        it.id = id;
        it.goods_id = goods;
        it.status = 2;
        it.leader = it.winner = winner;
        Backend.state().items.add(it);
        return it;
    }
}
