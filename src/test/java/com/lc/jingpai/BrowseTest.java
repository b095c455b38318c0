/*
 * Walks the running app through the home tab, latest deals, categories and search, checking the
 * screen on top, list row counts, texts and toasts against the Backend state. Before the class
 * runs, the backend is reset and given ten goods of type 11, each with an item ending an hour
 * later and each added to collections.get(1), plus three ended periods of good 4 won by user 2.
 * After the class it is reset again, so later classes see the plain seed. Helpers tap an entry and
 * come back, wait for a banner page, and gather the non-empty texts under a view.
 */
package com.lc.jingpai;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.jingpai.activity.BaoPeiActivity;
import com.lc.jingpai.activity.ChongZhiActivity;
import com.lc.jingpai.activity.ChongZhiWebActivity;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.GoodListActivity;
import com.lc.jingpai.activity.LoginActivity;
import com.lc.jingpai.activity.MessageActivity;
import com.lc.jingpai.activity.SearchActivity;
import com.lc.jingpai.activity.SearchGoodActivity;
import com.lc.jingpai.activity.ShowActivity;
import com.lc.jingpai.activity.WebActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Home tab, latest deals, categories and search, with enough goods and deals for two pages. */
public class BrowseTest extends AppTest {
    @BeforeClass
    public static void twoPages() {
        Backend.reset();
        // wonItem expects its caller to hold Backend's class lock, so all seeding of the shared
        // state happens inside this block.
        synchronized (Backend.class) {
            Backend.State st = Backend.state();
            for (int i = 1; i <= 10; i++) {
                Backend.Good g = new Backend.Good();
                g.id = 100 + i;
                g.type_id = 11;
                g.name = "测试手机 " + i;
                st.goods.add(g);
                Backend.Item it = new Backend.Item();
                it.id = 100 + i;
                it.goods_id = g.id;
                it.end = System.currentTimeMillis() + 3600000;
                st.items.add(it);
                st.collections.get(1).add(g.id);
            }
            for (int i = 1; i <= 3; i++) {
                wonItem(200 + i, 4, 2).deal_time = "2024-01-0" + i + " 10:00:00";
            }
        }
    }

    @AfterClass
    public static void seed() {
        Backend.reset();
    }

    private String toast() {
        // String.valueOf gives a String for assertEquals, and the text "null" when no toast has
        // been shown.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private void opens(String id, Class<?> screen) {
        device.tap(id);
        // The id is the assertion message, so a failure names the entry that opened the wrong
        // screen.
        assertEquals(id, screen, device.top().getClass());
        device.back();
    }

    // waits for the turning banner to show that page, as a user does, and taps it
    private void tapBanner(String page) {
        // Polls at most 20 times, 500 ms apart, so for about 10 seconds; if the page never comes,
        // it taps whatever page shows and the next assertion reports it.
        for (int i = 0; i < 20 && !page.equals(String.valueOf(device.find("home_banner_view").getContentDescription())); i++) {
            device.waitMs(500);
        }
        device.tap("home_banner_view");
    }

    private List<String> tags(String id) {
        return texts(device.find(id));
    }

    private List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Only TextViews with text are kept, in depth-first order with a parent before its
        // children, so empty labels never enter a tag list.
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void homeBannerPagesShortcutsAndEntriesOpenTheirScreens() {
        home();
        // As a guest both entries lead to login; once logged in, the same ids open their own
        // screens further down.
        opens("layout_chongzhi", LoginActivity.class);
        opens("home_right_layout", LoginActivity.class);
        logIn("13800000001");

        tapBanner("华为 Mate 60 Pro 限时竞拍");
        assertEquals("华为 Mate 60 Pro 12GB+512GB", text("detail_tv_title"));
        device.back();
        tapBanner("新手指南");
        assertEquals(ChongZhiWebActivity.class, device.top().getClass());
        assertEquals("新手指南", text("title_bar_text"));
        device.back();
        tapBanner("不中包赔");
        assertEquals(BaoPeiActivity.class, device.top().getClass());
        device.back();
        // the server has no banners now: coming back reloads the home, the pages shown still open
        List<Backend.Banner> banners;
        synchronized (Backend.class) {
            // Copied before clearing, so the same banners can be put back for the later checks.
            banners = new ArrayList<>(Backend.state().banners);
            Backend.state().banners.clear();
        }
        opens("home_baopei_img", BaoPeiActivity.class);
        tapBanner("不中包赔");
        assertEquals(BaoPeiActivity.class, device.top().getClass());
        device.back();
        synchronized (Backend.class) {
            Backend.state().banners.addAll(banners);
        }

        opens("layout_chongzhi", ChongZhiActivity.class);
        opens("layout_share", ShowActivity.class);
        opens("layout_xinshoudaohang", WebActivity.class);
        opens("layout_help", WebActivity.class);
        opens("home_search_layout", SearchActivity.class);
        opens("home_right_layout", MessageActivity.class);
        opens("home_baopei_img", BaoPeiActivity.class);
    }

    @Test
    public void homeListsAskGuestsToLogInPageToTheEndAndRefresh() {
        home();
        assertEquals(11, rows("home_xrlistview"));
        device.tap("tv_me_beat");
        assertEquals("请登录", toast());
        assertEquals(1, rows("home_xrlistview"));

        logIn("13800000001");
        int running = 0;
        int first = 0;
        for (Backend.Ua ua : Backend.state().uas) {
            // running++ == 0 holds only for the first match, so first keeps that item while
            // running counts all of user 1's records with status 1.
            if (ua.user == 1 && ua.status == 1 && running++ == 0) {
                first = ua.item;
            }
        }
        device.tap("tv_me_beat");
        // Besides its data rows the list holds one more row: 1 for a guest with none, 1 + running
        // once logged in, and 11 for a page of 10.
        assertEquals(1 + running, rows("home_xrlistview"));
        // The first row's countdown must match the server's time left to within 2 seconds.
        assertEquals(left(first), seconds("item_tv_time", 1), 2);
        device.tap("tv_my_collect");
        assertEquals(11, rows("home_xrlistview"));
        device.scroll("home_xrlistview");
        // One scroll loads the next page, a second finds nothing and shows the no-more-data toast,
        // and a pull goes back to the first page.
        assertEquals(13, rows("home_xrlistview"));
        device.scroll("home_xrlistview");
        assertEquals("暂无更多数据", toast());
        device.pull("home_xrlistview");
        assertEquals(11, rows("home_xrlistview"));
    }

    @Test
    public void latestDealsPageAndARowOpensTheEndedGood() {
        home();
        device.tap("main_new");
        assertEquals(10, rows("new_xrecyclerView"));
        // Locale.ROOT keeps a dot as the decimal sign whatever the JVM's default locale, so the
        // two-decimal price compares with the shown text.
        assertEquals(String.format(Locale.ROOT, "成交价:  ¥ %.2f", Backend.state().item(11).price), text("item_new_deal_price"));
        assertEquals("成交人:  拍客小王", text("item_new_deal_people"));
        device.scroll("new_xrecyclerView");
        assertEquals(11, rows("new_xrecyclerView"));
        device.scroll("new_xrecyclerView");
        assertEquals("暂无更多数据", toast());
        device.pull("new_xrecyclerView");
        assertEquals(10, rows("new_xrecyclerView"));

        device.tap("item_new_deal_layout");
        assertEquals("小米 米家电饭煲 4L", text("detail_tv_title"));
        assertEquals("竞拍结束", text("detail_tv_time"));
    }

    @Test
    public void aCategoryListsItsAuctionsPaged() {
        home();
        device.tap("main_show");
        assertEquals(Arrays.asList("数码", "家电", "生活"), tags("left_listview"));
        assertEquals(Arrays.asList("手机", "电脑平板"), tags("right_gridView"));
        // The index is 1-based as in text(id), so 2 picks the second category and 1 goes back to
        // the first.
        device.tap("item_left_layout", 2);
        assertEquals(Arrays.asList("厨房电器", "个护健康"), tags("right_gridView"));
        device.tap("item_left_layout", 1);
        device.tap("item_right_layout", 1);

        assertEquals(GoodListActivity.class, device.top().getClass());
        assertEquals(10, rows("good_list_XRview"));
        device.scroll("good_list_XRview");
        assertEquals(11, rows("good_list_XRview"));
        device.scroll("good_list_XRview");
        assertEquals("暂无更多数据", toast());
        device.pull("good_list_XRview");
        assertEquals("华为 Mate 60 Pro 12GB+512GB", text("item_search_title"));
        device.tap("item_tv_go_beat");
        assertEquals(GoodDetailActivity.class, device.top().getClass());
        assertEquals("华为 Mate 60 Pro 12GB+512GB", text("detail_tv_title"));
    }

    @Test
    public void searchKeepsHistoryAndPagesTheResults() {
        home();
        device.tap("home_search_layout");
        // The hot tags must equal the server's hot list in order, and with no history yet the
        // history block is absent.
        assertEquals(Backend.state().hot, tags("hot_searchview"));
        assertNull(device.find("history_layout"));
        // A blank query is refused with a toast.
        device.type("search_edit", " ");
        device.enter("search_edit");
        assertEquals("请输入搜索商品和热门竞拍", toast());

        device.tap("item_hot_title", 1);
        assertEquals("搜索结果  手机", text("search_text"));
        assertEquals(10, rows("search_XRview"));
        device.scroll("search_XRview");
        assertEquals(11, rows("search_XRview"));
        device.scroll("search_XRview");
        assertEquals("暂无更多数据", toast());
        device.type("search_edit", "iPad");
        device.enter("search_edit");
        assertEquals("搜索结果  iPad", text("search_text"));
        assertEquals(1, rows("search_XRview"));
        assertEquals("Apple iPad 10.9英寸 64GB", text("item_search_title"));
        device.back();
        // History puts the newest search first.
        assertEquals(Arrays.asList("iPad", "手机"), tags("history_searchview"));

        device.type("search_edit", "手机");
        device.enter("search_edit");
        assertEquals(SearchGoodActivity.class, device.top().getClass());
        device.back();
        // Searching a word again moves it to the front instead of adding it twice.
        assertEquals(Arrays.asList("手机", "iPad"), tags("history_searchview"));
        device.tap("delete_layout");
        // Clearing removes the block, and reopening search still finds none, so the clear outlasts
        // the screen.
        assertNull(device.find("history_layout"));
        device.back();
        device.tap("home_search_layout");
        assertNull(device.find("history_layout"));
    }
}
