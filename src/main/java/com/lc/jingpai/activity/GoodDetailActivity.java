/*
 * Shows one auction lot: its details, banner images, live price, countdown, bid history and a
 * lower list that switches between three tabs, and lets a signed-in user place a single bid, start
 * an automatic bid for several rounds, or cancel one. Most data arrives through request objects
 * held in fields, whose callbacks fill views inside the list header that addHeader builds. Live
 * price and winner updates come through the static goodDeatilA hook, which onCreate points at this
 * screen and which feeds setData, zhongjiangData or refreshData. Three fields carry state between
 * callbacks and taps: checkType picks between bidding and cancelling, typeC decides whether the
 * bottom bid bar shows, and listType picks the request used by refresh and paging.
 */
package com.lc.jingpai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.DetailAdapter;
import com.lc.jingpai.adapter.DetailRecordAdapter;
import com.lc.jingpai.conn.GetAuctionAutoBid;
import com.lc.jingpai.conn.GetAuctionBid;
import com.lc.jingpai.conn.GetAutoBidDetail;
import com.lc.jingpai.conn.GetBidList;
import com.lc.jingpai.conn.GetCancelAutoBid;
import com.lc.jingpai.conn.GetGoodDetails;
import com.lc.jingpai.conn.GetListByGoodsId;
import com.lc.jingpai.conn.GetPastDeal;
import com.lc.jingpai.model.AutoBidDetailInfo;
import com.lc.jingpai.model.Banner;
import com.lc.jingpai.model.BidRecordInfo;
import com.lc.jingpai.model.GoodData;
import com.lc.jingpai.model.GoodDetailInfo;
import com.lc.jingpai.model.GoodWebItem;
import com.lc.jingpai.util.TimeUtils;
import com.lc.jingpai.view.NetworkImageHolderView;
import com.lc.jingpai.widget.MyListView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles every tap itself through onClick, for the views registered in initView and in addHeader.
 */
public class GoodDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the rows below the header for the current tab; the header view is attached to
     * detail_xr separately in addHeader.
     */
    private DetailAdapter adapter;

    @BoundView(R.id.offer_layout)
    private LinearLayout offer_layout;
    @BoundView(R.id.back_layout)
    private LinearLayout back_layout;

    @BoundView(R.id.right_offer_layout)
    private RelativeLayout right_offer_layout;
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.detail_xr)
    private XRecyclerView detail_xr;
    @BoundView(R.id.pink_layout)
    private RelativeLayout pink_layout;
    @BoundView(R.id.detail_edit_number)
    private EditText detail_edit_number;
    @BoundView(R.id.layout_to_clinch_a_deal_t)
    private LinearLayout layout_to_clinch_a_deal_t;
    @BoundView(R.id.layout_bask_sharing_t)
    private LinearLayout layout_bask_sharing_t;
    @BoundView(R.id.layout_bidding_rules_t)
    private LinearLayout layout_bidding_rules_t;
    @BoundView(R.id.detail_tv_bask_sharing_t)
    private TextView detail_tv_bask_sharing_t;
    @BoundView(R.id.detail_tv_to_clinch_a_deal_t)
    private TextView detail_tv_to_clinch_a_deal_t;
    @BoundView(R.id.detail_tv_bidding_rules_t)
    private TextView detail_tv_bidding_rules_t;
    @BoundView(R.id.line_bask_sharing_t)
    private TextView line_bask_sharing_t;
    @BoundView(R.id.line_to_clinch_a_deal_t)
    private TextView line_to_clinch_a_deal_t;
    @BoundView(R.id.line_bidding_rules_t)
    private TextView line_bidding_rules_t;
    @BoundView(R.id.detail_tv_jian)
    private TextView detail_tv_jian;
    @BoundView(R.id.detail_tv_jia)
    private TextView detail_tv_jia;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.detail_tv_market_value_t)
    private TextView detail_tv_market_value_t;
    @BoundView(R.id.detail_tv_price_t)
    private TextView detail_tv_price_t;
    @BoundView(R.id.detail_bottom_ll)
    private LinearLayout detail_bottom_ll;

    @BoundView(R.id.zhongjiang_img)
    private ImageView zhongjiang_img;
    @BoundView(R.id.zhongjiang_content)
    private TextView zhongjiang_content;
    @BoundView(R.id.zhongjiang_layout)
    private LinearLayout zhongjiang_layout;
    @BoundView(R.id.tv_cancle_automatic_bid)
    private TextView tv_cancle_automatic_bid;
    @BoundView(R.id.tv_ci)
    private TextView tv_ci;
    @BoundView(R.id.layout_jdt)
    private LinearLayout layout_jdt;
    @BoundView(R.id.detail_progress_bar)
    private ProgressBar detail_progress_bar;
    @BoundView(R.id.jia_jian_layout)
    private LinearLayout jia_jian_layout;

    @BoundView(R.id.title_bar_layout)
    private RelativeLayout title_bar_layout;
    @BoundView(R.id.change_layout)
    private LinearLayout change_layout;
    @BoundView(R.id.fu_layout)
    private LinearLayout fu_layout;

    /**
     * The list header inflated in addHeader; every plain view field declared further down is found
     * inside it, so those fields stay null until initView has run.
     */
    private View header;

    private MyListView detail_listview;
    private DetailRecordAdapter recordAdapter;
    /**
     * Kept in step with the adapter's contents: both are cleared and filled together in the list
     * callbacks and in webData.
     */
    private List<AppRecyclerAdapter.Item> list = new ArrayList<AppRecyclerAdapter.Item>();
    private List<Banner> bannerList = new ArrayList<Banner>();
    /**
     * Shared by reference with recordAdapter (created in addHeader), so it is cleared and refilled
     * in place rather than replaced; a new list here would leave the adapter showing old rows.
     */
    private List<GoodData> dataList = new ArrayList<GoodData>();
    private int listType = 1;//1商品晒，2成交记录，3竞拍规则
    /**
     * Goods id from the intent, used by the two list-tab requests and to build the page shown on
     * the rules tab.
     */
    private String id = "";
    /**
     * Identifies this auction round for every bid, detail and record request, and is compared with
     * pushed data to decide whether an update belongs to this screen.
     */
    private String auction_item_id = "";


    private LinearLayout bwhite_layout;
    private LinearLayout layout_bask_sharing;
    private LinearLayout layout_to_clinch_a_deal;
    private LinearLayout layout_bidding_rules;

    private TextView detail_tv_bask_sharing;
    private TextView detail_tv_to_clinch_a_deal;
    private TextView detail_tv_bidding_rules;
    private TextView line_bask_sharing;
    private TextView line_to_clinch_a_deal;
    private TextView line_bidding_rules;
    private TextView detail_tv_market_value;
    private TextView detail_tv_price;
    private TextView detail_tv_starting_price;
    private TextView detail_tv_service_charge;
    private TextView detail_tv_title;
    private TextView detail_tv_time;
    private TextView detail_tv_consume_currency;

    private TextView detail_tv_username;
    private TextView detail_tv_detal_price;
    private ImageView detail_user_icon;
    /**
     * Bid count shown in the "consumed" line; set from the server in getGoodDetails and raised by
     * one locally after each successful single bid.
     */
    private int bid_num = 0;
    /**
     * Auction status from getGoodDetails; stays "" until that reply arrives, which setJiangData
     * treats the same as any value other than "1".
     */
    private String status = "";
    private LinearLayout record_layout;


    /**
     * Loads the lot's fixed details once per initData call and fills the header's title, prices,
     * per-bid cost, consumed-count line and banner.
     */
    private GetGoodDetails getGoodDetails = new GetGoodDetails(new AsyCallBack<GoodDetailInfo>() {

        @Override
        public void onSuccess(String toast, int type, Object o, GoodDetailInfo info) throws Exception {
            super.onSuccess(toast, type, o, info);
            detail_tv_title.setText(info.goods_name);
            detail_tv_market_value.setText("¥ " + info.market_price);
            detail_tv_market_value_t.setText("¥ " + info.market_price);
            detail_tv_starting_price.setText("¥" + info.init_price);
            detail_tv_service_charge.setText(info.cost + "拍币/次");
            bid_num = info.bid_num;
            // Builds a three-colour line: with bid_num 12 the text is 我已消耗12拍币/赠币, one is 4 and
            // two is 6, so characters 0 to 4 are dark, the count at 4 to 6 is red and the rest is
            // dark again.
            String str = "我已消耗" + info.bid_num + "拍币/赠币";
            int one = "我已消耗".length();
            int two = ("我已消耗" + info.bid_num).length();
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_1a1a1a)), 0, one, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_f02840)), one, two, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_1a1a1a)), two, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            detail_tv_consume_currency.setText(style);
            status = info.status;
            // Any status other than "1" forces typeC to 1, and getBidList later hides the bottom
            // bid bar whenever typeC is 1, whatever the intent passed.
            if (!info.status.equals("1")) {
                typeC = 1;
            }
            // The field copy is refreshed, but the banner is given info.bannerList itself; with an
            // empty list setPages is skipped and the banner keeps whatever pages it had.
            bannerList.clear();
            bannerList.addAll(info.bannerList);
            if (info.bannerList.size() > 0) {
                detail_banner_view.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, info.bannerList);
            }
        }
    });

    /**
     * Current page of the active list tab; refresh resets it to 1 and onLoadMore raises it before
     * asking for the next page.
     */
    private int page = 1;
    /**
     * First list tab: loads the lot's rows a page at a time, where a request type of 1 means a
     * fresh first page and 0 means a page to append.
     */
    private GetListByGoodsId getListByGoodsId = new GetListByGoodsId(new AsyCallBack<GoodDetailInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, GoodDetailInfo info) throws Exception {
            super.onSuccess(toast, type, o, info);
            // Keeps the latest reply so onLoadMore can compare page against its allpage.
            GoodDetailActivity.this.info = info;
            // Only a refresh clears both the mirror list and the adapter; a load-more reply is
            // appended after the existing rows.
            if (type == 1) {
                list.clear();
                adapter.clear();
            }
            list.addAll(info.list);
            adapter.addList(info.list);
            adapter.notifyDataSetChanged();
        }

        // Stops both the pull-to-refresh and the load-more indicators after every request, since
        // either may have started it.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            detail_xr.refreshComplete();
            detail_xr.loadMoreComplete();
        }
    });
    /**
     * Last reply from either list tab, or null before the first one; when it is null onLoadMore
     * fetches nothing and reports that there is no more data.
     */
    private GoodDetailInfo info;
    /**
     * Second list tab; same page and append rules as getListByGoodsId, only the request differs.
     */
    private GetPastDeal getPastDeal = new GetPastDeal(new AsyCallBack<GoodDetailInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, GoodDetailInfo info) throws Exception {
            super.onSuccess(toast, type, o, info);
            GoodDetailActivity.this.info = info;
            if (type == 1) {
                list.clear();
                adapter.clear();
            }
            list.addAll(info.list);
            adapter.addList(info.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            detail_xr.refreshComplete();
            detail_xr.loadMoreComplete();
        }
    });

    /**
     * Places one manual bid. On success it stays in manual mode and updates the consumed-count
     * line from the local counter without reloading details.
     */
    private GetAuctionBid getAuctionBid = new GetAuctionBid(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
            super.onSuccess(toast, type, o, o2);
            checkType = 1;
            // The displayed count is raised by one here, so it can drift from the server's figure
            // until the next getGoodDetails reply resets it.
            bid_num++;
            String str = "我已消耗" + bid_num + "拍币/赠币";
            int one = "我已消耗".length();
            int two = ("我已消耗" + bid_num).length();
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_1a1a1a)), 0, one, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_f02840)), one, two, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_1a1a1a)), two, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            detail_tv_consume_currency.setText(style);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The server message is shown from onEnd, so the user sees it whether the bid went
            // through or not.
            UtilToast.show(toast);
        }
    });
    /**
     * Starts automatic bidding for the number of rounds typed in; on success the bottom bar swaps
     * the offer button and plus/minus controls for the cancel link and progress bar, and getCount
     * then loads the real progress.
     */
    private GetAuctionAutoBid getAuctionAutoBid = new GetAuctionAutoBid(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
            super.onSuccess(toast, type, o, o2);
            checkType = 2;
            offer_layout.setVisibility(View.GONE);
            tv_cancle_automatic_bid.setVisibility(View.VISIBLE);
            layout_jdt.setVisibility(View.VISIBLE);
            jia_jian_layout.setVisibility(View.GONE);
            getCount();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * Cancels automatic bidding and restores the manual bottom bar, undoing exactly the visibility
     * changes made when auto bidding starts.
     */
    private GetCancelAutoBid getCancelAutoBid = new GetCancelAutoBid(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
            super.onSuccess(toast, type, o, o2);
            checkType = 1;
            offer_layout.setVisibility(View.VISIBLE);
            tv_cancle_automatic_bid.setVisibility(View.GONE);
            layout_jdt.setVisibility(View.GONE);
            jia_jian_layout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * Loads the first page of bid records. The newest entry (index 0) becomes the header's leading
     * bidder through setJiangData, and only the rest go into the small record list.
     */
    private GetBidList getBidList = new GetBidList(new AsyCallBack<BidRecordInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, BidRecordInfo info) throws Exception {
            super.onSuccess(toast, type, o, info);
            dataList.clear();
            // Starts at 1 because index 0 is shown in the header instead; with three records the
            // list gets two rows.
            for (int i = 1; i < info.list.size(); i++) {
                GoodData goodData = new GoodData();
                goodData.bid_price = info.list.get(i).bid_price;
                goodData.user_name = info.list.get(i).user_name;
                goodData.avatar = info.list.get(i).avatar;
                // An empty location is shown as 未知 in the record rows; the header entry passed to
                // setJiangData gets no such replacement.
                if (info.list.get(i).location.equals("")) {
                    goodData.location = "未知";
                } else {
                    goodData.location = info.list.get(i).location;
                }
                goodData.create_time = info.list.get(i).create_time;
                dataList.add(goodData);
            }
            recordAdapter.notifyDataSetChanged();
            // With no records nothing in the header changes and the bottom bar keeps its current
            // visibility.
            if (info.list.size() > 0) {
                setJiangData(info.list.get(0).bid_price, info.list.get(0).avatar,
                        info.list.get(0).user_name, info.list.get(0).location);
                if (typeC == 1) {
                    detail_bottom_ll.setVisibility(View.GONE);
                } else {
                    detail_bottom_ll.setVisibility(View.VISIBLE);
                }
            }
        }
    });
    /**
     * Reads this user's automatic-bid state and sets the bottom bar to match, so reopening the
     * screen shows a running auto bid.
     */
    private GetAutoBidDetail getAutoBidDetail = new GetAutoBidDetail(new AsyCallBack<AutoBidDetailInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, AutoBidDetailInfo info) throws Exception {
            super.onSuccess(toast, type, o, info);
            // Auto mode is shown only when both counts are positive; a zero total or zero
            // remaining rounds falls back to the manual layout.
            if (info.times_count > 0 && info.times > 0) {
                checkType = 2;
                offer_layout.setVisibility(View.GONE);
                tv_cancle_automatic_bid.setVisibility(View.VISIBLE);
                layout_jdt.setVisibility(View.VISIBLE);
                jia_jian_layout.setVisibility(View.GONE);
                // With times_count 10 and times 3 remaining, the bar is at 7 of 10 and the text
                // reads 已自动出价7次/10次 with the 7 in red.
                detail_progress_bar.setMax(info.times_count);
                detail_progress_bar.setProgress(info.times_count - info.times);
                String str = "已自动出价" + (info.times_count - info.times) + "次/" + info.times_count + "次";
                int one = "已自动出价".length();
                int two = ("已自动出价" + (info.times_count - info.times)).length();
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_666)), 0, one, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_f02840)), one, two, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_666)), two, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_ci.setText(style);
            } else {
                checkType = 1;
                offer_layout.setVisibility(View.VISIBLE);
                tv_cancle_automatic_bid.setVisibility(View.GONE);
                layout_jdt.setVisibility(View.GONE);
                jia_jian_layout.setVisibility(View.VISIBLE);
            }
        }
    });

    /**
     * 1 means a tap on the offer button bids (single or automatic), 2 means an auto bid is running
     * and the same tap cancels it.
     */
    private int checkType = 1;
    /**
     * Seconds left in the auction, from the intent and later from pushed data; startTime turns it
     * into milliseconds.
     */
    private int time = 10;
    /**
     * The single running countdown; every path that starts a new one or ends the auction cancels
     * this one first.
     */
    private CountDownTimer countDownTimer;
    /**
     * 0 shows the bottom bid bar in initView; any other value, including 1 set when the status is
     * not "1", hides it.
     */
    private int typeC = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        // The intent supplies both ids, the initial visibility mode and the seconds left; a
        // missing time yields 0, which startTime shows as 竞拍结束.
        id = getIntent().getStringExtra("id");
        auction_item_id = getIntent().getStringExtra("auction_item_id");
        typeC = getIntent().getIntExtra("type", 0);
        time = getIntent().getIntExtra("time", 0);
        // The requests start here, but their callbacks write into header views and the adapter
        // that initView creates, so they rely on results arriving after initView has run.
        initData();
        initView();
        // Publishes this screen through the static hook and keeps its own reference, so onDestroy
        // can tell whether the hook still belongs to this instance.
        goodDeatilA = ownGoodDeatilA = new GoodDeatilA() {
            @Override
            public void setData(List<GoodData> datas) {
                // Only the first pushed entry is looked at, and only when it is for this auction
                // round; an empty list or another round's data is ignored.
                if (datas.size() > 0) {
                    if (datas.get(0).auction_item_id.equals(auction_item_id)) {
                        detail_tv_price_t.setText("¥" + datas.get(0).bid_price);
                        detail_tv_price.setText("¥" + datas.get(0).bid_price);
                        GlideLoader.getInstance().get(context, datas.get(0).avatar, detail_user_icon,
                                R.mipmap.zhanw_touxiang,
                                new CropCircleTransformation(context));
                        detail_tv_username.setText(datas.get(0).user_name);
                        String struser = datas.get(0).user_name + "(" + datas.get(0).location + ")";
                        int oneuser = datas.get(0).user_name.length();
                        SpannableStringBuilder styleuser = new SpannableStringBuilder(struser);
                        styleuser.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_f02840)), 0, oneuser, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        styleuser.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_1a1a1a)), oneuser, struser.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        detail_tv_username.setText(styleuser);

                        String str = "若无人出价，将以¥ " + datas.get(0).bid_price + "拍得此商品";
                        int one = "若无人出价，将以".length();
                        int two = ("若无人出价，将以¥ " + datas.get(0).bid_price).length();
                        SpannableStringBuilder style = new SpannableStringBuilder(str);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_666)), 0, one, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_f02840)), one, two, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_666)), two, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        detail_tv_detal_price.setText(style);
                        // Restarts the countdown from the pushed left_time and reloads the
                        // auto-bid state and bid records, since a new price usually means new
                        // bids.
                        time = datas.get(0).left_time;
                        startTime();
                        getCount();
                        getRecord();
                    }
                }
            }

            @Override
            public void zhongjiangData(String avatar, String deal_price, String user_name, String goods_Name, String Auction_item_id) {
                zhongjiang_layout.setVisibility(View.VISIBLE);
                showJiang();
                GlideLoader.getInstance().get(context, avatar, zhongjiang_img,
                        R.mipmap.zhanw_touxiang,
                        new CropCircleTransformation(GoodDetailActivity.this));
                // Built as HTML so the winner's name and price can be red inside one line; the
                // values are inserted into the markup as they come.
                String title = "<font size=\"3\" color=\"black\">恭喜</font>"
                        + "<font size=\"3\" color=\"#f42e38\">" + user_name + "</font>"
                        + "<font size=\"3\" color=\"black\">以</font><font size=\"3\" color=\"#f42e38\">¥" + deal_price + "</font><font size=\"3\" color=\"black\">拍得" + goods_Name + "</font>";
                zhongjiang_content.setText(Html.fromHtml(title));

                // When the winning round is this screen's, the countdown is stopped and set to
                // zero and the finished-auction block in the header is shown; otherwise that block
                // is hidden.
                if (auction_item_id.equals(Auction_item_id)) {
                    bwhite_layout.setVisibility(View.VISIBLE);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    detail_tv_time.setText("00:00:00");
                } else {
                    bwhite_layout.setVisibility(View.GONE);
                }


            }

            @Override
            public void refreshData() {
                initData();
            }
        };
        // Starts the countdown from the intent's time; setData restarts it later with pushed
        // values.
        startTime();
    }

    /**
     * Fills the header's leading-bidder area from the newest bid record: price in both price
     * views, round avatar, and name followed by location in brackets, the name in red.
     */
    private void setJiangData(String deal_price, String avatar, String user_name, String location) {
        detail_tv_price_t.setText("¥" + deal_price);
        detail_tv_price.setText("¥" + deal_price);
        GlideLoader.getInstance().get(context, avatar, detail_user_icon,
                R.mipmap.zhanw_touxiang,
                new CropCircleTransformation(context));
        detail_tv_username.setText(user_name);
        String struser = user_name + "(" + location + ")";
        int oneuser = user_name.length();
        SpannableStringBuilder styleuser = new SpannableStringBuilder(struser);
        styleuser.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_f02840)), 0, oneuser, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        styleuser.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_1a1a1a)), oneuser, struser.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        detail_tv_username.setText(styleuser);
        // The wording depends on status: "1" gives the "if nobody else bids" line, anything else
        // (including "" before details load) shows the "won at" line and the finished-auction
        // block.
        if (!status.equals("1")) {
            bwhite_layout.setVisibility(View.VISIBLE);
            // With deal_price 35 the text is 以¥ 35拍得此商品, one is 1 and two is 5, so only ¥ 35 is
            // red.
            String str = "以¥ " + deal_price + "拍得此商品";
            int one = "以".length();
            int two = ("以¥ " + deal_price).length();
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_666)), 0, one, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_f02840)), one, two, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_666)), two, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            detail_tv_detal_price.setText(style);
        } else {
            String str = "若无人出价，将以¥ " + deal_price + "拍得此商品";
            int one = "若无人出价，将以".length();
            int two = ("若无人出价，将以¥ " + deal_price).length();
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_666)), 0, one, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_f02840)), one, two, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_666)), two, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            detail_tv_detal_price.setText(style);
        }
    }


    /**
     * Starts the four loads that fill the screen: lot details, bid records, auto-bid state and the
     * first page of the current tab. Each runs on its own, so their callbacks may finish in any
     * order.
     */
    private void initData() {
        getGoodDetails.mac = BaseApplication.getLocalWifiMac(this);
        getGoodDetails.user_id = BaseApplication.BasePreferences.readUID();
        getGoodDetails.auction_item_id = auction_item_id;
        getGoodDetails.execute(this);

        getRecord();

        getCount();

        refresh();
    }

    /**
     * Each request reads the device address and stored user id anew, so a login made after the
     * screen opened is picked up by the next call.
     */
    private void getCount() {
        getAutoBidDetail.mac = BaseApplication.getLocalWifiMac(this);
        getAutoBidDetail.user_id = BaseApplication.BasePreferences.readUID();
        getAutoBidDetail.auction_item_id = auction_item_id;
        getAutoBidDetail.execute(this, false, 0);
    }

    /**
     * Always asks for page 1; only the first entries are used by getBidList's callback.
     */
    private void getRecord() {
        getBidList.mac = BaseApplication.getLocalWifiMac(this);
        getBidList.user_id = BaseApplication.BasePreferences.readUID();
        getBidList.auction_item_id = auction_item_id;
        getBidList.page = 1;
        getBidList.execute(this, false, 0);
    }

    /**
     * Reloads the active tab from page 1; the request type 1 makes the list callbacks clear old
     * rows before adding new ones.
     */
    private void refresh() {
        page = 1;
        if (listType == 1) {
            getListByGoodsId.mac = BaseApplication.getLocalWifiMac(this);
            getListByGoodsId.user_id = BaseApplication.BasePreferences.readUID();
            getListByGoodsId.goods_id = id;
            getListByGoodsId.page = page;
            getListByGoodsId.execute(this, false, 1);
        } else if (listType == 2) {
            getPastDeal.mac = BaseApplication.getLocalWifiMac(this);
            getPastDeal.user_id = BaseApplication.BasePreferences.readUID();
            getPastDeal.goods_id = id;
            getPastDeal.page = page;
            getPastDeal.execute(this, false, 1);
        } else if (listType == 3) {
            // The rules tab has no paging request; it just replaces the rows with a single web
            // item.
            webData();
        }
    }


    /**
     * Wires clicks, builds the header and the list, and sets up scroll, paging and input handling;
     * it must run before any request callback touches header views or the adapter.
     */
    private void initView() {
        back_layout.setOnClickListener(this);
        left_layout.setOnClickListener(this);
        layout_bask_sharing_t.setOnClickListener(this);
        layout_to_clinch_a_deal_t.setOnClickListener(this);
        layout_bidding_rules_t.setOnClickListener(this);
        detail_tv_jian.setOnClickListener(this);
        detail_tv_jia.setOnClickListener(this);
        right_offer_layout.setOnClickListener(this);
        title_bar_text.setText("商品详情");
        // Puts the cursor after any preset text in the count box.
        detail_edit_number.setSelection(detail_edit_number.getText().length());
        // Strikes through the market price in the fixed bar; addHeader does the same for the
        // header copy.
        detail_tv_market_value_t.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (typeC == 0) {
            detail_bottom_ll.setVisibility(View.VISIBLE);
        } else {
            detail_bottom_ll.setVisibility(View.GONE);
        }
        addHeader();
        adapter = new DetailAdapter(this);
        detail_xr.setLayoutManager(new LinearLayoutManager(this));
        detail_xr.setAdapter(adapter);
        detail_xr.setRefreshProgressStyle(22);
        detail_xr.setLoadingMoreProgressStyle(7);
        // Fades and swaps the title bar as the list scrolls, using a running total of dy as the
        // scroll position.
        detail_xr.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                          @Override
                                          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                              super.onScrolled(recyclerView, dx, dy);
                                              // The total is only ever built from scroll deltas,
                                              // so it is the distance moved since the list was
                                              // first shown.
                                              mDistanceY += dy;
                                              // At the top the title bar is hidden and fully
                                              // transparent and only the back button remains.
                                              if (mDistanceY <= 0) {
                                                  title_bar_layout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                                                  title_bar_layout.setVisibility(View.GONE);
                                                  title_bar_text.setVisibility(View.GONE);
                                                  back_layout.setVisibility(View.VISIBLE);
                                                  fu_layout.setVisibility(View.GONE);
                                              } else if (mDistanceY > 0 && mDistanceY <= ScaleScreenHelperFactory.getInstance().getWidthHeight(500)) {
                                                  // Between the top and the scaled 500 mark the title
                                                  // colour fades in: halfway there scale is 0.5 and
                                                  // alpha about 127.
                                                  float scale = (float) mDistanceY / ScaleScreenHelperFactory.getInstance().getWidthHeight(500);
                                                  float alpha = (255 * scale);
                                                  titlebarVisiable((int) alpha);

                                              } else if (mDistanceY > ScaleScreenHelperFactory.getInstance().getWidthHeight(500)) {
                                                  titlebarVisiable(255);
                                                  Log.e("滑动的高度", "" + mDistanceY);

                                                  // Past the fade zone titlebarVisiable hides both
                                                  // bars, and this check brings pink_layout back from
                                                  // the scaled 520 mark and change_layout as well from
                                                  // 1620 on; between 500 and 520 both stay hidden.
                                                  if (mDistanceY < ScaleScreenHelperFactory.getInstance().getWidthHeight(1620)
                                                          && mDistanceY >= ScaleScreenHelperFactory.getInstance().getWidthHeight(520)) {
                                                      pink_layout.setVisibility(View.VISIBLE);
                                                      change_layout.setVisibility(View.GONE);

                                                  } else if (mDistanceY >= ScaleScreenHelperFactory.getInstance().getWidthHeight(1620)) {
                                                      pink_layout.setVisibility(View.VISIBLE);
                                                      change_layout.setVisibility(View.VISIBLE);
                                                  }
                                              }
                                          }
                                      }
        );

        // Pull to refresh reloads page 1 of the current tab; loading more fetches the next page
        // while it does not pass the last reply's allpage.
        detail_xr.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Re-enabled on every refresh because the rules tab turns load-more off.
                detail_xr.setLoadingMoreEnabled(true);
                refresh();
            }

            @Override
            public void onLoadMore() {
                // Raised before the check, so with allpage 3 the pages asked for are 2 and 3, and
                // a third load-more reaches 4 and only shows the no-more-data message.
                page++;
                if (info != null && page <= info.allpage) {
                    if (listType == 1) {
                        getListByGoodsId.mac = BaseApplication.getLocalWifiMac(GoodDetailActivity.this);
                        getListByGoodsId.user_id = BaseApplication.BasePreferences.readUID();
                        getListByGoodsId.goods_id = id;
                        getListByGoodsId.page = page;
                        // Type 0 tells the callback to append rather than clear.
                        getListByGoodsId.execute(GoodDetailActivity.this, false, 0);
                    } else if (listType == 2) {
                        getPastDeal.mac = BaseApplication.getLocalWifiMac(GoodDetailActivity.this);
                        getPastDeal.user_id = BaseApplication.BasePreferences.readUID();
                        getPastDeal.goods_id = id;
                        getPastDeal.page = page;
                        getPastDeal.execute(GoodDetailActivity.this, false, 0);
                    } else if (listType == 3) {
                        webData();
                    }
                } else {
                    UtilToast.show("暂无更多数据");
                    detail_xr.refreshComplete();
                    detail_xr.loadMoreComplete();
                }

            }
        });
        // Keeps the bid count free of leading zeros by dropping one character each time the text
        // starts with 0.
        detail_edit_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Setting the text re-enters this watcher, so 005 becomes 05 and then 5; a lone 0
                // becomes empty, which the offer and plus/minus taps read as 1.
                if (charSequence.toString().startsWith("0")) {
                    detail_edit_number.setText(charSequence.subSequence(1, charSequence.length()));
                    detail_edit_number.setSelection(detail_edit_number.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Hides the winner banner 50 seconds after it appears; the timer is not stored, so each call
     * starts another one and the first to end hides the banner.
     */
    private void showJiang() {

        new CountDownTimer(50000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (zhongjiang_layout != null) {
                    zhongjiang_layout.setVisibility(View.GONE);
                }
            }
        }.start();
    }

    /**
     * Counts down time seconds in one-second steps, showing the remainder formatted by
     * TimeUtils.getSfM.
     */
    private void startTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (time > 0) {
            // With time 90 the timer runs 90000 ms and ticks once a second.
            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (detail_tv_time != null) {
                        detail_tv_time.setText(TimeUtils.getSfM(millisUntilFinished));
                    }
                }

                @Override
                public void onFinish() {
                    if (detail_tv_time != null) {
                        detail_tv_time.setText("00:00:00");
                        detail_tv_time.setText("");
                    }
                }
            }.start();
        } else {
            // Zero or negative time shows 竞拍结束 straight away and starts no timer.
            detail_tv_time.setText("竞拍结束");
        }

    }

    /**
     * Running vertical scroll total kept by the scroll listener in initView.
     */
    private int mDistanceY;

    /**
     * Shows the title bar with the given alpha over a fixed red, and hides the back button and
     * both floating bars; the scroll listener re-shows those bars further down where needed.
     */
    private void titlebarVisiable(int alpha) {
        //滑动的 效果
        title_bar_layout.setBackgroundColor(Color.argb(alpha, 240, 40, 64));
        title_bar_layout.setVisibility(View.VISIBLE);
        title_bar_text.setVisibility(View.VISIBLE);
        fu_layout.setVisibility(View.VISIBLE);
        pink_layout.setVisibility(View.GONE);
        change_layout.setVisibility(View.GONE);
        back_layout.setVisibility(View.GONE);
    }


    /**
     * Builds the scrolling header and finds its views: details, banner, price and timer, leading
     * bidder, record list and the header copy of the three tabs.
     */
    private void addHeader() {
        // Inflated without a parent, so the header's own root layout parameters are not applied by
        // the inflater.
        header = LayoutInflater.from(this).inflate(R.layout.detail_header_layout, null);
        // Scales the header's views to the screen through the same helper that computes the scroll
        // thresholds.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) header);
        bwhite_layout = (LinearLayout) header.findViewById(R.id.bwhite_layout);
        layout_bask_sharing = (LinearLayout) header.findViewById(R.id.layout_bask_sharing);
        layout_bask_sharing.setOnClickListener(this);
        layout_to_clinch_a_deal = (LinearLayout) header.findViewById(R.id.layout_to_clinch_a_deal);
        layout_to_clinch_a_deal.setOnClickListener(this);
        layout_bidding_rules = (LinearLayout) header.findViewById(R.id.layout_bidding_rules);
        layout_bidding_rules.setOnClickListener(this);

        detail_tv_bask_sharing = (TextView) header.findViewById(R.id.detail_tv_bask_sharing);
        detail_tv_to_clinch_a_deal = (TextView) header.findViewById(R.id.detail_tv_to_clinch_a_deal);
        detail_tv_bidding_rules = (TextView) header.findViewById(R.id.detail_tv_bidding_rules);

        line_bask_sharing = (TextView) header.findViewById(R.id.line_bask_sharing);
        line_to_clinch_a_deal = (TextView) header.findViewById(R.id.line_to_clinch_a_deal);
        line_bidding_rules = (TextView) header.findViewById(R.id.line_bidding_rules);

        detail_tv_market_value = (TextView) header.findViewById(R.id.detail_tv_market_value);
        detail_tv_price = (TextView) header.findViewById(R.id.detail_tv_price);
        detail_tv_starting_price = (TextView) header.findViewById(R.id.detail_tv_starting_price);
        detail_tv_service_charge = (TextView) header.findViewById(R.id.detail_tv_service_charge);
        detail_tv_title = (TextView) header.findViewById(R.id.detail_tv_title);
        record_layout = (LinearLayout) header.findViewById(R.id.record_layout);
        record_layout.setOnClickListener(this);
        detail_tv_time = (TextView) header.findViewById(R.id.detail_tv_time);
        detail_tv_consume_currency = (TextView) header.findViewById(R.id.detail_tv_consume_currency);
        detail_tv_username = (TextView) header.findViewById(R.id.detail_tv_username);
        detail_user_icon = (ImageView) header.findViewById(R.id.detail_user_icon);
        detail_tv_detal_price = (TextView) header.findViewById(R.id.detail_tv_detal_price);
        detail_listview = (MyListView) header.findViewById(R.id.detail_listview);

        // The adapter keeps the dataList that getBidList refills, so a notify there redraws these
        // rows.
        recordAdapter = new DetailRecordAdapter(this, dataList);
        detail_listview.setAdapter(recordAdapter);

        detail_banner_view = (ConvenientBanner) header.findViewById(R.id.detail_banner_view);
        // Banner shows page dots and turns pages every 3000 ms.
        detail_banner_view.setPageIndicator(new int[]{R.drawable.no_check_circle, R.drawable.checked_circle})
                .setPointViewVisible(true).startTurning(3000);
        detail_banner_view.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Added as a header of detail_xr, so it scrolls with the tab rows and feeds the scroll
        // total that fades the title bar.
        detail_xr.addHeaderView(header);

        detail_tv_market_value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private ConvenientBanner detail_banner_view;

    /**
     * Both copies of each tab, the fixed one and the header one, run the same tab method;
     * back_layout and left_layout both close the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.layout_bask_sharing_t:
                baskSharing();
                break;
            case R.id.layout_to_clinch_a_deal_t:
                toClinchADeal();
                break;
            case R.id.layout_bidding_rules_t:
                biddingRules();
                break;
            // Opens the full bid-record screen for this auction round.
            case R.id.record_layout:
                startActivity(new Intent(this, BidRecordActivity.class)
                        .putExtra("auction_item_id", auction_item_id));
                break;
            case R.id.layout_bask_sharing:
                baskSharing();
                break;
            case R.id.layout_to_clinch_a_deal:
                toClinchADeal();
                break;
            case R.id.layout_bidding_rules:
                biddingRules();
                break;
            case R.id.right_offer_layout://出价

                // An empty box counts as 1; otherwise the trimmed text is read with
                // Long.parseLong.
                long number = 1;
                if (!detail_edit_number.getText().toString().trim().equals("")) {
                    number = Long.parseLong(detail_edit_number.getText().toString().trim());
                }
                // An empty stored user id sends the user to login instead of bidding.
                if (!BaseApplication.BasePreferences.readUID().equals("")) {
                    // A count of 1 places one bid; any other count starts an automatic bid for
                    // that many rounds, e.g. 5 sends times "5".
                    if (checkType == 1) {
                        if (number == 1) {
                            getAuctionBid.user_id = BaseApplication.BasePreferences.readUID();
                            getAuctionBid.mac = BaseApplication.getLocalWifiMac(GoodDetailActivity.this);
                            getAuctionBid.auction_item_id = auction_item_id;
                            getAuctionBid.execute(this);
                        } else {
                            getAuctionAutoBid.user_id = BaseApplication.BasePreferences.readUID();
                            getAuctionAutoBid.mac = BaseApplication.getLocalWifiMac(GoodDetailActivity.this);
                            getAuctionAutoBid.auction_item_id = auction_item_id;
                            getAuctionAutoBid.times = number + "";
                            getAuctionAutoBid.execute(this);
                        }
                    } else {
                        // In auto mode the offer tap cancels the running automatic bid, whatever
                        // the count box holds.
                        getCancelAutoBid.user_id = BaseApplication.BasePreferences.readUID();
                        getCancelAutoBid.mac = BaseApplication.getLocalWifiMac(GoodDetailActivity.this);
                        getCancelAutoBid.auction_item_id = auction_item_id;
                        getCancelAutoBid.execute(this);
                    }
                } else {
                    startVerifyActivity(LoginActivity.class);
                }

                break;
            case R.id.detail_tv_jian:// 减

                // Empty reads as 1, like the offer tap.
                long countJian = 1;
                if (!detail_edit_number.getText().toString().trim().equals("")) {
                    countJian = Long.parseLong(detail_edit_number.getText().toString().trim());
                }
                // The count never goes below 1: 3 becomes 2, while 1 stays 1.
                if ((countJian - 1 > 0) == true) {
                    detail_edit_number.setText((countJian - 1) + "");
                } else {
                    detail_edit_number.setText("1");
                }

                break;
            case R.id.detail_tv_jia://加

                // Adds one with no upper limit; empty text becomes 2.
                long countJia = 1;
                if (!detail_edit_number.getText().toString().trim().equals("")) {
                    countJia = Long.parseLong(detail_edit_number.getText().toString().trim());
                }
                detail_edit_number.setText((countJia + 1) + "");
                break;
            case R.id.left_layout:
                finish();
                break;
        }
    }

    /**
     * Resets both copies of all three tabs to the plain colour with hidden underlines, before one
     * tab method marks its own tab in red.
     */
    private void clearColor() {
        detail_tv_bask_sharing_t.setTextColor(getResources().getColor(R.color.gray_1a1a1a));
        detail_tv_bask_sharing.setTextColor(getResources().getColor(R.color.gray_1a1a1a));
        detail_tv_to_clinch_a_deal_t.setTextColor(getResources().getColor(R.color.gray_1a1a1a));
        detail_tv_to_clinch_a_deal.setTextColor(getResources().getColor(R.color.gray_1a1a1a));
        detail_tv_bidding_rules_t.setTextColor(getResources().getColor(R.color.gray_1a1a1a));
        detail_tv_bidding_rules.setTextColor(getResources().getColor(R.color.gray_1a1a1a));
        line_bask_sharing_t.setVisibility(View.INVISIBLE);
        line_bask_sharing.setVisibility(View.INVISIBLE);
        line_to_clinch_a_deal_t.setVisibility(View.INVISIBLE);
        line_to_clinch_a_deal.setVisibility(View.INVISIBLE);
        line_bidding_rules_t.setVisibility(View.INVISIBLE);
        line_bidding_rules.setVisibility(View.INVISIBLE);
    }

    /**
     * Has an empty body, so switching tabs leaves the scroll position where it is.
     */
    private void goTop() {
    }

    /**
     * Selects the first tab on both tab copies and reloads its first page.
     */
    private void baskSharing() {
        clearColor();
        detail_tv_bask_sharing_t.setTextColor(getResources().getColor(R.color.red_f02840));
        detail_tv_bask_sharing.setTextColor(getResources().getColor(R.color.red_f02840));
        line_bask_sharing.setVisibility(View.VISIBLE);
        line_bask_sharing_t.setVisibility(View.VISIBLE);
        listType = 1;
        detail_xr.setLoadingMoreEnabled(true);
        goTop();
        refresh();
    }

    /**
     * Selects the second tab and reloads its first page.
     */
    private void toClinchADeal() {
        clearColor();
        detail_tv_to_clinch_a_deal_t.setTextColor(getResources().getColor(R.color.red_f02840));
        detail_tv_to_clinch_a_deal.setTextColor(getResources().getColor(R.color.red_f02840));
        line_to_clinch_a_deal.setVisibility(View.VISIBLE);
        line_to_clinch_a_deal_t.setVisibility(View.VISIBLE);
        listType = 2;
        detail_xr.setLoadingMoreEnabled(true);
        goTop();
        refresh();
    }

    /**
     * Selects the rules tab, turns load-more off since that tab has a single row, and shows it.
     */
    private void biddingRules() {
        clearColor();
        detail_tv_bidding_rules_t.setTextColor(getResources().getColor(R.color.red_f02840));
        detail_tv_bidding_rules.setTextColor(getResources().getColor(R.color.red_f02840));
        line_bidding_rules.setVisibility(View.VISIBLE);
        line_bidding_rules_t.setVisibility(View.VISIBLE);
        listType = 3;
        detail_xr.setLoadingMoreEnabled(false);
        goTop();
        refresh();

    }

    /**
     * Replaces all rows with one web item whose address is built from the goods id; no request is
     * made and the list indicators are left as they are.
     */
    private void webData() {
        list.clear();
        adapter.clear();
        GoodWebItem webItem = new GoodWebItem();
        webItem.url = "http://auction.example/mobile/web_show/modify/id/" + id;
        list.add(webItem);
        Log.e("web链接", webItem.url);
        adapter.addList(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Callbacks through which other code pushes live updates to this screen: a new price list, a
     * winner, or a full reload.
     */
    public interface GoodDeatilA {
        void setData(List<GoodData> datas);

        void zhongjiangData(String avatar, String deal_price, String user_name, String goods_Name, String Auction_item_id);

        void refreshData();
    }

    /**
     * Static so code outside this screen can reach the current detail screen; it points at the
     * last one created, and is null once that one is destroyed.
     */
    public static GoodDeatilA goodDeatilA;
    /**
     * This instance's own hook, compared in onDestroy so one screen never clears another's.
     */
    private GoodDeatilA ownGoodDeatilA;


    /**
     * Stops the countdown so no further ticks run once the screen is gone, then releases the
     * static hook if it is still this screen's.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Pushes must not reach a destroyed screen; a newer detail screen keeps its own hook.
        if (goodDeatilA == ownGoodDeatilA) {
            goodDeatilA = null;
        }
    }
}
