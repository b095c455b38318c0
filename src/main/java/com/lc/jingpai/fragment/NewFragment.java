/*
 * Shows a pull-to-refresh list of recent deals, loaded one page at a time through a single reused
 * GetAuctionDealList request. onCreateView wires the views and then calls refresh, which asks for
 * page 1 with type 1. Each load-more raises page and asks again with type 0. The shared callback
 * uses that type: 1 clears the list and adapter before appending, while 0 only appends. The page
 * counter and the last response are shared between the listener and the callback.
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
import com.lc.jingpai.adapter.NewDealAdapter;
import com.lc.jingpai.conn.GetAuctionDealList;
import com.lc.jingpai.model.NewDealInfo;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新成交
 */
public class NewFragment extends AppV4Fragment {

    private LinearLayout left_layout;
    private TextView title_bar_text;
    private XRecyclerView new_xrecyclerView;
    private NewDealAdapter adapter;
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    @Override
    protected int layoutId() {
        // The layout is inflated directly in onCreateView below, so no id is supplied here.
        return 0;
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new, null);
        // Scaling runs over the whole inflated tree before initView looks up any child.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        // This must come after initView, because the request callback writes to adapter and
        // new_xrecyclerView.
        refresh();
        return view;
    }

    private void initView() {
        left_layout = (LinearLayout) view.findViewById(R.id.left_layout);
        // INVISIBLE rather than GONE, so the hidden left button still keeps its space in the title
        // bar.
        left_layout.setVisibility(View.INVISIBLE);
        title_bar_text = (TextView) view.findViewById(R.id.title_bar_text);
        title_bar_text.setText("最新成交");
        new_xrecyclerView = (XRecyclerView) view.findViewById(R.id.new_xrecyclerView);
        adapter = new NewDealAdapter(getActivity());
        new_xrecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        new_xrecyclerView.setAdapter(adapter);
        new_xrecyclerView.setRefreshProgressStyle(22);
        new_xrecyclerView.setLoadingMoreProgressStyle(7);
        new_xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh turns load-more back on before page 1 is reloaded.
                new_xrecyclerView.setLoadingMoreEnabled(true);
                refresh();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the bound check. For example, with allpage 3 and page 3,
                // page becomes 4, so the toast shows and both indicators stop without sending a
                // request. A null info means no page has loaded yet, and the same branch is taken.
                page++;
                if (info == null || page > info.allpage) {
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    new_xrecyclerView.refreshComplete();
                    new_xrecyclerView.loadMoreComplete();
                } else {
                    // The same request object is reused, so mac, user_id and page are rewritten
                    // before each call; type 0 marks it as a load-more for the callback.
                    getAuctionDealList.mac = BaseApplication.getLocalWifiMac(getActivity());
                    getAuctionDealList.user_id = BaseApplication.BasePreferences.readUID();
                    getAuctionDealList.page = page;
                    getAuctionDealList.execute(getActivity(), false, 0);
                }
            }
        });
    }

    /**
     * Holds the most recent successful response; its allpage bounds load-more.
     */
    private NewDealInfo info;
    private int page = 1;
    private void refresh() {
        page=1;
        getAuctionDealList.mac = BaseApplication.getLocalWifiMac(getActivity());
        getAuctionDealList.user_id = BaseApplication.BasePreferences.readUID();
        getAuctionDealList.page = page;
        // Type 1 tells onSuccess to clear the old items before appending page 1.
        getAuctionDealList.execute(getActivity(), false, 1);
    }

    private GetAuctionDealList getAuctionDealList = new GetAuctionDealList(new AsyCallBack<NewDealInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, NewDealInfo newDealInfo) throws Exception {
            super.onSuccess(toast, type, o, newDealInfo);
            info = newDealInfo;
            if (type == 1) {
                // list and adapter each keep their own copy of the items, so both are cleared and
                // both are appended to below.
                list.clear();
                adapter.clear();
            }
            list.addAll(newDealInfo.list);
            adapter.addList(newDealInfo.list);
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
            // Runs after both success and failure, so the refresh and load-more spinners stop
            // either way.
            super.onEnd(toast, type);
            new_xrecyclerView.refreshComplete();
            new_xrecyclerView.loadMoreComplete();
        }
    });
}
