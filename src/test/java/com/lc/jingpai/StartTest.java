package com.lc.jingpai;

import com.lc.jingpai.activity.MainActivity;
import com.lc.jingpai.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import device.AppRunner;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class StartTest {
    @Test
    public void splashOpensTheHomeTabAfterThreeSeconds() {
        Device device = new Device();
        device.start(WelcomeActivity.class);
        assertEquals(WelcomeActivity.class, device.top().getClass());
        device.waitMs(3000);
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(device.find("main_home").isSelected());
    }
}
