/*
 * Lists the bid records for one auction item in a paged pull-to-refresh list. refresh() resets to
 * page 1 and sends GetBidList with type 1, while load-more raises page and sends type 0 only while
 * page stays within the last response's allpage. The shared callback clears the adapter on a type
 * 1 result, appends each response's list, keeps the response in info for the page limit, and stops
 * both the refresh and load-more spinners when the request ends.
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
import com.lc.jingpai.adapter.BidRecordAdapter;
import com.lc.jingpai.conn.GetBidList;
import com.lc.jingpai.model.BidRecordInfo;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 出价记录
 */
public class BidRecordActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.big_record_xr)
    private XRecyclerView big_record_xr;

    private BidRecordAdapter adapter;
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    private String auction_item_id = "";
    /**
     * Last page requested; raised before each load-more and reset to 1 by refresh.
     */
    private int page = 1;
    /**
     * Latest response, null until the first load succeeds; its allpage bounds load-more.
     */
    private BidRecordInfo info;

    private GetBidList getBidList = new GetBidList(new AsyCallBack<BidRecordInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object responsedata, BidRecordInfo bidRecordInfo) throws Exception {
            super.onSuccess(toast, type, responsedata, bidRecordInfo);
            info = bidRecordInfo;
            // The type passed as execute's third argument comes back here: 1 means a refresh, so
            // old rows are dropped before the new page is added.
            if (type == 1) {
                adapter.clear();
            }
            adapter.addList(bidRecordInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load-more steps page back, so the next one asks for the same page again.
            if (type == 0) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Both are stopped because the same callback serves refresh and load-more.
            big_record_xr.refreshComplete();
            big_record_xr.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_record);
        auction_item_id = getIntent().getStringExtra("auction_item_id");
        initView();
        refresh();
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("出价记录");

        adapter=new BidRecordAdapter(this);
        // list is empty here, so the list starts empty and is filled only by GetBidList results.
        adapter.addList(list);
        big_record_xr.setLayoutManager(new LinearLayoutManager(this));
        big_record_xr.setAdapter(adapter);
        big_record_xr.setRefreshProgressStyle(22);
        big_record_xr.setLoadingMoreProgressStyle(7);
        big_record_xr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh turns load-more back on before reloading from page 1.
                big_record_xr.setLoadingMoreEnabled(true);
                refresh();
            }

            @Override
            public void onLoadMore() {
                page++;
                // With allpage 3 and page 3 shown, page becomes 4, which is beyond 3, so a toast
                // appears and no request is sent; with info still null, nothing is requested
                // either.
                if (info != null && page <= info.allpage) {
                    getBidList.mac = BaseApplication.getLocalWifiMac(BidRecordActivity.this);
                    getBidList.user_id = BaseApplication.BasePreferences.readUID();
                    getBidList.auction_item_id = auction_item_id;
                    getBidList.page = page;
                    getBidList.execute(BidRecordActivity.this, false, 0);
                } else {
                    Toast.makeText(BidRecordActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    // No request is sent, so the spinners are stopped here instead of in onEnd.
                    big_record_xr.refreshComplete();
                    big_record_xr.loadMoreComplete();
                }
            }
        });
    }

    private void refresh() {
        page = 1;
        getBidList.mac = BaseApplication.getLocalWifiMac(this);
        getBidList.user_id = BaseApplication.BasePreferences.readUID();
        getBidList.auction_item_id = auction_item_id;
        getBidList.page = page;
        // Type 1 tells the callback to clear the old rows before adding the new ones.
        getBidList.execute(this, false, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
