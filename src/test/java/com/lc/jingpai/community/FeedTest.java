/*
 * Drives the complaint and suggestion form as user 13800000003. A full submission with two
 * pictures must add one feedback record and then close the screen. Bad input must be refused in a
 * fixed order, with nothing stored. openFeedback logs in, goes through the 我的 tab and leaves the
 * form on top for each test.
 */
package com.lc.jingpai.community;

import com.lc.jingpai.AppTest;
import com.lc.jingpai.activity.FeedActivity;
import com.lc.jingpai.activity.MainActivity;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class FeedTest extends AppTest {
    private void openFeedback() {
        logIn("13800000003");
        home();
        device.tap("main_my");
        device.tap("my_feed");
        assertEquals(FeedActivity.class, device.top().getClass());
    }

    @Test
    public void feedbackWithPicturesIsStoredAndTheScreenCloses() throws Exception {
        // Two files are written to the pictures folder first, so the image picker has entries to
        // tick.
        Pictures.put("f1.png", "f2.png");
        openFeedback();
        device.type("feed_xiangqing", "物流太慢");
        device.tap("adapter_post_image");
        assertEquals("完成(0/3)", text("button1"));
        device.tap("text1", 1);
        device.tap("text1", 2);
        device.tap("button1");
        // The typed name has a space in it and the stored user_name has none, so spaces are
        // removed before saving.
        device.type("feed_name", "小 红");
        device.type("feed_mobile", "13800000003");
        // The new record is read at the index the list had before the tap, so records left by
        // earlier tests do not matter.
        int before = Backend.state().feedbacks.size();
        device.tap("feed_sure");

        assertEquals("提交成功，感谢您的反馈", getTextOfLatestToast());
        assertNotNull(device.find("dialog_img"));
        Backend.Feedback feedback = Backend.state().feedbacks.get(before);
        assertEquals("物流太慢", feedback.content);
        assertEquals("小红", feedback.user_name);
        assertEquals("13800000003", feedback.user_tel);
        assertEquals(2, feedback.pics.size());
        // After three seconds the success dialog has given way to the main screen.
        device.waitMs(3000);
        assertEquals(MainActivity.class, device.top().getClass());
    }

    @Test
    public void textIsCappedAt200AndTheChecksRunInOrder() {
        openFeedback();
        device.type("feed_xiangqing", "好".repeat(250));
        assertEquals(200, text("feed_xiangqing").length());
        assertEquals("200/200", text("feed_num"));

        int before = Backend.state().feedbacks.size();
        // Whitespace alone counts as empty. Each later check is reached only once the earlier
        // fields pass, as the toasts show one by one.
        device.type("feed_xiangqing", " \n ");
        device.tap("feed_sure");
        assertEquals("请描述您的投诉问题/建议", getTextOfLatestToast());
        device.type("feed_xiangqing", "建议");
        device.type("feed_name", "  ");
        device.tap("feed_sure");
        assertEquals("请输入您的姓名", getTextOfLatestToast());
        device.type("feed_name", "小红");
        device.tap("feed_sure");
        assertEquals("请输入您的手机号码", getTextOfLatestToast());
        device.type("feed_mobile", "1380000");
        device.tap("feed_sure");
        assertEquals("请输入格式正确的手机号码", getTextOfLatestToast());
        assertEquals(before, Backend.state().feedbacks.size());
    }
}
