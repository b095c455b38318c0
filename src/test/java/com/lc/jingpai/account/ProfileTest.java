/*
 * Edits a logged-in user's profile through the settings screen and checks the backend user record
 * after each save. profile logs in by phone, walks from the profile tab through settings to
 * PersonInfoActivity, and returns the backend user so tests can inspect the fields the app writes.
 * One test saves name, city and then an album avatar; the other fixes the nickname one rule at a
 * time to show the order of checks.
 */
package com.lc.jingpai.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.lc.jingpai.activity.PersonInfoActivity;
import com.lc.jingpai.activity.SetActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends AccountCase {

    private Backend.User profile(String phone) {
        Backend.User user = logIn(phone);
        home();
        device.tap("main_my");
        device.tap("my_shezhi");
        device.tap("set_person_info");
        assertEquals(PersonInfoActivity.class, device.top().getClass());
        return user;
    }

    @Test
    public void profileSavesNameCityAndThenAnAvatarFromTheAlbum() throws Exception {
        Backend.User user = profile("13800000003");
        assertEquals("小红", text("person_info_name"));
        assertEquals("13800000003", text("person_info_phone"));
        assertEquals("北京市北京市", text("person_info_city"));
        device.type("person_info_name", "拍客Hong2");
        device.tap("person_info_city_layout");
        device.tap("text1", 4); // 广东省; its cities follow the four provinces
        // Confirming the picker with button1 writes province and city together into the city
        // field.
        device.tap("text1", 6);
        device.tap("button1");
        assertEquals("广东省深圳市", text("person_info_city"));
        assertEquals("保存成功", tapToast("right_layout"));
        assertEquals("拍客Hong2", user.name);
        assertEquals("广东省深圳市", user.location);
        // The first save sends no avatar, so the seeded empty avatar stays empty.
        assertEquals("", user.avatar);

        // a wide photo in the album, picked through the avatar dialog: a centred square is uploaded
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            // An 80 by 40 image: its centred square takes the shorter side, so the upload must be
            // 40 by 40.
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        device.tap("person_info_touxiang_layout");
        device.tap("btn_xiangce");
        assertEquals(PersonInfoActivity.class, device.top().getClass());
        assertTrue(loaded("person_info_touxiang"));
        assertEquals("保存成功", tapToast("right_layout"));
        // The saved avatar is a URL under the backend's upload path, which the test downloads to
        // measure.
        assertTrue(user.avatar, user.avatar.startsWith(Backend.PIC + "uploads/"));
        try (InputStream in = new URL(user.avatar).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(40, uploaded.getWidth());
            assertEquals(40, uploaded.getHeight());
        }
        // Going back shows SetActivity already reflecting the new name and avatar.
        device.back();
        assertEquals(SetActivity.class, device.top().getClass());
        assertEquals("拍客Hong2", text("set_name"));
        assertTrue(loaded("set_touxiang"));
    }

    @Test
    public void nicknameAndCityChecksInTheCodesOrder() {
        // Clearing user 2's city lets the last check, the missing city, be reached.
        Backend.state().user(2).location = "";
        Backend.User user = profile("13800000002");
        // A single space counts as no nickname, so the name is trimmed before checking.
        device.type("person_info_name", " ");
        assertEquals("请输入昵称", tapToast("right_layout"));
        device.type("person_info_name", "明");
        // One character is under the minimum; the twelve characters below are over the maximum of
        // eleven.
        assertEquals("请输入2--11位以内的字符", tapToast("right_layout"));
        device.type("person_info_name", "小明小明小明小明小明小明");
        assertEquals("请输入2--11位以内的字符", tapToast("right_layout"));
        device.type("person_info_name", "小明_2");
        assertEquals("不能输入非法字符！", tapToast("right_layout"));
        device.type("person_info_name", "小明2");
        assertEquals("请选择所在城市", tapToast("right_layout"));
        // No save went through: the name is unchanged and the seeded avatar is kept.
        assertEquals("小明", user.name);
        assertFalse(user.avatar.isEmpty());
    }
}
