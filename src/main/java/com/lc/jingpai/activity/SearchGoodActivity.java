/*
 * Paged search results for a keyword taken from the launching intent or typed again here. Each
 * search stores the keyword in the history table, capped near 20 rows, then refresh() loads page
 * 1. Load-more asks for later pages until allpage from the last response is passed. One
 * GetAuctionListBy object is reused, and its fields are set again before each execute. A static
 * SearchGoodA hook lets other code merge live status, remaining time and price into the loaded
 * items by auction id.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.SearchGoodAdapter;
import com.lc.jingpai.conn.GetAuctionListBy;
import com.lc.jingpai.db.BaseDB;
import com.lc.jingpai.db.History;
import com.lc.jingpai.model.AuctionListInfo;
import com.lc.jingpai.model.GoodData;
import com.lc.jingpai.model.SearchItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索的商品列表页
 */
public class SearchGoodActivity extends BaseActivity implements View.OnClickListener {
    //返回
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    //内容
    @BoundView(R.id.search_edit)
    private EditText search_edit;
    //搜索提示
    @BoundView(R.id.search_text)
    private TextView search_text;
    //列表
    @BoundView(R.id.search_XRview)
    private XRecyclerView search_XRview;
    private SearchGoodAdapter adapter;
    /**
     * It is 1 after refresh() and goes up before each load-more request.
     */
    private int page;//当前页码
    private List<SearchItem> list = new ArrayList<>();
    private String sname = "";//搜索关键字
    /**
     * Last server response, used only for its allpage. It is null until the first success, and
     * load-more stops while it is null.
     */
    private AuctionListInfo info;
    private GetAuctionListBy getAuctionListBy = new GetAuctionListBy(new AsyCallBack<AuctionListInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, AuctionListInfo auctionListInfo) throws Exception {
            super.onSuccess(toast, type, o, auctionListInfo);
            info = auctionListInfo;
            // refresh() passes 1 as the last execute argument and load-more passes 0. Only 1
            // clears the old rows, so a refresh replaces the list and a load-more appends to it.
            if (type == 1) {
                list.clear();
                adapter.clear();
            }
            list.addAll(auctionListInfo.list);
            adapter.addList(auctionListInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Both complete calls run, so whichever spinner started (pull or load-more) stops, on
            // success or failure.
            search_XRview.refreshComplete();
            search_XRview.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        initView();
        sname = getIntent().getStringExtra("sname");
        insertHistory();
        refresh();
        // The same listener is stored in the static hook and in this instance's field, so
        // onDestroy can tell whether the static still belongs to this activity.
        searchGoodA = ownSearchGoodA = new SearchGoodA() {
            @Override
            public void refreshData() {

            }

            @Override
            public void setData(List<GoodData> datas) {
                // For each loaded item, it finds the first update with the same auction_item_id
                // and copies status, left_time, and bid_price into deal_price. Items with no match
                // keep their values. For example, with 10 items and 3 updates, up to 10×3
                // comparisons happen and at most 3 items change.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < datas.size(); j++) {
                        if (datas.get(j).auction_item_id.equals(list.get(i).auction_item_id)) {
                            list.get(i).status = datas.get(j).status;
                            list.get(i).left_time = datas.get(j).left_time;
                            list.get(i).deal_price = datas.get(j).bid_price;
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };


    }

    public static SearchGoodA searchGoodA;
    private SearchGoodA ownSearchGoodA;

    public interface SearchGoodA {
        void refreshData();

        void setData(List<GoodData> datas);
    }

    /**
     * 插入关键字到历史记录表
     */
    private void insertHistory() {
        // Skipped when the keyword is empty, so nothing is stored and the field is left as is.
        if (!sname.equals("")) {
            History history = new History();
            history.name = sname;
            // The entry is deleted before it is re-inserted, so a repeated keyword is written
            // again as a new row after the cap check.
            BaseDB.HistoryTable.delete(history);
            List<History> historyList = BaseDB.HistoryTable.queryAll();
            // With 20 or more rows, the first row queryAll returns is removed before the insert.
            // For example, 20 rows drop to 19 and go back to 20.
            if (historyList.size() > 19) {
                BaseDB.HistoryTable.delete(historyList.get(0));
            }
            BaseDB.HistoryTable.insert(history);
            //使光标精确地在文字最后
            search_edit.setText(sname);
            Spannable spanText = search_edit.getText();
            // Moves the cursor to the end of the keyword so typing continues after it.
            Selection.setSelection(spanText, sname.length());
            search_text.setText("搜索结果  " + sname);
        }
    }

    private void initView() {
        //返回
        left_layout.setOnClickListener(this);
        //点击软键盘搜索
        search_edit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_DOWN == event.getAction()) {//修改回车键功能
                    String sname1 = search_edit.getText().toString().trim();
                    if (sname1.equals("")) {
                        Toast.makeText(SearchGoodActivity.this, "请输入搜索商品和热门竞拍", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new keyword replaces sname, is recorded in history and reloads from
                        // page 1.
                        sname = sname1;
                        search_text.setText("搜索结果  " + sname);
                        insertHistory();
                        refresh();
                    }
                    return true;
                }
                return false;
            }
        });

        adapter = new SearchGoodAdapter(this);
        search_XRview.setLayoutManager(new LinearLayoutManager(this));
        search_XRview.setAdapter(adapter);
        search_XRview.setRefreshProgressStyle(22);
        search_XRview.setLoadingMoreProgressStyle(7);
        search_XRview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh turns load-more back on before page 1 is fetched again.
                search_XRview.setLoadingMoreEnabled(true);
                refresh();

            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the bound check. With allpage 3, requests go out
                // for pages 2 and 3; the next try makes page 4, shows the no-more toast and stops
                // the spinners.
                page++;
                if (info != null && page <= info.allpage) {
                    getAuctionListBy.mac = BaseApplication.getLocalWifiMac(SearchGoodActivity.this);
                    getAuctionListBy.user_id = BaseApplication.BasePreferences.readUID();
                    getAuctionListBy.page = page;
                    getAuctionListBy.keyword = sname;
                    getAuctionListBy.goods_type_id = "";
                    getAuctionListBy.execute(SearchGoodActivity.this, false, 0);
                } else {
                    Toast.makeText(SearchGoodActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    search_XRview.refreshComplete();
                    search_XRview.loadMoreComplete();
                }


            }
        });


    }

    /**
     * Resets to page 1 and sends the same parameters as load-more, with last argument 1 so the
     * callback clears the old results.
     */
    private void refresh() {
        page = 1;
        getAuctionListBy.mac = BaseApplication.getLocalWifiMac(this);
        getAuctionListBy.user_id = BaseApplication.BasePreferences.readUID();
        getAuctionListBy.page = page;
        getAuctionListBy.keyword = sname;
        getAuctionListBy.goods_type_id = "";
        getAuctionListBy.execute(this, false, 1);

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
    public void onDestroy() {
        super.onDestroy();
        // Clears the static hook only if it still holds this instance's listener, so a newer
        // results screen keeps its own.
        if (searchGoodA == ownSearchGoodA) {
            searchGoodA = null;
        }
        if (adapter != null) {
            // Stops the adapter's timers so they do not keep running after the screen is gone.
            adapter.cancelAllTimers();
        }
    }
}
