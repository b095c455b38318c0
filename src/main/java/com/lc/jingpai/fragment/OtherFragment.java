/*
 * Shows one category tab with a banner header above a two-column staggered grid of auction items,
 * filtered by the goods type passed to newInstance. The view is inflated and set up only on the
 * first onCreateView; later calls return the same view after detaching it from its old parent.
 * refresh reloads the banner and asks GetAuctionList for page 1 with type 1, which replaces the
 * items, while load-more asks for the next page with type 0, which appends. Each time the tab
 * becomes visible after setup, lazyLoad reloads everything. The static otherF gives outside code a
 * way to trigger a refresh or merge live status, time and price updates into the shown items.
 */
package com.lc.jingpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.activity.BaoPeiActivity;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.WebActivity;
import com.lc.jingpai.adapter.HomeAdapter;
import com.lc.jingpai.conn.GetAuctionList;
import com.lc.jingpai.conn.GetBanner;
import com.lc.jingpai.model.Banner;
import com.lc.jingpai.model.BannerInfo;
import com.lc.jingpai.model.GoodData;
import com.lc.jingpai.model.GoodItem;
import com.lc.jingpai.model.HomeInfo;
import com.lc.jingpai.model.OtherHeaderItem;
import com.lc.jingpai.view.NetworkImageHolderView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class OtherFragment extends AppV4Fragment {
    private XRecyclerView recomend_list;
    private HomeAdapter adapter;
    /**
     * The same list object is handed to HomeAdapter, so the callbacks change it in place and only
     * need notifyDataSetChanged.
     */
    private List<GoodItem> list = new ArrayList<>();

    private View view;

    @Override
    protected int layoutId() {
        return 0;
    }

    // 标志位，标志Fragment已经初始化完成。
    private boolean isPrepared;
    // 是否对用户可见
    private boolean isVisible;
    /**
     * Argument key for the goods type id, which is written in newInstance and read back into id in
     * onCreateView.
     */
    private static final String KEY_TYPE = "KEY_TYPE";
    private List<Banner> bannerList = new ArrayList<>();
    private LinearLayout header_change_layout;
    private ConvenientBanner other_banner_view;
    private RelativeLayout tongzhi_layout;

    /**
     * 静态工厂方法需要一个String型的值来初始化fragment的参数，
     * 然后返回新的fragment到调用者
     */
    public static OtherFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        OtherFragment fragment = new OtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 在这里实现Fragment数据的缓加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it; becoming visible triggers lazyLoad.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    private void onVisible() {
        lazyLoad();
    }

    /*** 数据加载*/
    protected void lazyLoad() {
        // Both flags are required. Before the first onCreateView, isPrepared is false, so a
        // visibility change loads nothing while the views are still null. After that, each switch
        // to visible reloads the banner and page 1.
        if (isPrepared && isVisible) {
            initData();
        }
    }

    private HomeInfo info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is kept across calls, so inflation, initView, initData and the OtherF setup happen
        // only once per instance.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recomend, null);
            id = getArguments().getString(KEY_TYPE);
            // Set before the first load so that later visibility changes can reload through
            // lazyLoad.
            isPrepared = true;
            initView();
            initData();
            // The same listener goes into the static field and into ownOtherF, so onDestroy can
            // check whether the static still points at this instance's listener.
            otherF = ownOtherF = new OtherF() {
                @Override
                public void refreshData() {
                    refresh();
                }

                @Override
                public void setData(List<GoodData> datas) {
                    // Each shown item takes status, left_time and bid_price from the first entry
                    // in datas with the same auction_item_id. For example, an item with id 7 and
                    // an entry with id 7 and bid_price 120 gives deal_price 120. Items with no
                    // match keep their values, and entries with no matching item are ignored.
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < datas.size(); j++) {
                            if (datas.get(j).auction_item_id.equals(list.get(i).auction_item_id)) {
                                list.get(i).status = datas.get(j).status;
                                list.get(i).time = datas.get(j).left_time;
                                list.get(i).deal_price = datas.get(j).bid_price;
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            };
        } else {
            // The cached view may still be attached to the container from an earlier onCreateView,
            // and a View can have only one parent, so it is removed before being returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * Empty until onCreateView copies in the goods type argument; refresh and load-more send it as
     * goods_type_id.
     */
    private String id = "";

    private void initData() {
        initBanner();
        refresh();
    }

    private void initBanner() {
        // A new GetBanner is built on each call, so it always uses the current user id and MAC
        // address.
        new GetBanner(BaseApplication.BasePreferences.readUID(), BaseApplication.getLocalWifiMac(getActivity()), new AsyCallBack<BannerInfo>() {

            @Override
            public void onSuccess(String toast, int type, Object o, BannerInfo bannerInfo) throws Exception {
                super.onSuccess(toast, type, o, bannerInfo);
                // bannerList is what the click handler indexes by position, so it is replaced
                // with the banner pages, only when the response has at least one banner.
                if (bannerInfo.list.size() > 0) {
                    bannerList.clear();
                    bannerList.addAll(bannerInfo.list);
                    other_banner_view.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, bannerInfo.list);
                }
            }
        }).execute(getActivity(), false);
    }

    private int page = 1;
    /**
     * One request object serves both refresh and load-more; goods_type_id, page, mac and user_id
     * are set again before each execute.
     */
    private GetAuctionList getAuctionList = new GetAuctionList("", new AsyCallBack<HomeInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, HomeInfo homeInfo) throws Exception {
            super.onSuccess(toast, type, o, homeInfo);
            info = homeInfo;
            // Type 1 comes from refresh and replaces the items; type 0 comes from load-more and
            // appends to them.
            if (type == 1) {
                list.clear();
            }
            list.addAll(homeInfo.list);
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
            // onEnd runs whether the request succeeded or failed, so both indicators always stop.
            recomend_list.refreshComplete();
            recomend_list.loadMoreComplete();
        }
    });

    private void refresh() {
        //发接口
        initBanner();
        page = 1;
        if (getAuctionList != null) {
            getAuctionList.mac = BaseApplication.getLocalWifiMac(getActivity());
            getAuctionList.user_id = BaseApplication.BasePreferences.readUID();
            getAuctionList.page = page;
            // Only items of this tab's goods type are requested.
            getAuctionList.goods_type_id = id;
            getAuctionList.execute(getActivity(), false, 1);
        }

    }

    private void initView() {
        recomend_list = (XRecyclerView) view.findViewById(R.id.recomend_list);
        // Two columns that scroll vertically.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //设置间隙策略
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recomend_list.setLayoutManager(layoutManager);
        recomend_list.setRefreshProgressStyle(22);
        recomend_list.setLoadingMoreProgressStyle(25);
        recomend_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动状态变化时重新计算列分配
                layoutManager.invalidateSpanAssignments();
            }
        });
        adapter = new HomeAdapter(getActivity(), list);
        // addHeader calls adapter.setHeaderView, so it must run after the adapter is created and
        // before the adapter is attached.
        addHeader();
        recomend_list.setAdapter(adapter);
        recomend_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recomend_list.setLoadingMoreEnabled(true);
                refresh();
            }

            @Override
            public void onLoadMore() {
                // Same bound as a refresh. With allpage 2 and page 2, page becomes 3 and no
                // request is sent; a null info means nothing has loaded yet.
                page++;
                if (info == null || page > info.allpage) {
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    recomend_list.refreshComplete();
                    recomend_list.loadMoreComplete();
                } else {
                    getAuctionList.mac = BaseApplication.getLocalWifiMac(getActivity());
                    getAuctionList.user_id = BaseApplication.BasePreferences.readUID();
                    getAuctionList.page = page;
                    getAuctionList.goods_type_id = id;
                    getAuctionList.execute(getActivity(), false, 0);

                }
            }
        });

    }

    private OtherHeaderItem headerItem = new OtherHeaderItem();

    private void addHeader() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_other_header_layout, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);
        other_banner_view = (ConvenientBanner) headView.findViewById(R.id.other_banner_view);
        // The first drawable is the unselected dot and the second is the selected one; pages turn
        // automatically every 3000 ms.
        other_banner_view.setPageIndicator(new int[]{R.drawable.no_check_circle, R.drawable.checked_circle}).setPointViewVisible(true).startTurning(3000);
        other_banner_view.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        other_banner_view.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes bannerList, which holds the same banners given to setPages. The
                // banner's type picks the target: goods_id opens the item detail, url opens a web
                // page titled with the banner name, and is_miss_refund opens BaoPeiActivity.
                if (bannerList.get(position).getType().equals("goods_id")) {
                    startActivity(new Intent(getActivity(), GoodDetailActivity.class).
                            putExtra("id", bannerList.get(position).getValue()).
                            putExtra("auction_item_id", bannerList.get(position).getAucitem_id()).
                            putExtra("type", 0).
                            putExtra("time", bannerList.get(position).getLeft_time()));

                } else if (bannerList.get(position).getType().equals("url")) {
                    startActivity(new Intent(getActivity(), WebActivity.class).
                            putExtra("title", bannerList.get(position).getName()).
                            putExtra("url", bannerList.get(position).getValue()));
                } else if (bannerList.get(position).getType().equals("is_miss_refund")) {
                    startActivity(new Intent(getActivity(), BaoPeiActivity.class));
                } else if (bannerList.get(position).getType().equals("goods_type_id")) {
                    if (HomeFragment.homeF != null) {
                    }
                }
            }
        });
        adapter.setHeaderView(headView);
    }

    /**
     * Lets outside code reach the current tab: refreshData reruns refresh, and setData merges
     * updated item states into the shown list.
     */
    public interface OtherF {
        void setData(List<GoodData> data);

        void refreshData();
    }

    /**
     * Holds the listener of whichever instance ran its first onCreateView most recently; each new
     * one overwrites it.
     */
    public static OtherF otherF;
    private OtherF ownOtherF;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still holds this instance's listener, so a newer
        // tab's listener is not dropped.
        if (otherF == ownOtherF) {
            otherF = null;
        }
        // adapter is null only if onCreateView never ran for this instance.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
    }
}
