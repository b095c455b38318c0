/*
 * Runs the home screen: a banner carousel, a rotating ticker of recent winning bids, and a
 * two-column grid of auction items that switches between three lists. refresh reloads the banner
 * and ticker and then calls refreshList, which resets page to 1 and fetches the list chosen by
 * listType so the callback clears list before appending; onLoadMore fetches the next page, which
 * is appended. All three list callbacks write into the same list and info fields that HomeAdapter
 * and the paging check read. A static HomeF hook lets other code trigger a reload or patch item
 * status, time and price in place. The ticker is driven by a Handler whose runnable reposts itself
 * every 3 s.
 */
package com.lc.jingpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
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
import com.lc.jingpai.LongConnectionService;
import com.lc.jingpai.R;
import com.lc.jingpai.ServerConnection;
import com.lc.jingpai.activity.BaoPeiActivity;
import com.lc.jingpai.activity.ChongZhiActivity;
import com.lc.jingpai.activity.ChongZhiWebActivity;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.LoginActivity;
import com.lc.jingpai.activity.MessageActivity;
import com.lc.jingpai.activity.SearchActivity;
import com.lc.jingpai.activity.ShowActivity;
import com.lc.jingpai.activity.WebActivity;
import com.lc.jingpai.adapter.HomeAdapter;
import com.lc.jingpai.conn.GetAuctionList;
import com.lc.jingpai.conn.GetBanner;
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

/**
 * One onClick switch serves the top bar views, the shortcut tiles and the three list tabs in the
 * header.
 */
public class HomeFragment extends AppV4Fragment implements View.OnClickListener {
    private XRecyclerView home_xrlistview;
    private HomeAdapter adapter;

    private LinearLayout home_search_layout;

    private LinearLayout home_right_layout;

    private ImageView home_baopei_img;

    private RelativeLayout tongzhi_layout;
    private LinearLayout header_change_layout;
    private TextView tv_hot_pat, tv_me_beat, tv_my_collect;
    private TextView line_hot_pat, line_me_beat, line_my_collect;

    private ConvenientBanner home_banner_view;

    private LinearLayout layout_chongzhi, layout_share, layout_xinshoudaohang, layout_help;

    private View view;

    /**
     * Holds the last response of whichever list was fetched most recently; onLoadMore compares
     * page against its allpage, and while it is null no next page is requested.
     */
    private HomeInfo info;
    /**
     * Backing list handed to HomeAdapter in initView; it is only cleared and appended to, never
     * replaced, so the adapter sees every change after notifyDataSetChanged.
     */
    private List<GoodItem> list = new ArrayList<>();

    /**
     * Selects which request fills the grid: 1 uses GetAuctionList, 2 GetUserAuctioningList, 3
     * GetUserCollection; set by the header tabs.
     */
    private int listType = 1;

    /**
     * Built in onCreateView and used both to start LongConnectionService and to stop it in
     * onDestroy.
     */
    private Intent intent;

    /**
     * turntables and noticeList stay parallel: entry i of noticeList is the markup built from
     * turntables entry i, and the handler reads both with the same index.
     */
    private List<Turntable> turntables = new ArrayList<>();
    private List<String> noticeList = new ArrayList<>();
    private List<Banner> bannerList = new ArrayList<>();

    /**
     * The constructor gets two empty strings; mac and user_id are set in refresh before every
     * execute.
     */
    private GetBanner getBanner = new GetBanner("", "", new AsyCallBack<BannerInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, BannerInfo bannerInfo) throws Exception {
            super.onSuccess(toast, type, o, bannerInfo);
            // Pages and bannerList are only replaced, together, when the response has at least
            // one banner, so click positions index the same entries the pages were built from.
            if (bannerInfo.list.size() > 0) {
                bannerList.clear();
                bannerList.addAll(bannerInfo.list);
                home_banner_view.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {

                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerInfo.list);//自定义布局
            }
        }
    });

    /**
     * Rebuilds both ticker lists from scratch on each response and then restarts the ticker from
     * its first entry.
     */
    private GetScrollBar getScrollBar = new GetScrollBar(new AsyCallBack<TurntableInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, TurntableInfo turntableInfo) throws Exception {
            super.onSuccess(toast, type, o, turntableInfo);
            noticeList.clear();
            turntables.clear();
            turntables.addAll(turntableInfo.list);
            for (int i = 0; i < turntables.size(); i++) {
                // Builds font markup for Html.fromHtml: the user name and the price plus the yuan
                // sign go in the red color, the surrounding words and the goods name in black.
                String title = "<font size=\"3\" color=\"black\">恭喜用户</font><font size=\"3\" color=\"#f42e38\">" + turntables.get(i).getUser_name() + "</font>" +
                        "<font size=\"3\" color=\"black\">以</font><font size=\"3\" color=\"#f42e38\">" + turntables.get(i).getDeal_price() + "元" +
                        "</font><font size=\"3\" color=\"black\">获得" + turntables.get(i).getGoods_name() + "</font>";
                noticeList.add(title);
            }
            // startPlay cancels the previous runnable, so repeated refreshes do not stack several
            // tickers.
            startPlay();

        }
    });
    /**
     * One-based page number, reset to 1 by refreshList and incremented by onLoadMore.
     */
    private int page = 1;

    /**
     * refreshList passes 1 and onLoadMore passes 0 as the last execute argument, and that value
     * arrives here as type: 1 replaces the grid contents, 0 appends the next page. The UID read
     * here is overwritten before every execute.
     */
    private GetAuctionList getAuctionList = new GetAuctionList(BaseApplication.BasePreferences.readUID(), new AsyCallBack<HomeInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, HomeInfo homeInfo) throws Exception {
            super.onSuccess(toast, type, o, homeInfo);
            info = homeInfo;
            if (type == 1) {
                list.clear();
            }
            list.addAll(homeInfo.list);
            // adapter is never null here because initView runs before the first refresh in
            // onCreateView.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The same callback serves pull-to-refresh and load-more, so both indicators are
            // stopped whichever one started the request.
            home_xrlistview.refreshComplete();
            home_xrlistview.loadMoreComplete();
        }
    });

    /**
     * Same replace-or-append logic as the auction list; because all three requests share list,
     * switching tabs swaps the grid contents when the response arrives.
     */
    private GetUserAuctioningList getUserAuctioningList = new GetUserAuctioningList(new AsyCallBack<HomeInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, HomeInfo homeInfo) throws Exception {
            super.onSuccess(toast, type, o, homeInfo);
            info = homeInfo;
            if (type == 1) {
                list.clear();
            }
            list.addAll(homeInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            home_xrlistview.refreshComplete();
            home_xrlistview.loadMoreComplete();
        }
    });

    /**
     * Third variant of the shared list callback, for the collection tab.
     */
    private GetUserCollection getUserCollection = new GetUserCollection(new AsyCallBack<HomeInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, HomeInfo homeInfo) throws Exception {
            super.onSuccess(toast, type, o, homeInfo);
            info = homeInfo;
            if (type == 1) {
                list.clear();
            }
            list.addAll(homeInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            home_xrlistview.refreshComplete();
            home_xrlistview.loadMoreComplete();
        }
    });

    @Override
    protected int layoutId() {
        // Returns 0 because onCreateView is overridden and inflates the layout itself.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        // The whole inflated tree goes through the screen-scaling helper before any child is
        // looked up.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        intent = new Intent(getActivity(), LongConnectionService.class);

        // initView must run first: it creates adapter and the list view and, through addHeader,
        // the banner and ticker views that the callbacks started by refresh use.
        initView();
        refresh();
        setLongConn();

        // Sends a home connection message built from the device's Wi-Fi MAC over the
        // ServerConnection singleton.
        String sendmsg = BaseApplication.jsonUtil.homeConnection(BaseApplication.getLocalWifiMac(getActivity()));
        ServerConnection.getInstance().sendMessage(sendmsg);
        // The same instance goes into the static homeF and into ownHomeF, so onDestroyView can
        // tell whether the static hook still belongs to this fragment.
        homeF = ownHomeF = new HomeF() {
            @Override
            public void refreshData() {
                refresh();
            }

            @Override
            public void setData(List<GoodData> datas) {

                // For each grid item, scans datas for the first entry with the same
                // auction_item_id and copies status, left_time into time and bid_price into
                // deal_price; items with no match keep their values. E.g. item "7" and a pushed
                // entry "7" with bid_price 15 ends with deal_price 15.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < datas.size(); j++) {
                        if (datas.get(j).auction_item_id.equals(list.get(i).auction_item_id)) {
                            list.get(i).status=datas.get(j).status;
                            list.get(i).time=datas.get(j).left_time;
                            list.get(i).deal_price=datas.get(j).bid_price;
                            // Stops at the first match, so later entries in datas with the same id
                            // are ignored for this item.
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();

            }
        };
        return view;
    }

    private void setLongConn() {
        // Starts the long-connection service with the intent built in onCreateView.
        getActivity().startService(intent);
    }


    private void initView() {
        home_search_layout = (LinearLayout) view.findViewById(R.id.home_search_layout);
        home_search_layout.setOnClickListener(this);

        home_right_layout = (LinearLayout) view.findViewById(R.id.home_right_layout);
        home_right_layout.setOnClickListener(this);

        home_baopei_img = (ImageView) view.findViewById(R.id.home_baopei_img);
        home_baopei_img.setOnClickListener(this);

        home_xrlistview = (XRecyclerView) view.findViewById(R.id.home_xrlistview);
        // Two columns per row for the item grid.
        home_xrlistview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        home_xrlistview.setRefreshProgressStyle(22);
        home_xrlistview.setLoadingMoreProgressStyle(25);

        // addHeader runs between creating the adapter and attaching it, and assigns every header
        // view the click handler and callbacks rely on.
        adapter = new HomeAdapter(getActivity(), list);
        addHeader();
        home_xrlistview.setAdapter(adapter);
        home_xrlistview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh turns load-more back on before reloading page 1.
                home_xrlistview.setLoadingMoreEnabled(true);
                refresh();
            }

            @Override
            public void onLoadMore() {
                // page is increased before the check, so with allpage 3 and page 3 the next
                // attempt computes 4 > 3, shows the no-more-data toast and stops both indicators
                // without a request.
                page++;
                if (info == null || page > info.allpage) {
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    home_xrlistview.refreshComplete();
                    home_xrlistview.loadMoreComplete();
                } else {
                    if (listType == 1) {
                        getAuctionList.mac = BaseApplication.getLocalWifiMac(getActivity());
                        // With no stored UID the general list sends a single space as user_id.
                        if (BaseApplication.BasePreferences.readUID().equals("")) {
                            getAuctionList.user_id = " ";
                        } else {
                            getAuctionList.user_id = BaseApplication.BasePreferences.readUID();
                        }
                        getAuctionList.page = page;
                        getAuctionList.goods_type_id = "";
                        // Last argument 0 makes the callback append this page.
                        getAuctionList.execute(getActivity(), false, 0);
                    } else if (listType == 2) {
                        // Unlike refreshList, load-more for tabs 2 and 3 sends the stored UID
                        // without the space substitution.
                        getUserAuctioningList.mac = BaseApplication.getLocalWifiMac(getActivity());
                        getUserAuctioningList.user_id = BaseApplication.BasePreferences.readUID();
                        getUserAuctioningList.page = page;
                        getUserAuctioningList.execute(getActivity(), false, 0);
                    } else if (listType == 3) {
                        getUserCollection.mac = BaseApplication.getLocalWifiMac(getActivity());
                        getUserCollection.user_id = BaseApplication.BasePreferences.readUID();
                        getUserCollection.page = page;
                        // Like the other two lists, this passes 0, so the page is appended.
                        getUserCollection.execute(getActivity(), false, 0);
                    }
                }
            }
        });
    }

    /**
     * Reloads the banner and ticker on every call, so tab clicks and onResume refresh them
     * together with the list.
     */
    private void refresh() {

        getBanner.mac = BaseApplication.getLocalWifiMac(getActivity());
        getBanner.user_id = BaseApplication.BasePreferences.readUID();
        getBanner.execute(this);

        getScrollBar.mac = BaseApplication.getLocalWifiMac(getActivity());
        getScrollBar.user_id = BaseApplication.BasePreferences.readUID();
        getScrollBar.execute(this);

        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded every time the fragment resumes, including right after the load started
        // in onCreateView.
        refresh();
    }

    private void refreshList() {
        // Paging always restarts at 1 here, and execute is given 1 so the callback replaces the
        // grid contents.
        page = 1;
        if (listType == 1) {
            getAuctionList.mac = BaseApplication.getLocalWifiMac(getActivity());
            if (BaseApplication.BasePreferences.readUID().equals("")) {
                getAuctionList.user_id = " ";
            } else {
                getAuctionList.user_id = BaseApplication.BasePreferences.readUID();
            }
            getAuctionList.page = page;
            getAuctionList.goods_type_id = "";
            getAuctionList.execute(getActivity(), false, 1);
        } else if (listType == 2) {
            // Tabs 2 and 3 need a logged-in user: with no UID a login prompt toast is shown, but
            // the request still goes out with a space as user_id.
            if (BaseApplication.BasePreferences.readUID().equals("")) {
                getUserAuctioningList.user_id = " ";
                UtilToast.show("请登录");
            } else {
                getUserAuctioningList.user_id = BaseApplication.BasePreferences.readUID();
            }
            getUserAuctioningList.mac = BaseApplication.getLocalWifiMac(getActivity());
            getUserAuctioningList.page = page;
            getUserAuctioningList.execute(getActivity(), false, 1);
        } else if (listType == 3) {
            if (BaseApplication.BasePreferences.readUID().equals("")) {
                getUserCollection.user_id = " ";
                UtilToast.show("请登录");
            } else {
                getUserCollection.user_id = BaseApplication.BasePreferences.readUID();
            }
            getUserCollection.mac = BaseApplication.getLocalWifiMac(getActivity());
            getUserCollection.page = page;
            getUserCollection.execute(getActivity(), false, 1);
        }
    }

    private void addHeader() {
        // Header layout holding the banner, shortcut tiles, ticker and list tabs; it scrolls with
        // the grid once added.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.recomend_header_layout, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);
        tongzhi_layout = (RelativeLayout) headView.findViewById(R.id.tongzhi_layout);
        header_change_layout = (LinearLayout) headView.findViewById(R.id.header_change_layout);
        tv_hot_pat = (TextView) headView.findViewById(R.id.tv_hot_pat);
        tv_hot_pat.setOnClickListener(this);
        tv_me_beat = (TextView) headView.findViewById(R.id.tv_me_beat);
        tv_me_beat.setOnClickListener(this);
        tv_my_collect = (TextView) headView.findViewById(R.id.tv_my_collect);
        tv_my_collect.setOnClickListener(this);
        line_hot_pat = (TextView) headView.findViewById(R.id.line_hot_pat);
        line_me_beat = (TextView) headView.findViewById(R.id.line_me_beat);
        line_my_collect = (TextView) headView.findViewById(R.id.line_my_collect);
        layout_chongzhi = (LinearLayout) headView.findViewById(R.id.layout_chongzhi);
        layout_chongzhi.setOnClickListener(this);
        layout_share = (LinearLayout) headView.findViewById(R.id.layout_share);
        layout_share.setOnClickListener(this);
        layout_xinshoudaohang = (LinearLayout) headView.findViewById(R.id.layout_xinshoudaohang);
        layout_xinshoudaohang.setOnClickListener(this);
        layout_help = (LinearLayout) headView.findViewById(R.id.layout_help);
        layout_help.setOnClickListener(this);
        home_banner_view = (ConvenientBanner) headView.findViewById(R.id.home_banner_view);
        // Two indicator drawables (unselected, selected) and automatic page turning every 3000 ms.
        home_banner_view.setPageIndicator(new int[]{R.drawable.no_check_circle, R.drawable.checked_circle})
                .setPointViewVisible(true).startTurning(3000);
        home_banner_view.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        home_banner_view.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes bannerList; goods_id opens the item detail with value as id,
                // the auction item id, type 0 and the left time; url opens a web page titled with
                // the banner name; is_miss_refund opens BaoPeiActivity. No other type starts an
                // activity.
                if (bannerList.get(position).getType().equals("goods_id")) {
                    startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("id", bannerList.get(position).getValue()).
                            putExtra("auction_item_id",bannerList.get(position).getAucitem_id()).putExtra("type", 0).putExtra("time",bannerList.get(position).getLeft_time()));
                } else if (bannerList.get(position).getType().equals("url")) {
                    startActivity(new Intent(getActivity(), ChongZhiWebActivity.class).putExtra("title", bannerList.get(position).getName())
                            .putExtra("url", bannerList.get(position).getValue()));
                } else if (bannerList.get(position).getType().equals("is_miss_refund")) {
                    startActivity(new Intent(getActivity(), BaoPeiActivity.class));
                }
                else if(bannerList.get(position).getType().equals("goods_type_id"))
                {
                    if(homeF!=null)
                    {
                    }
                }

            }
        });
        // The ticker image and text views are assigned only here; the handler null-checks both.
        tongzhi_right_img = (ImageView) headView.findViewById(R.id.tongzhi_right_img);
        tv_message = (TextView) headView.findViewById(R.id.tv_message);
        home_xrlistview.addHeaderView(headView);

    }

    /**
     * One-based ticker counter; 0 means no entry has been shown since the last startPlay.
     */
    private int topPosition = 0;
    /**
     * Created with the default constructor, so it runs messages on the looper of the thread that
     * constructs the fragment; msg.what carries the ticker index.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                int position = msg.what;
                // The message value is the index of the entry to show.
                if (position >= 0 && tongzhi_right_img != null) {
                    if (tongzhi_right_img != null) {
                        // Loads the main image of the current ticker entry, with a placeholder
                        // until it arrives.
                        GlideLoader.getInstance().get(getActivity(), turntables.get(position).getMain_img(), tongzhi_right_img, R.mipmap.zhanw1);
                    }
                    // Slides the message view 800 pixels upward over 1.5 s while the new text is
                    // set.
                    TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -800.0f);
                    animation.setDuration(1500);
                    if (tv_message != null) {
                        tv_message.startAnimation(animation);
                        tv_message.setText(Html.fromHtml(noticeList.get(position)));
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Current ticker task, kept so startPlay and onDestroy can remove it from the handler.
     */
    private Runnable runnable;

    private void startPlay() {
        topPosition = 0;
        handler.removeCallbacks(runnable);
        runnable = new Runnable() {
            @Override
            public void run() {
                // With no entries the runnable stops reposting itself; the next ticker response
                // restarts it through startPlay.
                if (turntables != null && turntables.size() > 0) {
                    // topPosition cycles 1, …, n and then back to 1, where n is the number of
                    // ticker entries. With 3 entries successive runs give message values 0, 1, 2,
                    // 0, …
                    if (topPosition + 1 > turntables.size()) {//如果播放到最后一个，再次从0开始轮播
                        topPosition = 1;
                    } else {
                        topPosition = topPosition + 1;
                    }
                    int position = topPosition - 1;
                    if (position >= 0) {
                        try {
                            handler.sendEmptyMessage(position);
                        } catch (Exception e) {
                        }
                    }
                    // Reposts itself so each following entry is shown 3 s after the previous one.
                    handler.postDelayed(runnable, 3000);
                }
            }
        };
        // The first entry appears 3 s after startPlay, not immediately.
        handler.postDelayed(runnable, 3000);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_baopei_img:
                startActivity(new Intent(getActivity(), BaoPeiActivity.class));
                break;
            case R.id.home_search_layout:
                startVerifyActivity(SearchActivity.class);
                break;
            case R.id.home_right_layout:
                // Messages and recharge require a stored UID; without one the login screen opens
                // instead.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startVerifyActivity(LoginActivity.class);
                } else {
                    startVerifyActivity(MessageActivity.class);
                }
                break;
            case R.id.layout_chongzhi:
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startVerifyActivity(LoginActivity.class);
                } else {
                    startVerifyActivity(ChongZhiActivity.class);
                }
                break;
            case R.id.layout_share:
                startVerifyActivity(ShowActivity.class);
                break;
            case R.id.layout_xinshoudaohang:
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", "新手导航").putExtra("url", "http://auction.example/mobile/web_show/navigation"));
                break;
            case R.id.layout_help:
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", "帮助").putExtra("url", "http://auction.example/webshow/help.html"));
                break;
            // Each tab resets all tabs, highlights itself in red with its underline, sets listType
            // and reloads via refresh, which fetches page 1 of the new list along with banner and
            // ticker.
            case R.id.tv_hot_pat:
                clearColor();
                tv_hot_pat.setTextColor(getResources().getColor(R.color.red_f02840));
                line_hot_pat.setVisibility(View.VISIBLE);
                listType = 1;
                refresh();
                break;
            case R.id.tv_me_beat:
                clearColor();
                tv_me_beat.setTextColor(getResources().getColor(R.color.red_f02840));
                line_me_beat.setVisibility(View.VISIBLE);
                listType = 2;
                refresh();
                break;
            case R.id.tv_my_collect:
                clearColor();
                tv_my_collect.setTextColor(getResources().getColor(R.color.red_f02840));
                line_my_collect.setVisibility(View.VISIBLE);
                listType = 3;
                refresh();
                break;
        }
    }

    /**
     * Grays all three tab labels and hides their underlines; INVISIBLE keeps the underline space
     * so the tabs do not shift.
     */
    private void clearColor() {
        tv_hot_pat.setTextColor(getResources().getColor(R.color.gray_a6a6a6));
        tv_me_beat.setTextColor(getResources().getColor(R.color.gray_a6a6a6));
        tv_my_collect.setTextColor(getResources().getColor(R.color.gray_a6a6a6));

        line_hot_pat.setVisibility(View.INVISIBLE);
        line_me_beat.setVisibility(View.INVISIBLE);
        line_my_collect.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //stop service
        if (intent != null) {
            // Stops the service started in setLongConn.
            getActivity().stopService(intent);
        }
        // The ticker reposts itself every 3 s, so it is dropped with the fragment.
        handler.removeCallbacks(runnable);
    }

    private ImageView tongzhi_right_img;
    private TextView tv_message;



    /**
     * Static hook other code can call to reload the home data or patch live item values;
     * onDestroyView clears it only when it still belongs to this fragment.
     */
    public static HomeF homeF;
    private HomeF ownHomeF;

    public interface HomeF {
        public void refreshData();

        public void setData(List<GoodData> datas);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the hook only if no newer fragment has replaced it, so a newer fragment's hook
        // survives this view's teardown.
        if (homeF == ownHomeF) {
            homeF = null;
        }
    }
}
