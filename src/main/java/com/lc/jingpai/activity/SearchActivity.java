/*
 * Search entry screen. On creation it fetches hot keywords once from the server and hands them to
 * the hot-search view. Each resume reloads the local search history from the database, so keywords
 * recorded by SearchGoodActivity show up on return. Pressing Enter with a non-empty query opens
 * SearchGoodActivity with the keyword and an empty tid. The delete row wipes the history table.
 */
package com.lc.jingpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.conn.GetHotSearch;
import com.lc.jingpai.db.BaseDB;
import com.lc.jingpai.db.History;
import com.lc.jingpai.model.HotKey;
import com.lc.jingpai.model.HotSearchInfo;
import com.lc.jingpai.view.HistorySearchView;
import com.lc.jingpai.view.HotSearchView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    //返回
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    //内容
    @BoundView(R.id.search_edit)
    private EditText search_edit;
    //历史搜索记录
    @BoundView(R.id.history_searchview)
    private HistorySearchView historySearchView;
    //历史搜索
    @BoundView(R.id.history_layout)
    private LinearLayout history_layout;
    //清除
    @BoundView(R.id.delete_layout)
    private LinearLayout delete_layout;
    //热门搜索
    @BoundView(R.id.hot_searchview)
    private HotSearchView hot_searchview;
    /**
     * Refilled from the database on every onResume and shown in historySearchView.
     */
    private List<History> historyList = new ArrayList<>();
    /**
     * Hot keywords are appended on each successful fetch. getData runs only from onCreate, so one
     * instance fetches them once.
     */
    public List<HotKey> list = new ArrayList<>();

    /**
     * The request is built with the activity. Its callback appends the returned keywords and
     * passes the whole list to the hot-search view.
     */
    private GetHotSearch getHotSearch = new GetHotSearch(new AsyCallBack<HotSearchInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, HotSearchInfo hotSearchInfo) throws Exception {
            super.onSuccess(toast, type, o, hotSearchInfo);
            list.addAll(hotSearchInfo.list);
            hot_searchview.setItemlist(list);

        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        getData();

    }

    private void getData() {
        // Sends an empty mac here, while SearchGoodActivity sends the Wi-Fi MAC.
        getHotSearch.mac = "";
        getHotSearch.user_id = BaseApplication.BasePreferences.readUID();
        getHotSearch.execute(this);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        delete_layout.setOnClickListener(this);
        //点击软键盘搜索
        search_edit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Handles only the Enter key-down. Returning true there stops the default Enter handling,
        // while other keys and the key-up return false.
        search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_DOWN == event.getAction()) {//修改回车键功能
                    String sname = search_edit.getText().toString().trim();
                    if (sname.equals("")) {
                        Toast.makeText(SearchActivity.this, "请输入搜索商品和热门竞拍", Toast.LENGTH_SHORT).show();
                    } else {
                        // Clears the box before leaving, so the field is empty on return.
                        search_edit.setText("");
                        startActivity(new Intent(SearchActivity.this, SearchGoodActivity.class).putExtra("sname", sname).putExtra("tid", ""));
                    }

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        // Done on every resume, not once, so keywords saved by the results screen appear when the
        // user comes back. Rows come newest id first.
        super.onResume();
        historyList.clear();
        historyList.addAll(BaseDB.HistoryTable.queryAllByIDDesc());
        historySearchView.setItemlist(historyList);
        // The history section is hidden when there are no rows.
        if (historyList.size() > 0) {
            history_layout.setVisibility(View.VISIBLE);
        } else {
            history_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            //删除全部
            case R.id.delete_layout:
                // Clears the table and the in-memory list, then hides the section.
                BaseDB.HistoryTable.deleteAll();
                historyList.clear();
                history_layout.setVisibility(View.GONE);
                break;
        }
    }
}
