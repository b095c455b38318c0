/*
 * Shows a paged list of shared orders in an XRecyclerView. refresh() asks GetShareOrder for page
 * 1, and the load-more gesture asks for the next page; one shared callback either replaces or
 * appends ShowInfo.list in the adapter. Both paths share the single GetShareOrder instance and the
 * page and info fields. initView must run before refresh(), because the callbacks use the adapter
 * and list view. A static listener lets other code trigger a reload while this view exists.
 */
package com.lc.jingpai.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class ShowFragment extends AppV4Fragment {
    private View view;
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private XRecyclerView show_xrecyclerView;
    private ShowAdapter adapter;
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    /**
     * Last page requested; refresh() resets it to 1, and each load-more raises it by one before
     * checking.
     */
    private int page = 1;
    /**
     * Latest response; while it is null, load-more sends no request, and once set its allpage caps
     * page.
     */
    private ShowInfo info;

    /**
     * Static hook other code can call to reload this list; onDestroyView clears it unless another
     * instance has replaced it.
     */
    public static RefreshShaiDanListener refreshShaiDanListener;
    /**
     * Remembers which listener this instance stored in the static field, so onDestroyView clears
     * only its own.
     */
    private RefreshShaiDanListener ownRefreshShaiDanListener;

    /**
     * Non-static inner class, so every instance is tied to a ShowFragment.
     */
    public abstract class RefreshShaiDanListener{
        public abstract void refreshData();
    }

    private GetShareOrder getShareOrder = new GetShareOrder(new AsyCallBack<ShowInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, ShowInfo info) throws Exception {
            super.onSuccess(toast, type, o, info);
            ShowFragment.this.info = info;
            // refresh() passes 1 as the last execute argument, so a refresh drops old rows before
            // adding page 1; load-more passes 0 and appends.
            if (type == 1) {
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
            // A failed load-more steps page back, so the next one asks for the same page again.
            if (type == 0) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Runs after either outcome and stops both the pull and load-more indicators,
            // whichever request ended.
            show_xrecyclerView.refreshComplete();
            show_xrecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected int layoutId() {
        // The layout is inflated directly in onCreateView instead of through this id.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_show, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        // initView must come before refresh(), because the request's callbacks use adapter and
        // show_xrecyclerView, which initView creates.
        initView();
        refresh();
        // Set after the first load starts; a later refreshData call reruns refresh() with page
        // reset to 1.
        refreshShaiDanListener = ownRefreshShaiDanListener = new RefreshShaiDanListener() {
            @Override
            public void refreshData() {
                refresh();
            }
        };
        return view;
    }

    private void initView() {
        left_layout = (LinearLayout) view.findViewById(R.id.left_layout);
        left_layout.setVisibility(View.INVISIBLE);
        title_bar_text = (TextView) view.findViewById(R.id.title_bar_text);
        title_bar_text.setText("晒单");

        show_xrecyclerView = (XRecyclerView) view.findViewById(R.id.show_xrecyclerView);
        adapter = new ShowAdapter(getActivity());
        show_xrecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        show_xrecyclerView.setAdapter(adapter);
        show_xrecyclerView.setRefreshProgressStyle(22);
        show_xrecyclerView.setLoadingMoreProgressStyle(7);
        show_xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched back on with each pull, before reloading from page 1.
                show_xrecyclerView.setLoadingMoreEnabled(true);
                refresh();
            }

            @Override
            public void onLoadMore() {
                page += 1;
                // Example: with allpage 3 and page 3, page becomes 4, the check fails, and only
                // the toast and spinner stop run. With no response yet, info is null and no
                // request is sent.
                if (info != null && page <= info.allpage) {
                    // mac and user_id are read afresh on every request.
                    getShareOrder.mac = BaseApplication.getLocalWifiMac(getActivity());
                    getShareOrder.user_id = BaseApplication.BasePreferences.readUID();
                    getShareOrder.page = page;
                    getShareOrder.execute(getActivity(), false, 0);
                } else {
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    // No request is sent on this branch, so onEnd will not run; the spinners are
                    // stopped here directly.
                    show_xrecyclerView.refreshComplete();
                    show_xrecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void refresh() {
        page = 1;
        getShareOrder.mac = BaseApplication.getLocalWifiMac(getActivity());
        getShareOrder.user_id = BaseApplication.BasePreferences.readUID();
        getShareOrder.page = page;
        getShareOrder.execute(getActivity(), false, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Example: if a newer ShowFragment has already stored its listener, the two differ and the
        // static field is left alone.
        if (refreshShaiDanListener == ownRefreshShaiDanListener) {
            refreshShaiDanListener = null;
        }
    }
}
