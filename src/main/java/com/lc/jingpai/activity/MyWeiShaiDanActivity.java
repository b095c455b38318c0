/*
 * Shows the signed-in user's auction records whose share flag is "0" in a list with
 * pull-to-refresh and load-more. initData resets to page 1 and sends the single
 * GetJPUserAuctionedList request with type 0. onLoadMore reuses the same request object for the
 * next page with type 1. Its callback replaces the adapter contents on type 0 and appends on any
 * other type. The latest response is kept in info so that load-more can compare page against
 * allpage. While the activity is alive, a static RefreshShaiDanListener lets other code reload the
 * list from page 1.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.JingPaiRecordAdapter;
import com.lc.jingpai.conn.GetJPUserAuctionedList;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyWeiShaiDanActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.my_weishaidan_xrecyclerView)
    private XRecyclerView my_weishaidan_xrecyclerView;
    private JingPaiRecordAdapter adapter;
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    private GetJPUserAuctionedList.Info info;
    /**
     * Last requested page. initData resets it to 1, and onLoadMore raises it even when no request
     * follows.
     */
    private int page = 1;
    /**
     * Static hook that other screens can call to reload this list. onCreate points it at this
     * instance's listener, and onDestroy clears it again.
     */
    public static RefreshShaiDanListener refreshShaiDanListener;
    /**
     * Instance copy of the listener. onDestroy uses it to tell whether the static hook still
     * belongs to this activity.
     */
    private RefreshShaiDanListener ownRefreshShaiDanListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_weishaidan);
        initData();
        initView();
        refreshShaiDanListener = ownRefreshShaiDanListener = new RefreshShaiDanListener() {
            @Override
            public void refreshData() {
                initData();
            }
        };
    }


    private void initData() {
        page = 1;
        // Fields are set on the one shared request object before each execute. The share value set
        // here therefore stays in force for later load-more calls, which do not set it.
        getJPUserAuctionedList.user_id = BaseApplication.BasePreferences.readUID();
        getJPUserAuctionedList.share = "0";     //0是否未晒单
        getJPUserAuctionedList.mac = BaseApplication.getLocalWifiMac(context);
        getJPUserAuctionedList.page = page;
        getJPUserAuctionedList.execute(context, false, 0);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("晒单");
        adapter = new JingPaiRecordAdapter(context);
        my_weishaidan_xrecyclerView.setLayoutManager(new LinearLayoutManager(MyWeiShaiDanActivity.this));
        my_weishaidan_xrecyclerView.setAdapter(adapter);
        my_weishaidan_xrecyclerView.setRefreshProgressStyle(22);
        my_weishaidan_xrecyclerView.setLoadingMoreProgressStyle(7);
        my_weishaidan_xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        // Turns load-more back on before reloading from page 1.
                        my_weishaidan_xrecyclerView.setLoadingMoreEnabled(true);
                        initData();

                    }

                    @Override
                    public void onLoadMore() {
                        page++;
                        // A request goes out only when an earlier response exists and the raised
                        // page is within its allpage. For example, with allpage 3, going from page
                        // 3 to 4 shows the no-more-data toast instead. Both spinners are then
                        // stopped by hand, because no request runs that would end them.
                        if (info != null && page <= info.allpage) {
                            getJPUserAuctionedList.mac = BaseApplication.getLocalWifiMac(context);
                            getJPUserAuctionedList.user_id = BaseApplication.BasePreferences.readUID();
                            getJPUserAuctionedList.page = page;
                            getJPUserAuctionedList.execute(context, false, 1);
                        } else {
                            UtilToast.show("暂无更多数据");
                            my_weishaidan_xrecyclerView.refreshComplete();
                            my_weishaidan_xrecyclerView.loadMoreComplete();
                        }
                    }
                }
        );
    }


    private GetJPUserAuctionedList getJPUserAuctionedList = new GetJPUserAuctionedList(new AsyCallBack<GetJPUserAuctionedList.Info>() {

        @Override
        public void onSuccess(String toast, int type, GetJPUserAuctionedList.Info infos) throws Exception {
            super.onSuccess(toast, type, infos);
            info = infos;
            // initData passes type 0 and load-more passes type 1, so only a first-page response
            // clears the old rows before the new ones are added.
            if (type == 0) {
                list.clear();
                adapter.clear();
            }
            list.addAll(infos.list);
            adapter.addList(infos.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Stops both the refresh and the load-more indicators once the request ends.
            my_weishaidan_xrecyclerView.refreshComplete();
            my_weishaidan_xrecyclerView.loadMoreComplete();
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing activity. The
     * anonymous subclass made in onCreate reloads through initData.
     */
    public abstract class RefreshShaiDanListener {
        public abstract void refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static hook only if it still holds this instance's listener. A newer instance
        // that has already registered its own listener keeps it.
        if (refreshShaiDanListener == ownRefreshShaiDanListener) {
            refreshShaiDanListener = null;
        }
    }
}
