/*
 * Shows one goods type's auction items in a pull-to-refresh, load-more list, keyed by the "id"
 * extra. refresh() and onLoadMore() fill the single shared GetAuctionList2 request with mac, user
 * id, page and id, then execute it with type 1 or 0. Its success callback replaces the rows on
 * type 1 and appends them on type 0. It also keeps the response in info, so the next load-more can
 * check allpage. Rows are held in both list and the adapter, and the static goodListA hook lets
 * other code push live GoodData updates into list by auction_item_id.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.SearchGoodAdapter;
import com.lc.jingpai.conn.GetAuctionList2;
import com.lc.jingpai.model.AuctionListInfo;
import com.lc.jingpai.model.GoodData;
import com.lc.jingpai.model.SearchItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class GoodListActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.good_list_XRview)
    private XRecyclerView good_list_XRview;
    private SearchGoodAdapter adapter;
    /**
     * Last response; null until the first request succeeds, and while null onLoadMore stops with
     * the no-more-data toast.
     */
    private AuctionListInfo info;
    /**
     * Page last requested; refresh resets it to 1, and each load-more advances it before checking
     * it against info.allpage.
     */
    private int page = 1;
    /**
     * Reassigned on every onCreate, so it always points at the list and adapter of the most
     * recently created instance; that instance clears it when destroyed.
     */
    public static GoodListA goodListA;
    /**
     * This instance's own hook, kept so onDestroy can tell whether the static goodListA still
     * points here.
     */
    private GoodListA ownGoodListA;
    /**
     * Receives the same items as the adapter, so setData can look rows up by auction_item_id.
     */
    private List<SearchItem> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_list);
        // Read before initView and refresh because the first request sends id as goods_type_id.
        id = getIntent().getStringExtra("id");
        initView();
        refresh();
        goodListA = ownGoodListA = new GoodListA() {
            @Override
            public void setData(List<GoodData> datas) {
                // For each row, scans datas for the first entry with the same auction_item_id,
                // copies status, left_time and bid_price (as deal_price), then stops at that
                // match; rows with no match keep their values. For example, rows A and B with
                // datas [B] update only B.
                for(int i=0;i<list.size();i++){
                    for(int j=0;j<datas.size();j++){
                        if(datas.get(j).auction_item_id.equals(list.get(i).auction_item_id)){
                            list.get(i).status = datas.get(j).status;
                            list.get(i).left_time = datas.get(j).left_time;
                            list.get(i).deal_price = datas.get(j).bid_price;
                            break;
                        }
                    }
                }
                // One redraw after all rows are merged, not one per match.
                adapter.notifyDataSetChanged();
            }
        };
    }

    public interface GoodListA{
        void setData(List<GoodData> datas);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("商品列表");
        adapter = new SearchGoodAdapter(this);
        good_list_XRview.setLayoutManager(new LinearLayoutManager(this));
        good_list_XRview.setAdapter(adapter);
        good_list_XRview.setRefreshProgressStyle(22);
        good_list_XRview.setLoadingMoreProgressStyle(7);
        good_list_XRview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh turns load-more back on and restarts from page 1.
                good_list_XRview.setLoadingMoreEnabled(true);
                refresh();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the check: with allpage 3 and page 3, page becomes 4, fails 4 <=
                // 3 and shows the toast.
                page++;
                if (info != null && page <= info.allpage) {
                    // The request object is shared with refresh, so all four fields are set again
                    // before each execute; type 0 marks this request as an append.
                    getAuctionList.mac = BaseApplication.getLocalWifiMac(GoodListActivity.this);
                    getAuctionList.user_id = BaseApplication.BasePreferences.readUID();
                    getAuctionList.page = page;
                    getAuctionList.goods_type_id = id;
                    getAuctionList.execute(GoodListActivity.this,false, 0);
                } else {
                    UtilToast.show("暂无更多数据");
                    // No request is sent on this branch, so both indicators are stopped here
                    // instead of in onEnd.
                    good_list_XRview.refreshComplete();
                    good_list_XRview.loadMoreComplete();
                }
            }
        });
    }
    private String id = "";
    private void refresh(){
        page = 1;
        getAuctionList.mac = BaseApplication.getLocalWifiMac(this);
        getAuctionList.user_id = BaseApplication.BasePreferences.readUID();
        getAuctionList.page = page;
        getAuctionList.goods_type_id = id;
        // Type 1 tells onSuccess to clear the old rows before adding page 1.
        getAuctionList.execute(this, false, 1);
    }

    private GetAuctionList2 getAuctionList = new GetAuctionList2("", new AsyCallBack<AuctionListInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, AuctionListInfo homeInfo) throws Exception {
            super.onSuccess(toast, type, o, homeInfo);
            // Stored on every success so allpage reflects the latest response.
            info = homeInfo;
            if(type == 1){
                // Clears both holders together so list and adapter keep the same rows in the same
                // order.
                list.clear();
                adapter.clear();
            }
            list.addAll(homeInfo.list);
            adapter.addList(homeInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Stops both indicators, whichever one started the request.
            good_list_XRview.refreshComplete();
            good_list_XRview.loadMoreComplete();
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it is still this instance's hook, so a newer GoodListActivity's hook
        // survives when an older one is destroyed.
        if (goodListA == ownGoodListA) {
            goodListA = null;
        }
    }
}
