/*
 * Shows a paged, pull-to-refresh list of shared orders fetched with GetShareOrder. Both refresh
 * and the load-more listener set the request's mac, user id and page, then execute it with a type
 * flag: 1 for a first page, 0 for a following page. The shared callback uses that flag to replace
 * or append rows. It keeps the last response in info for its page count and stops both loading
 * indicators when each request ends.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.ShowAdapter;
import com.lc.jingpai.conn.GetShareOrder;
import com.lc.jingpai.model.ShowInfo;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class ShowActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.show_xrecyclerView)
    private XRecyclerView show_xrecyclerView;

    private ShowAdapter adapter;

    /**
     * Copy of the rows held by the adapter, cleared and filled in step with it.
     */
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    private ShowInfo info;
    /**
     * The page number most recently requested. refresh resets it to 1, and onLoadMore increments
     * it before checking it against the server's page count.
     */
    private int page = 1;
    private GetShareOrder getShareOrder = new GetShareOrder(new AsyCallBack<ShowInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, ShowInfo showInfo) throws Exception {
            super.onSuccess(toast, type, o, showInfo);
            info = showInfo;
            // Type 1 comes only from refresh, so a fresh first page replaces everything; type 0
            // from load more appends to what is shown.
            if (type == 1) {
                list.clear();
                adapter.clear();
            }
            list.addAll(showInfo.list);
            adapter.addList(showInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Both indicators are stopped because this one callback serves pull-to-refresh and
            // load-more requests alike, whichever is running.
            show_xrecyclerView.refreshComplete();
            show_xrecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_show);
        initView();
        refresh();
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("晒单");
        adapter = new ShowAdapter(this);
        show_xrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        show_xrecyclerView.setAdapter(adapter);
        show_xrecyclerView.setRefreshProgressStyle(22);
        show_xrecyclerView.setLoadingMoreProgressStyle(7);
        show_xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Load more is re-enabled on each refresh so paging can start again from page 1.
                show_xrecyclerView.setLoadingMoreEnabled(true);
                refresh();
            }

            @Override
            public void onLoadMore() {
                page++;
                // Example: with info.allpage 3 and page 3 shown, page becomes 4, the check fails
                // and the else branch runs. While info is still null, before any response, no next
                // page is requested.
                if (info != null && page <= info.allpage) {
                    getShareOrder.mac = BaseApplication.getLocalWifiMac(ShowActivity.this);
                    getShareOrder.user_id = BaseApplication.BasePreferences.readUID();
                    getShareOrder.page = page;
                    getShareOrder.execute(ShowActivity.this, false, 0);
                } else {
                    Toast.makeText(ShowActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    // No request runs in this branch, so the spinners are stopped directly instead
                    // of by onEnd.
                    show_xrecyclerView.refreshComplete();
                    show_xrecyclerView.loadMoreComplete();
                }

            }
        });

    }

    private void refresh() {
        page = 1;
        getShareOrder.mac = BaseApplication.getLocalWifiMac(this);
        getShareOrder.user_id = BaseApplication.BasePreferences.readUID();
        getShareOrder.page = page;
        // Flag 1 tells onSuccess to clear the list before adding this page.
        getShareOrder.execute(this, false, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
