/*
 * Shows auction items in a two-column staggered list under a header that holds a banner carousel,
 * a rotating winner notice with an image, and three tabs that pick which list is loaded. initData
 * and refresh start the banner, scroll-bar and list requests, and their callbacks fill the shared
 * lists and notify the adapter. A request started with type 1 replaces the list, and one started
 * with type 0 appends the next page until info.allpage is passed. While the view exists, the
 * static recommendF lets other code trigger a refresh, merge live auction updates and add or
 * remove collections. Every callback uses adapter and recomend_list, so onCreateView must have run
 * initView before any request is sent.
 */
package com.lc.jingpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.ServerConnection;
import com.lc.jingpai.activity.BaoPeiActivity;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.WebActivity;
import com.lc.jingpai.adapter.HomeLeftAdapter;
import com.lc.jingpai.conn.GetAddUserCollection;
import com.lc.jingpai.conn.GetAuctionList;
import com.lc.jingpai.conn.GetBanner;
import com.lc.jingpai.conn.GetDeleteUserCollection;
import com.lc.jingpai.conn.GetScrollBar;
import com.lc.jingpai.conn.GetUserAuctioningList;
import com.lc.jingpai.conn.GetUserCollection;
import com.lc.jingpai.model.Banner;
import com.lc.jingpai.model.BannerInfo;
import com.lc.jingpai.model.GoodData;
import com.lc.jingpai.model.GoodItem;
import com.lc.jingpai.model.HomeInfo;
import com.lc.jingpai.model.Turntable;
import com.lc.jingpai.model.TurntableInfo;
import com.lc.jingpai.view.NetworkImageHolderView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends AppV4Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView looks up the list view through it.
     */
    private View view;
    private XRecyclerView recomend_list;
    private HomeLeftAdapter adapter;
    /**
     * The same instance is handed to HomeLeftAdapter, so callbacks and setData change it in place
     * and only need notifyDataSetChanged.
     */
    private List<GoodItem> list = new ArrayList<>();
    private LinearLayout header_change_layout;

    private RelativeLayout tongzhi_layout;
    private boolean isVisible;
    private TextView tv_hot_pat;
    private TextView tv_me_beat;
    private TextView tv_my_collect;
    /**
     * Set only in onClick; refreshList and onLoadMore branch on it, and any other value sends no
     * list request.
     */
    private int listType = 1;//1=人气竞拍，2=我的落后，3=我的收藏
    private ConvenientBanner home_banner_view;
    private ImageView tongzhi_right_img;
    /**
     * Response to the most recent list request of any tab; onLoadMore checks page against its
     * allpage, and while it is null every load-more ends with the no-more-data toast.
     */
    private HomeInfo info;
    /**
     * Winner entries from the scroll-bar request; the rotation runnable counts over them and the
     * handler loads each entry's image.
     */
    private List<Turntable> turntables = new ArrayList<>();
    /**
     * One HTML-formatted line per entry of turntables, rebuilt on each scroll-bar response.
     */
    private List<String> noticeList = new ArrayList<>();
    /**
     * Filled from the same list as the banner pages, so a click position on the carousel indexes
     * the matching Banner.
     */
    private List<Banner> bannerList = new ArrayList<>();

    @Override
    protected int layoutId() {
        return 0;
    }

    /**
     * Arguments bundle is empty; the fragment reads nothing from it.
     */
    public static RecommendFragment newInstance() {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Records visibility and tries a lazy load each time the hint turns true; lazyLoad still does
     * nothing until onCreateView has set isPrepared.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    private void onVisible() {
        lazyLoad();
    }

    /**
     * Set only after initView, so lazyLoad can never send requests before the adapter and list
     * view exist.
     */
    private boolean isPrepared;

    /**
     * 懒加载
     */
    protected void lazyLoad() {
        // Both flags are needed: a hint that arrives before the view exists is ignored here, and
        // onCreateView then loads the data itself.
        if (isPrepared && isVisible) {
            initData();
        }
    }

    /**
     * Banner request; its callback supplies both the carousel pages and the click targets.
     */
    private GetBanner getBanner = new GetBanner("", "", new AsyCallBack<BannerInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object obj, BannerInfo info) throws Exception {
            super.onSuccess(toast, type, obj, info);
            // bannerList backs the click handler, so it is swapped together with the banner
            // pages, only when the new list has entries.
            if (info.list.size() > 0) {
                bannerList.clear();
                bannerList.addAll(info.list);
                home_banner_view.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, info.list);
            }
        }
    });
    /**
     * Replaces turntables, turns each entry into one notice line, then restarts the rotation so it
     * begins at the first new entry; for example 3 entries give 3 lines and images cycling through
     * indexes 0, 1 and 2.
     */
    private GetScrollBar getScrollBar = new GetScrollBar(new AsyCallBack<TurntableInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object obj, TurntableInfo info) throws Exception {
            super.onSuccess(toast, type, obj, info);
            turntables.clear();
            noticeList.clear();
            turntables.addAll(info.list);
            for (int i = 0; i < turntables.size(); i++) {
                // Black font spans carry the fixed text, and the user name and price with its yuan
                // suffix are set in the red colour.
                String newItem = "<font size=\"3\" color=\"black\">恭喜用户</font>" + "<font size=\"3\" color=\"#f42e38\">" + turntables.get(i).getUser_name() +
                        "</font><font size=\"3\" color=\"black\">以</font><font size=\"3\" color=\"#f42e38\">"
                        + turntables.get(i).getDeal_price() + "元</font><font size=\"3\" color=\"black\">获得"
                        + turntables.get(i).getGoods_name() + "</font>";
                noticeList.add(newItem);
            }
            startPlay();
        }
    });
    /**
     * 1-based page index: refreshList sets it to 1 and onLoadMore raises it before checking it
     * against info.allpage.
     */
    private int page = 1;
    /**
     * The int passed to execute returns here as type: refreshList passes 1, so the page replaces
     * the list, and onLoadMore passes 0, so it is appended.
     */
    private GetAuctionList getAuctionList = new GetAuctionList("", new AsyCallBack<HomeInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object obj, HomeInfo info) throws Exception {
            super.onSuccess(toast, type, obj, info);
            RecommendFragment.this.info = info;
            if (type == 1) {
                list.clear();
            }
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
        }

        // Stops both the pull-to-refresh and the load-more indicator, so whichever gesture started
        // the request is released.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            recomend_list.refreshComplete();
            recomend_list.loadMoreComplete();
        }
    });

    /**
     * Same handling as getAuctionList, for the tab with listType 2.
     */
    private GetUserAuctioningList getUserAuctioningList = new GetUserAuctioningList(new AsyCallBack<HomeInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object obj, HomeInfo info) throws Exception {
            super.onSuccess(toast, type, obj, info);
            RecommendFragment.this.info = info;
            if (type == 1) {
                list.clear();
            }
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            recomend_list.refreshComplete();
            recomend_list.loadMoreComplete();
        }
    });
    /**
     * Same handling as getAuctionList, for the tab with listType 3.
     */
    private GetUserCollection getUserCollection = new GetUserCollection(new AsyCallBack<HomeInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object obj, HomeInfo info) throws Exception {
            super.onSuccess(toast, type, obj, info);
            RecommendFragment.this.info = info;
            if (type == 1) {
                list.clear();
            }
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            recomend_list.refreshComplete();
            recomend_list.loadMoreComplete();
        }
    });
    /**
     * On success marks the item at collectPo as collected ("1"), redraws the list and asks
     * OtherFragment to reload; onEnd shows the server message whatever the result.
     */
    private GetAddUserCollection getAddUserCollection = new GetAddUserCollection(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object t, Object object) throws Exception {
            super.onSuccess(toast, type, t, object);
            // collectPo is read when the response arrives, so it holds the position from the most
            // recent collect or deleteCollect call.
            list.get(collectPo).is_collection = "1";
            adapter.notifyDataSetChanged();
            if (OtherFragment.otherF != null) {
                OtherFragment.otherF.refreshData();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * On success marks the item as not collected ("2") and has OtherFragment reload; it shows no
     * toast because onEnd is not overridden.
     */
    private GetDeleteUserCollection getDeleteUserCollection = new GetDeleteUserCollection(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object t, Object object) throws Exception {
            super.onSuccess(toast, type, t, object);
            list.get(collectPo).is_collection = "2";
            adapter.notifyDataSetChanged();
            if (OtherFragment.otherF != null) {
                OtherFragment.otherF.refreshData();
            }
        }
    });

    /**
     * List position of the item from the last collect or deleteCollect call.
     */
    private int collectPo = 0;

    /**
     * Order matters here: initView builds the views and adapter, isPrepared opens lazyLoad,
     * initData sends the first requests, and only then is the RecommendF handle published.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recomend, null);
        initView();
        isPrepared = true;
        // If the visibility hint turns true after this, lazyLoad sends the same requests a second
        // time.
        initData();
        // The handle is also kept in ownRecommendF so that onDestroyView clears the static field
        // only when it still belongs to this fragment.
        recommendF = ownRecommendF = new RecommendF() {
            @Override
            public void refreshData() {
                refresh();
            }

            // Merges live updates by auction_item_id: for each shown item the first match copies
            // status, left_time into time and bid_price into deal_price. For example, if the list
            // shows A and B and lists holds only B, only B changes; items without a match keep
            // their values.
            @Override
            public void setData(List<GoodData> lists) {
                for (int j = 0; j < list.size(); j++) {
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).auction_item_id.equals(list.get(j).auction_item_id)) {
                            list.get(j).status = lists.get(i).status;
                            list.get(j).time = lists.get(i).left_time;
                            list.get(j).deal_price = lists.get(i).bid_price;
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            // Stores the position for the response callback, fills the request fields from the
            // current user and device, and sends the add request; deleteCollect below does the
            // same with the delete request.
            @Override
            public void collect(String good_id, int position) {
                collectPo = position;
                getAddUserCollection.mac = BaseApplication.getLocalWifiMac(getActivity());
                getAddUserCollection.user_id = BaseApplication.BasePreferences.readUID();
                getAddUserCollection.goods_id = good_id;
                getAddUserCollection.execute(getActivity());
            }

            @Override
            public void deleteCollect(String good_id, int position) {
                collectPo = position;
                getDeleteUserCollection.mac = BaseApplication.getLocalWifiMac(getActivity());
                getDeleteUserCollection.user_id = BaseApplication.BasePreferences.readUID();
                getDeleteUserCollection.goods_id = good_id;
                getDeleteUserCollection.execute(getActivity());
            }
        };
        return view;
    }

    /**
     * Operations exposed to other screens through the static recommendF field.
     */
    public interface RecommendF {
        void refreshData();

        void setData(List<GoodData> lists);

        void collect(String good_id, int position);

        void deleteCollect(String good_id, int position);
    }

    /**
     * Null before onCreateView and after the owning fragment's onDestroyView, so callers have to
     * check it before use.
     */
    public static RecommendF recommendF;
    private RecommendF ownRecommendF;

    /**
     * Serialises the current list with BaseApplication.jsonUtil.goodlist and sends it through the
     * shared ServerConnection instance.
     */
    private void sendGoodList() {
        String sendmsg = BaseApplication.jsonUtil.goodlist(BaseApplication.getLocalWifiMac(getActivity()), list);
        ServerConnection.getInstance().sendMessage(sendmsg);
    }


    /**
     * Sends banner and scroll-bar requests through execute(this), then refresh sends them again
     * through execute(getActivity(), false) and also loads list page 1, so each initData requests
     * the banner and scroll bar twice.
     */
    private void initData() {
        getBanner.mac = BaseApplication.getLocalWifiMac(getActivity());
        getBanner.user_id = BaseApplication.BasePreferences.readUID();
        getBanner.execute(this);
        getScrollBar.mac = BaseApplication.getLocalWifiMac(getActivity());
        getScrollBar.user_id = BaseApplication.BasePreferences.readUID();
        getScrollBar.execute(this);
        refresh();

    }

    private void initView() {
        recomend_list = (XRecyclerView) view.findViewById(R.id.recomend_list);
        // Two columns with vertical scrolling.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //设置间隙策略为0，防止item自动换位
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        recomend_list.setLayoutManager(layoutManager);
        recomend_list.setRefreshProgressStyle(22);
        recomend_list.setLoadingMoreProgressStyle(25);
        recomend_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With gap handling set to none, the manager does not move items between columns
                // itself, so span assignments are recomputed on every scroll state change.
                layoutManager.invalidateSpanAssignments();
            }
        });
        recomend_list.setPullRefreshEnabled(true);
        recomend_list.setLoadingMoreEnabled(true);
        recomend_list.setHasFixedSize(true);
        // Created before addHeader, because addHeader hands the header view to this adapter.
        adapter = new HomeLeftAdapter(getActivity(), list);
        addHeader();
        recomend_list.setAdapter(adapter);
        recomend_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Enabled again so that, once the list is reset to page 1, load-more works as
                // before.
                recomend_list.setLoadingMoreEnabled(true);
                refresh();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the check: with allpage 3, pages 2 and 3 load, and from
                // then on each load-more shows the toast while page keeps growing until
                // refreshList sets it back to 1.
                page++;
                if (info != null && page <= info.allpage) {
                    if (listType == 1) {
                        getAuctionList.mac = BaseApplication.getLocalWifiMac(getActivity());
                        getAuctionList.user_id = BaseApplication.BasePreferences.readUID();
                        getAuctionList.page = page;
                        getAuctionList.goods_type_id = "";
                        // Passing 0 tells the callback to append instead of replacing the list.
                        getAuctionList.execute(getActivity(), false, 0);
                    } else if (listType == 2) {
                        getUserAuctioningList.mac = BaseApplication.getLocalWifiMac(getActivity());
                        getUserAuctioningList.user_id = BaseApplication.BasePreferences.readUID();
                        getUserAuctioningList.page = page;
                        getUserAuctioningList.execute(getActivity(), false, 0);
                    } else if (listType == 3) {
                        getUserCollection.mac = BaseApplication.getLocalWifiMac(getActivity());
                        getUserCollection.user_id = BaseApplication.BasePreferences.readUID();
                        getUserCollection.page = page;
                        getUserCollection.execute(getActivity(), false, 0);
                    }
                } else {
                    // No request is sent on this path, so no onEnd will arrive; the indicators are
                    // stopped here instead.
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    recomend_list.refreshComplete();
                    recomend_list.loadMoreComplete();
                }
            }
        });
    }

    private void addHeader() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.recomend_header_layout, null);
        // The header is scaled before its child views are looked up.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);
        tongzhi_layout = (RelativeLayout) headView.findViewById(R.id.tongzhi_layout);
        header_change_layout = (LinearLayout) headView.findViewById(R.id.header_change_layout);
        tv_hot_pat = (TextView) headView.findViewById(R.id.tv_hot_pat);
        tv_hot_pat.setOnClickListener(this);
        tv_me_beat = (TextView) headView.findViewById(R.id.tv_me_beat);
        tv_me_beat.setOnClickListener(this);
        tv_my_collect = (TextView) headView.findViewById(R.id.tv_my_collect);
        tv_my_collect.setOnClickListener(this);
        home_banner_view = (ConvenientBanner) headView.findViewById(R.id.home_banner_view);
        // Two indicator drawables, unchecked first and checked second; startTurning flips the page
        // every 3000 ms.
        home_banner_view.setPageIndicator(new int[]{
                R.drawable.no_check_circle,
                R.drawable.checked_circle}).setPointViewVisible(true).startTurning(3000);//设置翻页的效果，不需要翻页效果可用不设
        home_banner_view.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        home_banner_view.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens a screen based on the banner's type string: goods_id opens the item detail
                // with value as id plus aucitem_id and left_time, url opens WebActivity with name
                // and value, and is_miss_refund opens BaoPeiActivity.
                if (bannerList.get(position).getType().equals("goods_id")) {//拍品轮播图
                    startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("id", bannerList.get(position).getValue()).putExtra("auction_item_id", bannerList.get(position).getAucitem_id()).putExtra("type", 0)
                            .putExtra("time", bannerList.get(position).getLeft_time()));
                } else if (bannerList.get(position).getType().equals("url")) {//URL轮播图
                    startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", bannerList.get(position).getName()).putExtra("url", bannerList.get(position).getValue()));
                } else if (bannerList.get(position).getType().equals("is_miss_refund")) {//未中拍退款说明
                    startActivity(new Intent(getActivity(), BaoPeiActivity.class));
                } else if (bannerList.get(position).getType().equals("goods_type_id")) {//分类搜索
                    if (HomeFragment.homeF != null) {
                    }
                }
            }
        });
        tongzhi_right_img = (ImageView) headView.findViewById(R.id.tongzhi_right_img);
        // Header goes to the adapter, which places it above the items.
        adapter.setHeaderView(headView);
    }

    /**
     * Current rotation task; startPlay replaces it and onDestroy removes it from the handler.
     */
    private Runnable runnable;
    /**
     * 1-based counter of the notice shown last; 0 means the rotation has not ticked yet.
     */
    private int topPosition = 0;

    /* 轮播时加载通知栏右侧图片 */
    private Handler handler = new Handler() {
        // msg.what is the index of the entry whose image loads. Any exception, such as an index
        // left stale after the list is refilled, is swallowed.
        public void handleMessage(Message msg) {
            try {
                int position = msg.what;
                if (position >= 0) {
                    // The image view exists only once addHeader has run.
                    if (tongzhi_right_img != null)
                        GlideLoader.getInstance().get(getActivity(), turntables.get(position).getMain_img(), tongzhi_right_img, R.mipmap.zhanw1);
                }
            } catch (Exception e) {
            }

        }
    };

    /**
     * Removes the earlier runnable so only one rotation chain runs, then ticks every 3000 ms. With
     * 3 entries topPosition goes 1, 2, 3, giving indexes 0, 1, 2, and the next tick sees 4 > 3 and
     * returns to 1.
     */
    private void startPlay() {
        topPosition = 0;
        handler.removeCallbacks(runnable);
        runnable = new Runnable() {
            @Override
            public void run() {
                if (null != turntables && turntables.size() > 0) {
                    //记录topView滚动到哪个模块
                    if ((topPosition + 1) > turntables.size()) {
                        topPosition = 1;
                    } else {
                        topPosition += 1;
                    }
                    // Turns the 1-based counter into the list index sent as msg.what.
                    int position = topPosition - 1;

                    if (position < 0) {

                    } else {
                        try {
                            handler.sendEmptyMessage(position);
                        } catch (Exception e) {

                        }

                    }
                    // The repost happens only while turntables has entries, so an empty response
                    // ends the chain.
                    handler.postDelayed(runnable, 3000);
                }
            }
        };
        handler.postDelayed(runnable, 3000);
    }


    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onClick(View v) {
        // Each tab greys all three labels, turns its own label black and sets listType; every
        // click, the default case included, then reloads everything.
        switch (v.getId()) {
            case R.id.tv_hot_pat:
                clearColor();
                tv_hot_pat.setTextColor(getResources().getColor(R.color.black));
                listType = 1;
                break;
            case R.id.tv_me_beat:
                clearColor();
                tv_me_beat.setTextColor(getResources().getColor(R.color.black));
                listType = 2;
                break;
            case R.id.tv_my_collect:
                clearColor();
                tv_my_collect.setTextColor(getResources().getColor(R.color.black));
                listType = 3;
                break;
            default:
                break;
        }
        refresh();
    }

    /**
     * Reloads banner, scroll bar and the list of the current tab, starting again from page 1.
     */
    private void refresh() {
        getBanner.mac = BaseApplication.getLocalWifiMac(getActivity());
        getBanner.user_id = BaseApplication.BasePreferences.readUID();
        getBanner.execute(getActivity(), false);
        getScrollBar.mac = BaseApplication.getLocalWifiMac(getActivity());
        getScrollBar.user_id = BaseApplication.BasePreferences.readUID();
        getScrollBar.execute(getActivity(), false);
        refreshList();
    }

    /**
     * Sends page 1 with type 1 so the callback replaces the list rather than appending to it.
     */
    private void refreshList() {
        page = 1;
        if (listType == 1) {
            getAuctionList.mac = BaseApplication.getLocalWifiMac(getActivity());
            getAuctionList.user_id = BaseApplication.BasePreferences.readUID();
            getAuctionList.page = page;
            getAuctionList.goods_type_id = "";
            getAuctionList.execute(getActivity(), false, 1);
        } else if (listType == 2) {
            getUserAuctioningList.mac = BaseApplication.getLocalWifiMac(getActivity());
            getUserAuctioningList.user_id = BaseApplication.BasePreferences.readUID();
            getUserAuctioningList.page = page;
            getUserAuctioningList.execute(getActivity(), false, 1);
        } else if (listType == 3) {
            getUserCollection.mac = BaseApplication.getLocalWifiMac(getActivity());
            getUserCollection.user_id = BaseApplication.BasePreferences.readUID();
            getUserCollection.page = page;
            getUserCollection.execute(getActivity(), false, 1);
        }
    }

    /**
     * Resets all three tab labels to the unselected grey before the chosen one is highlighted.
     */
    private void clearColor() {
        tv_hot_pat.setTextColor(getResources().getColor(R.color.gray_656565));
        tv_me_beat.setTextColor(getResources().getColor(R.color.gray_656565));
        tv_my_collect.setTextColor(getResources().getColor(R.color.gray_656565));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's item timers, since the adapter is not used after the fragment is
        // destroyed.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
        // The notice rotation reposts itself, so it is dropped with the fragment.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A newer instance may already have set recommendF in its onCreateView; comparing against
        // ownRecommendF keeps that registration.
        if (recommendF == ownRecommendF) {
            recommendF = null;
        }
    }
}
