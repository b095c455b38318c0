/*
 * Shows a paged list of the user's auction items, fetched by GetJPUserAuctioningList, with
 * pull-to-refresh and load-more. It works like a plain record list: type 0 replaces the rows and
 * type 1 appends a page. It also publishes a static RefreshListener that can reload the list or
 * merge pushed GoodData updates into the loaded items. When the fragment is destroyed, it cancels
 * the adapter's timers.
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
import com.lc.jingpai.conn.GetJPUserAuctioningList;
import com.lc.jingpai.model.GoodData;
import com.lc.jingpai.model.JingPaiItem1;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class JingPaiZhengPaiFragment extends AppV4Fragment {
    private View view;

    private XRecyclerView jingpai_record_xrecyclerView;

    private JingPaiRecordAdapter adapter;

    /**
     * Items of every loaded page in order; setData searches here when it applies updates.
     */
    private List<JingPaiItem1> list = new ArrayList<>();

    private int page = 1;

    /**
     * Static hook through which other code reloads the list or pushes item updates; it holds the
     * newest view's listener.
     */
    public static RefreshListener refreshListener;
    private RefreshListener ownRefreshListener;

    /**
     * Null until the first page arrives; after that, load-more compares page with its allpage.
     */
    private GetJPUserAuctioningList.Info info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jingpai_record, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        initData();
        // Published only after initView and the first request, so setData always has an adapter to
        // notify.
        refreshListener = ownRefreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                initData();
            }

            @Override
            public void setData(List<GoodData> goodData) {
                // For each loaded item, the first GoodData with an equal auction_item_id supplies
                // status, left_time and bid_price, and then the inner loop stops. Items with no
                // match keep their values. The cost is list size times update count.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < goodData.size(); j++) {
                        if (goodData.get(j).auction_item_id.equals(list.get(i).auction_item_id)) {
                            list.get(i).status = goodData.get(j).status;
                            list.get(i).left_time = goodData.get(j).left_time;
                            // The update's bid_price is stored as the item's deal_price.
                            list.get(i).deal_price = goodData.get(j).bid_price;
                            break;
                        }
                    }
                }

                // One redraw after all matches are applied, rather than one per item.
                adapter.notifyDataSetChanged();
            }
        };

        return view;
    }

    private void initData() {
        // Page resets to 1 with type 0, so the callback clears list and adapter before adding the
        // new page.
        page = 1;
        getJPUserAuctioningList.user_id = BaseApplication.BasePreferences.readUID();
        getJPUserAuctioningList.mac = BaseApplication.getLocalWifiMac(getActivity());
        getJPUserAuctioningList.page = page;
        getJPUserAuctioningList.execute(getActivity(), false, 0);
    }

    @Override
    protected int layoutId() {
        return 0;
    }

    private void initView() {
        jingpai_record_xrecyclerView = (XRecyclerView) view.findViewById(R.id.jingpai_record_xrecyclerView);
        adapter = new JingPaiRecordAdapter(getActivity());
        jingpai_record_xrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        jingpai_record_xrecyclerView.setAdapter(adapter);
        jingpai_record_xrecyclerView.setRefreshProgressStyle(22);
        jingpai_record_xrecyclerView.setLoadingMoreProgressStyle(7);
        jingpai_record_xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                jingpai_record_xrecyclerView.setLoadingMoreEnabled(true);
                initData();
            }

            @Override
            public void onLoadMore() {
                // Example: with allpage 2, load-more after page 2 makes page 3. That is above 2,
                // so only a toast is shown and both spinners are stopped.
                page++;
                if (info == null || page > info.allpage) {
                    UtilToast.show("暂无更多数据");
                    jingpai_record_xrecyclerView.refreshComplete();
                    jingpai_record_xrecyclerView.loadMoreComplete();
                } else {
                    getJPUserAuctioningList.mac = BaseApplication.getLocalWifiMac(getActivity());
                    getJPUserAuctioningList.user_id = BaseApplication.BasePreferences.readUID();
                    getJPUserAuctioningList.page = page;
                    getJPUserAuctioningList.execute(getActivity(), false, 1);
                }
            }
        });
    }

    private GetJPUserAuctioningList getJPUserAuctioningList = new GetJPUserAuctioningList(new AsyCallBack<GetJPUserAuctioningList.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetJPUserAuctioningList.Info infos) throws Exception {
            super.onSuccess(toast, type, infos);
            info = infos;
            // Type 1 pages skip the clear, so rows from earlier pages stay and the new page
            // follows them.
            if (type == 0) {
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
            // Stopped here for every outcome, since either spinner may be running.
            jingpai_record_xrecyclerView.refreshComplete();
            jingpai_record_xrecyclerView.loadMoreComplete();
        }
    });

    public abstract class RefreshListener {

        public abstract void refresh();

        public abstract void setData(List<GoodData> goodData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if the view was never created.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the hook only if it still holds this instance's listener, so a newer fragment's
        // hook survives.
        if (refreshListener == ownRefreshListener) {
            refreshListener = null;
        }
    }
}
