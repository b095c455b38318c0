/*
 * Base for auction tests: the backend is reset before each test and again after the class, so
 * every test starts from the seed and leaves none of its bids behind. bidAs lets another seeded
 * user bid through the server's HTTP API while the app under test runs, and shown checks real
 * visibility.
 */
package com.lc.jingpai.auction;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lc.jingpai.AppTest;

import org.junit.AfterClass;
import org.junit.Before;

import java.io.IOException;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Auctions from the seed as it starts; other users bid from their own devices, through the server's API. */
public abstract class AuctionTest extends AppTest {
    /**
     * One client shared by every bidAs call.
     */
    private static final OkHttpClient client = new OkHttpClient();

    @Before
    public void seed() {
        Backend.reset();
    }

    @AfterClass
    public static void reseed() {
        Backend.reset();
    }

    /** Another user's bid on the item, from another device; answers the server's message. */
    protected String bidAs(String phone, int item) {
        Backend.User user = Backend.state().userByPhone(phone);
        // The same per-user device id is posted as mac below, matching the session bound here.
        Backend.bindSession(user.id, "other-device-" + user.id);
        Request request = new Request.Builder().url("http://bid-host.example/index.php/api/Auction/bid")
                .post(new FormBody.Builder().add("user_id", String.valueOf(user.id)).add("mac", "other-device-" + user.id)
                        .add("auction_item_id", String.valueOf(item)).build()).build();
        try (Response response = client.newCall(request).execute()) {
            String body = response.body().string();
            // The short wait lets the app react to the new bid before the test asserts.
            device.waitMs(200);
            return JSON.parseObject(body).getString("message");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected boolean shown(String id) {
        // A missing view counts as not shown.
        View v = device.find(id);
        return v != null && v.isShown();
    }
}
