/*
 * Shows a paged list of the user's auction records, fetched by GetUserMissAuctionList and filled
 * into a JingPaiRecordAdapter, with pull-to-refresh and load-more. onCreateView builds the list,
 * requests the first page, then publishes a RefreshListener in a static field so other code can
 * reload it. Every request goes through one shared request object. Its callback gets a type flag:
 * 0 means a fresh first page that replaces the rows, and 1 means a further page that is appended.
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
import com.lc.jingpai.conn.GetUserMissAuctionList;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class JingPaiWeiPaiZhongFragment extends AppV4Fragment {

    private View view;

    private XRecyclerView jingpai_record_xrecyclerView;

    private JingPaiRecordAdapter adapter;

    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    private int page = 1;

    /**
     * Static hook that other code calls to reload this list; it holds the listener of the most
     * recently created view.
     */
    public static RefreshListener refreshListener;
    /**
     * Kept so onDestroyView can tell whether the static hook still points at this instance.
     */
    private RefreshListener ownRefreshListener;

    /**
     * Last successful response; its allpage bounds load-more. It stays null until a first page
     * arrives.
     */
    private GetUserMissAuctionList.Info info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jingpai_record, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        initData();

        // Published after initView, so a refresh call finds the recycler view and adapter already
        // built.
        refreshListener = ownRefreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                initData();
            }
        };

        return view;
    }

    /**
     * Resets to page 1 and sends type 0, so the callback clears the old rows before adding new
     * ones.
     */
    private void initData() {
        page = 1;
        getUserMissAuctionList.user_id = BaseApplication.BasePreferences.readUID();
        getUserMissAuctionList.mac = BaseApplication.getLocalWifiMac(getActivity());
        getUserMissAuctionList.page = page;
        getUserMissAuctionList.execute(getActivity(), false, 0);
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
                // Example: after page 1 with allpage 3, load-more requests pages 2 and 3. The next
                // attempt makes page 4, which is above 3, so it only toasts and stops both
                // spinners.
                page++;
                if (info == null || page > info.allpage) {
                    UtilToast.show("暂无更多数据");
                    jingpai_record_xrecyclerView.refreshComplete();
                    jingpai_record_xrecyclerView.loadMoreComplete();
                } else {
                    getUserMissAuctionList.mac = BaseApplication.getLocalWifiMac(getActivity());
                    getUserMissAuctionList.user_id = BaseApplication.BasePreferences.readUID();
                    getUserMissAuctionList.page = page;
                    getUserMissAuctionList.execute(getActivity(), false, 1);
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        return 0;
    }

    /**
     * Built with the fragment and reused for every request; its user, mac and page fields are
     * overwritten before each execute.
     */
    private GetUserMissAuctionList getUserMissAuctionList = new GetUserMissAuctionList(new AsyCallBack<GetUserMissAuctionList.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetUserMissAuctionList.Info infos) throws Exception {
            super.onSuccess(toast, type, infos);
            info = infos;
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
            // Both spinners are stopped because either a refresh or a load-more may have started
            // this request.
            jingpai_record_xrecyclerView.refreshComplete();
            jingpai_record_xrecyclerView.loadMoreComplete();
        }
    });

    public abstract class RefreshListener {

        public abstract void refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the hook only if no newer view has replaced it, so a later instance's listener
        // stays in place.
        if (refreshListener == ownRefreshListener) {
            refreshListener = null;
        }
    }
}
