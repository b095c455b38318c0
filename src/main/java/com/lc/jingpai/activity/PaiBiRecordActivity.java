/*
 * Lists the user's GetCurrencyLog entries with pull-to-refresh and paging, and shows a no-data
 * layout when nothing is loaded. getData resets to page 1 and runs the shared GetCurrencyLog
 * request with type 0. onLoadMore asks for the next page with type 1, but only while page is
 * within the allpage of the last response. The callback keeps list in step with the adapter and
 * clears both on a type-0 success or failure. onEnd uses the size of list to choose between
 * showing the list and showing the empty view.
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
import com.lc.jingpai.adapter.PaiBiRecordAdapter;
import com.lc.jingpai.conn.GetCurrencyLog;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class PaiBiRecordActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.paibi_record_listView)
    private XRecyclerView paibi_record_listView;
    private PaiBiRecordAdapter adapter;
    /**
     * Mirror of the rows in the adapter, kept so that onEnd can tell whether anything is shown.
     */
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    /**
     * Last successful response. Its allpage sets the upper bound for load-more.
     */
    private GetCurrencyLog.Info infos;
    @BoundView(R.id.no_data_layout)
    private LinearLayout no_data_layout;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paibi_record);
        // initView creates the adapter that the request callback writes into, so it runs before
        // getData.
        initView();
        getData();
    }

    private void getData() {
        // Each fresh load starts again from page 1. The type 0 passed below makes the callback
        // replace the rows rather than append to them.
        page = 1;
        getCurrencyLog.user_id = BaseApplication.BasePreferences.readUID();
        getCurrencyLog.mac = BaseApplication.getLocalWifiMac(context);
        getCurrencyLog.page = page;
        getCurrencyLog.execute(context, false, 0);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("拍币账单");
        paibi_record_listView.setLayoutManager(new LinearLayoutManager(context));
        paibi_record_listView.setRefreshProgressStyle(22);
        paibi_record_listView.setLoadingMoreProgressStyle(7);
        paibi_record_listView.setLoadingListener(new XRecyclerView.LoadingListener() {
                                                     @Override
                                                     public void onRefresh() {
                                                         paibi_record_listView.setLoadingMoreEnabled(true);
                                                         getData();
                                                     }

                                                     @Override
                                                     public void onLoadMore() {
                                                         page++;
                                                         // Example: with allpage 2, once page 2 has loaded,
                                                         // the next pull makes page 3, which fails this
                                                         // check. A toast is shown, and both indicators are
                                                         // stopped here because no request runs to end them.
                                                         if (infos != null && page <= infos.allpage) {
                                                             getCurrencyLog.user_id = BaseApplication.BasePreferences.readUID();
                                                             getCurrencyLog.mac = BaseApplication.getLocalWifiMac(context);
                                                             getCurrencyLog.page = page;
                                                             getCurrencyLog.execute(context, false, 1);
                                                         } else {
                                                             UtilToast.show("暂无更多数据");
                                                             paibi_record_listView.refreshComplete();
                                                             paibi_record_listView.loadMoreComplete();
                                                         }
                                                     }
                                                 }
        );
        adapter = new PaiBiRecordAdapter(context);
        paibi_record_listView.setAdapter(adapter);
    }

    private GetCurrencyLog getCurrencyLog = new GetCurrencyLog("", "", 1, new AsyCallBack<GetCurrencyLog.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetCurrencyLog.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            infos = info;
            // Type 0 comes from getData and type 1 from load-more. Only a first-page response
            // wipes the old rows before adding the new ones.
            if (type == 0) {
                list.clear();
                adapter.clear();
            }
            list.addAll(info.list);
            adapter.addList(info.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed first-page load empties the list, so onEnd then shows the no-data layout. A
            // failed later page leaves the rows already loaded in place.
            if (type == 0) {
                list.clear();
                adapter.clear();
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Example: a refresh that returns zero entries leaves list empty, so the list is
            // hidden and no_data_layout is shown. Any rows at all, old or new, keep the list
            // visible.
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                paibi_record_listView.setVisibility(View.VISIBLE);
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
                paibi_record_listView.setVisibility(View.GONE);
            }
            paibi_record_listView.refreshComplete();
            paibi_record_listView.loadMoreComplete();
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
}
