/*
 * Shows one auction item with its refund-plan choices and pays for the chosen plan. onCreate reads
 * the item id, image and price from the intent, wires the views, then sends two requests: one
 * fills the title and prices, the other fills the plan grid and preselects the first plan. Tapping
 * a grid cell or a payment row updates the shared fields refund_config_id, money and payType,
 * which the pay button reads later. The pay button either bids from balance through
 * GetAutoRefundBid or creates an order with GetPayOrder and hands it to the chosen payment helper.
 * A static listener lets other code push live bid prices while this screen is alive.
 */
package com.lc.jingpai.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.BaoPeiDetailAdapter;
import com.lc.jingpai.alipay.PayAction;
import com.lc.jingpai.conn.GetAutoRefundBid;
import com.lc.jingpai.conn.GetPayOrder;
import com.lc.jingpai.conn.GetRefundAuctionDetail;
import com.lc.jingpai.conn.GetRefundConfig;
import com.lc.jingpai.fragment.MyFragment;
import com.lc.jingpai.model.BaoPeiInfo;
import com.lc.jingpai.model.GoodData;
import com.lc.jingpai.model.PaiItem;
import com.lc.jingpai.model.RefundAuctionDetailInfo;
import com.lc.jingpai.view.MyGridView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 保拍详情
 */
public class BaoPeiDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.baopei_tv_content)
    private TextView baopei_tv_content;
    @BoundView(R.id.baopei_gridview)
    private MyGridView baopei_gridview;
    @BoundView(R.id.baopei_scrollView)
    private ScrollView baopei_scrollView;
    @BoundView(R.id.baopei_tv_title)
    private TextView baopei_tv_title;
    @BoundView(R.id.baopei_tv_market_value)
    private TextView baopei_tv_market_value;
    @BoundView(R.id.baopei_detail_price)
    private TextView baopei_detail_price;
    @BoundView(R.id.baopei_tv_pay_price)
    private TextView baopei_tv_pay_price;
    @BoundView(R.id.baopei_img)
    private ImageView baopei_img;

    @BoundView(R.id.weixin_layout)
    private RelativeLayout weixin_layout;
    @BoundView(R.id.zhifubao_layout)
    private RelativeLayout zhifubao_layout;
    @BoundView(R.id.qq_layout)
    private RelativeLayout qq_layout;
    @BoundView(R.id.balance_layout)
    private RelativeLayout balance_layout;

    @BoundView(R.id.weixin_img)
    private ImageView weixin_img;
    @BoundView(R.id.zhifubao_img)
    private ImageView zhifubao_img;
    @BoundView(R.id.qq_img)
    private ImageView qq_img;
    @BoundView(R.id.balance_img)
    private ImageView balance_img;

    @BoundView(R.id.tv_immediate_recharge)
    private TextView tv_immediate_recharge;

    @BoundView(R.id.xieyi_layout)
    private LinearLayout xieyi_layout;

    @BoundView(R.id.back_layout)
    private LinearLayout back_layout;

    /**
     * Built over the same list the callbacks fill, so every change to list must be followed by
     * notifyDataSetChanged.
     */
    private BaoPeiDetailAdapter adapter;

    /**
     * Chosen payment row as set in onClick: 1, 2 and 3 go through GetPayOrder, and 4 pays from
     * balance through GetAutoRefundBid; it starts at 1.
     */
    private int payType = 1;
    private PayAction payAction;
    /**
     * Static hook so code outside this screen can push bid updates; it holds the listener of the
     * most recently created instance and is cleared in onDestroy.
     */
    public static BaoPeiDetailA baoPeiDetailA;
    /**
     * This instance's own listener, kept so onDestroy can tell whether the static hook still
     * belongs to this instance.
     */
    private BaoPeiDetailA ownBaoPeiDetailA;
    /**
     * Refund plans shown in the grid; entry i is the one the grid reports as position i in the
     * click handler.
     */
    private List<PaiItem> list = new ArrayList<>();
    private GetRefundConfig getRefundConfig = new GetRefundConfig(new AsyCallBack<BaoPeiInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object responsedata, BaoPeiInfo o) throws Exception {
            super.onSuccess(toast, type, responsedata, o);
            // Replaces rather than appends, so a repeated load shows no duplicate plans.
            list.clear();
            list.addAll(o.list);
            adapter.notifyDataSetChanged();
            // When no plans come back, the text, refund_config_id and money keep their earlier
            // values, which are empty strings at first.
            if (list.size() > 0) {
                baopei_tv_content.setText("当前选择了" + list.get(0).times + "连拍，如果没有拍中，退还"
                        + list.get(0).miss_refund_currency + "拍币");
                // Defaults the payment to the first plan until the user taps another cell.
                refund_config_id = list.get(0).refund_config_id;
                money = list.get(0).price;

                // y is the length of the label prefix, 6 characters, so with price 9.9 the gray
                // span covers characters 0 to 6 and the pink span covers "¥ 9.9" from 6 to 11.
                int y = "需付款 : ".length();
                String x = "需付款 : ¥ " + list.get(0).price;
                SpannableStringBuilder spannableString = new SpannableStringBuilder(x);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_333)), 0, y, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pink_f42e38)), y, x.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                baopei_tv_pay_price.setText(spannableString);
            }
        }
    });
    private GetAutoRefundBid getAutoRefundBid = new GetAutoRefundBid(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object responsedata, Object o) throws Exception {
            super.onSuccess(toast, type, responsedata, o);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Shows the server's message from onEnd, since onSuccess does nothing beyond the base
            // call.
            UtilToast.show(toast);
        }
    });
    private GetRefundAuctionDetail getRefundAuctionDetail = new GetRefundAuctionDetail(new AsyCallBack<RefundAuctionDetailInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object responsedata, RefundAuctionDetailInfo info) throws Exception {
            super.onSuccess(toast, type, responsedata, info);
            baopei_tv_title.setText(info.goods_name);
            // Strikes through the market price, because the deal price shown next to it is the one
            // that counts.
            baopei_tv_market_value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            baopei_tv_market_value.setText("¥ " + info.market_price);
            baopei_detail_price.setText("¥ " + info.deal_price);
        }
    });

    /**
     * Set from the intent in onCreate; auction_item_id keys every request and filters the live
     * price updates.
     */
    private String auction_item_id = "";
    private String main_img = "";
    private String price = "";

    /**
     * Written by the plan load and by grid taps; read by the pay button, so paying before the
     * plans load sends empty strings.
     */
    private String refund_config_id = "";
    private String money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baopei_detail);
        auction_item_id = getIntent().getStringExtra("auction_item_id");
        main_img = getIntent().getStringExtra("main_img");
        price = getIntent().getStringExtra("price");
        initView();
        initData();
        // Both fields get the same instance, which is what lets onDestroy compare them later.
        baoPeiDetailA = ownBaoPeiDetailA = new BaoPeiDetailA() {
            @Override
            public void setData(List<GoodData> list) {
                // Only the first entry is checked, and the deal price changes only when its item
                // id matches this screen's item.
                if (list.size() > 0) {
                    if (list.get(0).auction_item_id.equals(auction_item_id)) {
                        baopei_detail_price.setText("¥" + list.get(0).bid_price);
                    }
                }
            }
        };
        // After a successful payment, the "My" page is asked to refresh if it has registered a
        // listener.
        payAction = new PayAction(this) {
            @Override
            protected void onSuccess() {
                if (MyFragment.refreshMyListener != null) {
                    MyFragment.refreshMyListener.refreshMy();
                }
            }

            @Override
            protected void onEnd() {

            }
        };
    }

    private void initData() {
        // Each request's fields are filled in before execute, because the request object reads
        // them when it sends.
        getRefundAuctionDetail.mac = BaseApplication.getLocalWifiMac(this);
        getRefundAuctionDetail.user_id = BaseApplication.BasePreferences.readUID();
        getRefundAuctionDetail.auction_item_id = auction_item_id;
        getRefundAuctionDetail.execute(this, false);

        getRefundConfig.mac = BaseApplication.getLocalWifiMac(this);
        getRefundConfig.user_id = BaseApplication.BasePreferences.readUID();
        getRefundConfig.execute(this);
    }

    private void initView() {
        back_layout.setOnClickListener(this);
        weixin_layout.setOnClickListener(this);
        zhifubao_layout.setOnClickListener(this);
        qq_layout.setOnClickListener(this);
        balance_layout.setOnClickListener(this);
        tv_immediate_recharge.setOnClickListener(this);

        xieyi_layout.setOnClickListener(this);
        // Shows the intent's main image, with R.mipmap.zhanw1 as the placeholder.
        GlideLoader.getInstance().get(context, main_img, baopei_img, R.mipmap.zhanw1);

        baopei_tv_market_value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // First shows the price passed in the intent; the detail request later replaces it with
        // the server's market_price.
        baopei_tv_market_value.setText("¥ " + price);

        baopei_scrollView.smoothScrollTo(0, 20);

        adapter = new BaoPeiDetailAdapter(this, list);
        baopei_gridview.setAdapter(adapter);
        baopei_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps a single choice: only the tapped index ends up checked, and all other
                // entries are cleared.
                for (int a = 0; a < list.size(); a++) {
                    if (a == i) {
                        list.get(a).isCheck = true;
                    } else {
                        list.get(a).isCheck = false;
                    }
                }
                adapter.notifyDataSetChanged();
                baopei_tv_content.setText("当前选择了" + list.get(i).times + "连拍，如果没有拍中，退还"
                        + list.get(i).miss_refund_currency + "拍币");
                // Same updates as the first-plan default in the config callback, but for the
                // tapped plan.
                refund_config_id = list.get(i).refund_config_id;
                money = list.get(i).price;

                String x = "需付款 : ¥ " + list.get(i).price;
                int y = "需付款 : ".length();

                SpannableStringBuilder spannableString = new SpannableStringBuilder(x);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_333)), 0, y, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pink_f42e38)), y, x.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                baopei_tv_pay_price.setText(spannableString);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixin_layout:
                payType = 1;
                // clearColor resets all four marks first, so exactly one row shows as selected.
                clearColor();
                weixin_img.setImageResource(R.mipmap.cz_xuanzhong);
                break;
            case R.id.zhifubao_layout:
                payType = 2;
                clearColor();
                zhifubao_img.setImageResource(R.mipmap.cz_xuanzhong);
                break;
            case R.id.qq_layout:
                payType = 3;
                clearColor();
                qq_img.setImageResource(R.mipmap.cz_xuanzhong);
                break;
            case R.id.balance_layout:
                payType = 4;
                clearColor();
                balance_img.setImageResource(R.mipmap.cz_xuanzhong);
                break;
            case R.id.tv_immediate_recharge:
                // An empty stored user id means no one is logged in, so the login screen opens
                // instead of paying.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startVerifyActivity(LoginActivity.class);
                } else {
                    // Balance payment needs no order, only the item and the chosen
                    // refund_config_id.
                    if (payType == 4) {
                        getAutoRefundBid.mac = BaseApplication.getLocalWifiMac(this);
                        getAutoRefundBid.user_id = BaseApplication.BasePreferences.readUID();
                        getAutoRefundBid.auction_item_id = auction_item_id;
                        getAutoRefundBid.refund_config_id = refund_config_id;
                        getAutoRefundBid.execute(this);
                    } else {
                        // Creates an order for the chosen plan's price; the payment row is only
                        // dispatched once the order number comes back.
                        new GetPayOrder(BaseApplication.BasePreferences.readUID(), BaseApplication.getLocalWifiMac(this), money, new AsyCallBack<GetPayOrder.PayOrderInfo>() {
                            @Override
                            public void onSuccess(String toast, int type, Object responsedata, GetPayOrder.PayOrderInfo o) throws Exception {
                                super.onSuccess(toast, type, responsedata, o);
                                if (payType == 1) {
                                    BaseApplication.WXPC = "1";
                                    // The amount is sent as an integer string: money "12.5" gives
                                    // 12.5 × 1000 = 12500, then / 10 = 1250, so "1250", the amount
                                    // in hundredths.
                                    BaseApplication.WeiXinPay.setNotifyUrl("http://shop.example/index.php/api/wechat/notifyurl?type=2").pay("示例商城", "2", o.order_num, Integer.toString((int) ((Float.valueOf(money) * 1000) / 10)));
                                } else if (payType == 2) {
                                    // This payment helper takes money as the plan's price string,
                                    // unconverted.
                                    payAction.pay("示例商城", "2", o.order_num, money + "", "http://shop.example/index.php/api/alipay/notifyurl?type=2");
                                } else if (payType == 3) {

                                }
                            }
                        }).execute(this);
                    }
                }
                break;
            case R.id.xieyi_layout:
                startActivity(new Intent(context, WebActivity.class).putExtra("title", "竞拍服务协议").putExtra("url", "http://shop.example/mobile/web_show/buy_rules"));
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    /**
     * Returns every payment row's icon to the unselected image.
     */
    private void clearColor() {
        weixin_img.setImageResource(R.mipmap.cz_weixuanzhong);
        zhifubao_img.setImageResource(R.mipmap.cz_weixuanzhong);
        qq_img.setImageResource(R.mipmap.cz_weixuanzhong);
        balance_img.setImageResource(R.mipmap.cz_weixuanzhong);
    }

    /**
     * Callback for pushing live bid lists into an open detail screen.
     */
    public interface BaoPeiDetailA {
        void setData(List<GoodData> list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static hook only when it still holds this instance's listener, so a newer
        // screen's listener is not dropped.
        if (baoPeiDetailA == ownBaoPeiDetailA) {
            baoPeiDetailA = null;
        }
    }
}
