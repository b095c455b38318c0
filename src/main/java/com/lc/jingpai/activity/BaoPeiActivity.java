/*
 * Shows the refund-guarantee auction goods in a two-column staggered grid with pull-to-refresh and
 * paged load-more. refresh resets page to 1 and runs GetRefundAuctionList with type 1, which makes
 * the success callback replace the list. onLoadMore advances page and runs it with type 0, which
 * appends. The last response is kept in info so that its allpage count can stop paging. A static
 * BaoPeiA hook, installed in onCreate and cleared in onDestroy, lets other code trigger refresh.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.BaoPeiAdapter;
import com.lc.jingpai.conn.GetRefundAuctionList;
import com.lc.jingpai.model.GoodItem;
import com.lc.jingpai.model.HomeInfo;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 不中包赔
 */
public class BaoPeiActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.baopei_list)
    private XRecyclerView baopei_list;
    /**
     * Backing list shared with the adapter; it is updated in place so the adapter keeps seeing the
     * same instance.
     */
    private List<GoodItem> list = new ArrayList<>();
    private BaoPeiAdapter adapter;

    /**
     * 1-based number of the last page requested; refresh resets it and onLoadMore advances it.
     */
    private int page = 1;

    /**
     * Latest response; it stays null until the first success, and onLoadMore treats null as no
     * more pages.
     */
    private HomeInfo info;

    private GetRefundAuctionList getRefundAuctionList = new GetRefundAuctionList(new AsyCallBack<HomeInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object data, HomeInfo homeInfo) throws Exception {
            super.onSuccess(toast, type, data, homeInfo);
            info = homeInfo;
            // Type 1 comes only from refresh, so a refresh replaces the items while load-more
            // (type 0) appends.
            if (type == 1) {
                list.clear();
            }
            list.addAll(homeInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Both indicators are stopped whichever kind of load finished, so neither spinner
            // keeps running.
            baopei_list.refreshComplete();
            baopei_list.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baopei);
        initView();

        refresh();

        // Installed after the first refresh; the private copy lets onDestroy tell whether the
        // static field still belongs to this instance.
        baoPeiA = ownBaoPeiA = new BaoPeiA() {
            @Override
            public void refreshData() {
                refresh();
            }
        };
    }

    public static BaoPeiA baoPeiA;
    private BaoPeiA ownBaoPeiA;

    public interface BaoPeiA {
        public void refreshData();
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("不中包赔");
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        baopei_list.setLayoutManager(layoutManager);
        /**
         * 设置下拉刷新的样式
         */
        baopei_list.setRefreshProgressStyle(22);
        /**
         * 设置加载更多的样式
         */
        baopei_list.setLoadingMoreProgressStyle(25);
        baopei_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With GAP_HANDLING_NONE the manager does not rebalance columns by itself, so span
                // assignments are invalidated on each scroll state change to let the two columns
                // lay out again.
                layoutManager.invalidateSpanAssignments();
            }
        });
        baopei_list.setPullRefreshEnabled(true);
        baopei_list.setLoadingMoreEnabled(true);
        adapter = new BaoPeiAdapter(this, list);
        baopei_list.setAdapter(adapter);
        baopei_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Re-enabled here so load-more works again after a refresh.
                baopei_list.setLoadingMoreEnabled(true);
                refresh();
            }

            @Override
            public void onLoadMore() {
                // Example: with allpage 3 the requests go out for pages 2 and 3; the next attempt
                // makes page 4, shows the no-more-data toast and stops both spinners without
                // sending a request.
                page++;
                if (info == null || page > info.allpage) {
                    UtilToast.show("暂无更多数据");
                    baopei_list.refreshComplete();
                    baopei_list.loadMoreComplete();
                    return;
                }
                getRefundAuctionList.mac = BaseApplication.getLocalWifiMac(BaoPeiActivity.this);
                getRefundAuctionList.user_id = BaseApplication.BasePreferences.readUID();
                getRefundAuctionList.page = page;
                // Passes type 0, which makes onSuccess append to the current items.
                getRefundAuctionList.execute(BaoPeiActivity.this, false, 0);
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        page = 1;
        getRefundAuctionList.mac = BaseApplication.getLocalWifiMac(BaoPeiActivity.this);
        getRefundAuctionList.user_id = BaseApplication.BasePreferences.readUID();
        getRefundAuctionList.page = page;
        getRefundAuctionList.execute(BaoPeiActivity.this, false, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a newer BaoPeiActivity has replaced the static hook, this instance leaves it in
        // place.
        if (baoPeiA == ownBaoPeiA) {
            baoPeiA = null;
        }
    }
}
