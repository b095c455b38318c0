/*
 * Shows the user's list from GetUserAuctionList in an XRecyclerView with pull-to-refresh and
 * load-more. initData fetches page 1 with type 0 and onLoadMore fetches the next page with type 1
 * while it stays within the last response's allpage. The shared callback replaces or appends items
 * and stops both indicators at the end. A static RefreshListener lets other code reload the list
 * or send GetConfirm_receipt for an auction item id, and a successful confirmation reloads page 1.
 * onDestroy stops the adapter's timers.
 */
package com.lc.jingpai.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.JingPaiRecordAdapter;
import com.lc.jingpai.conn.GetConfirm_receipt;
import com.lc.jingpai.conn.GetUserAuctionList;
import com.lc.jingpai.model.GoodData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class JingPaiQuanBuFragment extends AppV4Fragment {
    private JingPaiRecordAdapter adapter;
    /**
     * Kept in step with the adapter: both are cleared on type 0 and both receive each page.
     */
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    private View view;
    /**
     * Static so outside code can reach the listener of whichever instance last ran onCreateView.
     */
    public static RefreshListener refreshListener;
    /**
     * onDestroyView compares against this to clear only its own listener from the static field.
     */
    private RefreshListener ownRefreshListener;
    private int page = 1;
    /**
     * Last response; its allpage bounds load-more, and no load-more request goes out while it is
     * null.
     */
    private GetUserAuctionList.Info info;
    private XRecyclerView jingpai_record_xrecyclerView;
    private GetUserAuctionList getUserAuctionList = new GetUserAuctionList(new AsyCallBack<GetUserAuctionList.Info>() {

        @Override
        public void onSuccess(String toast, int type, GetUserAuctionList.Info infos) throws Exception {
            super.onSuccess(toast, type, infos);
            info = infos;
            // initData executes with 0 and onLoadMore with 1, so 0 makes this page replace the
            // list and 1 appends it.
            if (0 == type) {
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
            // Both are stopped since this callback ends refresh and load-more requests alike.
            jingpai_record_xrecyclerView.refreshComplete();
            jingpai_record_xrecyclerView.loadMoreComplete();
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jingpai_record, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        // 初始化View
        initView();
        // 获取列表信息
        initData();
        // Set after the first load starts, replacing whatever listener was in the static field.
        refreshListener = ownRefreshListener = new RefreshListener() {
            public void refresh() {
                initData();
            }

            @Override
            public void querenshouhuo(String id) {
                // Each call writes fresh user id, mac and item id into the one shared confirmation
                // request before executing it.
                getConfirm_receipt.user_id = BaseApplication.BasePreferences.readUID();
                getConfirm_receipt.mac = BaseApplication.getLocalWifiMac(getActivity());
                getConfirm_receipt.auction_item_id = id;
                getConfirm_receipt.execute(getActivity());

            }

            // Left empty: this instance does nothing with data passed in.
            @Override
            public void setData(List<GoodData> dataList) {
            }
        };
        return view;
    }


    private void initData() {
        page = 1;
        getUserAuctionList.user_id = BaseApplication.BasePreferences.readUID();
        getUserAuctionList.mac = BaseApplication.getLocalWifiMac(getActivity());
        getUserAuctionList.page = page;
        // Type 0 marks this as a first-page load for onSuccess.
        getUserAuctionList.execute(getActivity(), false, 0);
    }

    private void initView() {
        jingpai_record_xrecyclerView = (XRecyclerView) view.findViewById(R.id.jingpai_record_xrecyclerView);
        adapter = new JingPaiRecordAdapter(getActivity());
        jingpai_record_xrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        jingpai_record_xrecyclerView.setAdapter(adapter);
        jingpai_record_xrecyclerView.setRefreshProgressStyle(22);//设置下拉刷新的样式
        jingpai_record_xrecyclerView.setLoadingMoreProgressStyle(7);//设置上拉加载的样式
        jingpai_record_xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                jingpai_record_xrecyclerView.setLoadingMoreEnabled(true);
                // 获取列表信息
                initData();
            }

            @Override
            public void onLoadMore() {
                // Example: with allpage 2 and page 2 shown, this makes 3, the check fails and the
                // else branch runs without a request.
                page++;
                if (info != null && page <= info.allpage) {
                    getUserAuctionList.mac = BaseApplication.getLocalWifiMac(getActivity());
                    getUserAuctionList.user_id = BaseApplication.BasePreferences.readUID();
                    getUserAuctionList.page = page;
                    getUserAuctionList.execute(getActivity(), false, 1);
                } else {
                    UtilToast.show("暂无更多数据");
                    // With no request running, onEnd will not stop the indicators, so they are
                    // stopped here.
                    jingpai_record_xrecyclerView.refreshComplete();
                    jingpai_record_xrecyclerView.loadMoreComplete();
                }
            }
        });
    }


    @Override
    protected int layoutId() {
        // The view is not taken from this value; onCreateView inflates fragment_jingpai_record
        // itself.
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理竞拍列表中的所有定时器
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
    }

    /**
     * Built as a field initializer with the fragment, so it is ready before the listener from
     * onCreateView calls it.
     */
    private GetConfirm_receipt getConfirm_receipt = new GetConfirm_receipt(new AsyCallBack() {


        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // A successful confirmation reloads the list from page 1.
            initData();


        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The returned message is toasted from onEnd rather than onSuccess.
            UtilToast.show(toast);
        }

    });

    public abstract class RefreshListener {
        public abstract void refresh();

        /**
         * Abstract, so every listener must implement it, even the empty one made in onCreateView.
         */
        public abstract void setData(List<GoodData> dataList);

        public abstract void querenshouhuo(String id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Left alone if another instance has already put its own listener in the static field.
        if (refreshListener == ownRefreshListener) {
            refreshListener = null;
        }
    }
}
