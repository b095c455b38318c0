/*
 * Shows the order for one auction item, loaded by the "id" extra, and lets the user pick an
 * address and a payment method, cancel the order or pay. initData sends GetOrderDetail, and its
 * success fills the views and sets order_id, money and address_id for the later cancel and pay
 * requests. Paying first posts GetUpdateGoodsOrder with order_id and address_id, then starts the
 * payment chosen by payType using the returned order_num. A successful payment or cancel calls
 * refresh on each of the three JingPai fragments' static listeners that is set, then finishes.
 */
package com.lc.jingpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.alipay.PayAction;
import com.lc.jingpai.conn.GetOrderDetail;
import com.lc.jingpai.conn.GetUnsetOrder;
import com.lc.jingpai.conn.GetUpdateGoodsOrder;
import com.lc.jingpai.fragment.JingPaiDaiFuFragment;
import com.lc.jingpai.fragment.JingPaiPaiZhongFragment;
import com.lc.jingpai.fragment.JingPaiQuanBuFragment;
import com.lc.jingpai.model.OrderDetailInfo;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class JingPaiInfoActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.address_layout)
    private LinearLayout address_layout;
    @BoundView(R.id.add_address_tv)
    private TextView add_address_tv;
    @BoundView(R.id.address_name_tv)
    private TextView address_name_tv;
    @BoundView(R.id.address_phone_tv)
    private TextView address_phone_tv;
    @BoundView(R.id.address_tv)
    private TextView address_tv;
    @BoundView(R.id.change_address_layout)
    private RelativeLayout change_address_layout;
    @BoundView(R.id.good_img)
    private ImageView good_img;
    @BoundView(R.id.cancel_order_tv)
    private TextView cancel_order_tv;
    @BoundView(R.id.pay_tv)
    private TextView pay_tv;
    @BoundView(R.id.keep_time_tv)
    private TextView keep_time_tv;
    @BoundView(R.id.deal_price_tv)
    private TextView deal_price_tv;
    @BoundView(R.id.market_price_tv)
    private TextView market_price_tv;
    @BoundView(R.id.post_price_tv)
    private TextView post_price_tv;
    @BoundView(R.id.bid_tv)
    private TextView bid_tv;
    @BoundView(R.id.bid_price_tv)
    private TextView bid_price_tv;
    @BoundView(R.id.money_tv)
    private TextView money_tv;
    @BoundView(R.id.weixin_layout)
    private LinearLayout weixin_layout;
    @BoundView(R.id.zhifubao_layout)
    private LinearLayout zhifubao_layout;
    @BoundView(R.id.weixin_img)
    private ImageView weixin_img;
    @BoundView(R.id.zhifubao_img)
    private ImageView zhifubao_img;
    /**
     * Order total from the detail response, as a decimal string; both payment paths use it.
     */
    private String money = "";
    private PayAction payAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jingpai_info);
        // Needed before initData, which sends it as auction_item_id.
        id = getIntent().getStringExtra("id");
        initView();
        initData();
        // Static hook for pushing in a chosen address: it shows the address block and replaces
        // address_id, which is what lets pay go ahead.
        jingPaiInfoA = ownJingPaiInfoA = new JingPaiInfoA() {
            @Override
            public void changeAdd(String name,String phone,String addressStr,String id) {
                address_layout.setVisibility(View.VISIBLE);
                add_address_tv.setVisibility(View.GONE);
                // The id parameter here is the address id, not the field id that holds the auction
                // item id.
                address_id = id;
                address_name_tv.setText("收货人："+name);
                address_phone_tv.setText(phone);
                address_tv.setText("收货地址："+addressStr);
            }
        };

        payAction = new PayAction(this) {
            @Override
            protected void onSuccess() {
                if (JingPaiQuanBuFragment.refreshListener!=null)JingPaiQuanBuFragment.refreshListener.refresh();
                if (JingPaiPaiZhongFragment.refreshListener!=null)JingPaiPaiZhongFragment.refreshListener.refresh();
                if (JingPaiDaiFuFragment.refreshListener!=null)JingPaiDaiFuFragment.refreshListener.refresh();
                finish();
            }

            @Override
            protected void onEnd() {

            }
        };
    }

    public interface JingPaiInfoA{
        void changeAdd(String name,String phone,String addressStr,String addressId);
    }public static JingPaiInfoA jingPaiInfoA;
    private JingPaiInfoA ownJingPaiInfoA;

    private GetOrderDetail getOrderDetail = new GetOrderDetail(new AsyCallBack<OrderDetailInfo>(){
        @Override
        public void onSuccess(String toast, int type, Object o, OrderDetailInfo orderDetailInfo) throws Exception {
            super.onSuccess(toast, type, o, orderDetailInfo);
            // Until this runs, order_id, money and address_id stay "", so cancel would send an
            // empty order id and pay is refused for lack of an address.
            order_id = orderDetailInfo.id;
            keep_time_tv.setText("剩"+orderDetailInfo.keep_time+"自动关闭");
            GlideLoader.getInstance().get(orderDetailInfo.main_img,good_img,R.mipmap.zhanw1);
            deal_price_tv.setText(orderDetailInfo.deal_price);
            market_price_tv.setText(orderDetailInfo.market_price);
            post_price_tv.setText("¥"+orderDetailInfo.post_price);
            bid_tv.setText("已使用"+orderDetailInfo.bid_price+"拍币/赠币");
            bid_price_tv.setText("-¥"+orderDetailInfo.bid_price);
            money_tv.setText("¥"+orderDetailInfo.money);
            money = orderDetailInfo.money;
            address_id = orderDetailInfo.address_id;
            // is_address 1 shows the saved address and any other value shows the add prompt; the
            // name, phone and address text are filled below either way.
            if(orderDetailInfo.is_address == 1){
                address_layout.setVisibility(View.VISIBLE);
                add_address_tv.setVisibility(View.GONE);
            }else {
                address_layout.setVisibility(View.GONE);
                add_address_tv.setVisibility(View.VISIBLE);
            }
            address_name_tv.setText("收货人："+orderDetailInfo.receiver_name);
            address_phone_tv.setText(orderDetailInfo.receiver_phone);
            address_tv.setText("收货地址："+orderDetailInfo.area+orderDetailInfo.details);
        }
    });

    private void initData() {
        getOrderDetail.mac = BaseApplication.getLocalWifiMac(this);
        getOrderDetail.user_id = BaseApplication.BasePreferences.readUID();
        getOrderDetail.auction_item_id = id;
        getOrderDetail.execute(this);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        change_address_layout.setOnClickListener(this);
        cancel_order_tv.setOnClickListener(this);
        pay_tv.setOnClickListener(this);
        title_bar_text.setText("订单详情");
        weixin_layout.setOnClickListener(this);
        zhifubao_layout.setOnClickListener(this);
    }
    /**
     * Auction item id taken from the intent.
     */
    private String id="";
    /**
     * Empty means no address; pay checks this before sending the order update.
     */
    private String address_id = "";
    private String order_id = "";
    private int payType = 0;//0:微信   1:支付宝

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.weixin_layout:
                // Swaps the two selection icons and records the choice; payType is read only after
                // the order update succeeds.
                weixin_img.setImageResource(R.mipmap.xuanzhong);
                zhifubao_img.setImageResource(R.mipmap.weixuanzhong);
                payType = 0;
                break;
            case R.id.zhifubao_layout:
                weixin_img.setImageResource(R.mipmap.weixuanzhong);
                zhifubao_img.setImageResource(R.mipmap.xuanzhong);
                payType = 1;
                break;
            case R.id.change_address_layout:
                // Opens the address list with type 1; this screen reads no activity result, so a
                // new address arrives only through changeAdd.
                startActivity(new Intent(JingPaiInfoActivity.this,AddressActivity.class).putExtra("type",1));
                break;
            case R.id.cancel_order_tv:
                getUnsetOrder.mac = BaseApplication.getLocalWifiMac(this);
                getUnsetOrder.user_id = BaseApplication.BasePreferences.readUID();
                getUnsetOrder.order_id = order_id;
                getUnsetOrder.execute(this);
                break;
            case R.id.pay_tv:
                // Pay is a two-step chain: the order update must succeed before any payment
                // starts, and each tap builds a new request object.
                if(!address_id.equals("")){
                    new GetUpdateGoodsOrder(BaseApplication.BasePreferences.readUID(), BaseApplication.getLocalWifiMac(this),
                            order_id, address_id, new AsyCallBack<GetUpdateGoodsOrder.OrderInfo>(){
                        @Override
                        public void onSuccess(String toast, int type, Object o, GetUpdateGoodsOrder.OrderInfo payOrderInfo) throws Exception {
                            super.onSuccess(toast, type, o, payOrderInfo);
                            if(payType == 0){
                                BaseApplication.WXPC = "2";
                                // Amount is money scaled by 100 and truncated to an int; for
                                // example, "12.34" gives 12.34*1000/10 = 1234, sent as "1234",
                                // while the payAction path sends money unchanged.
                                BaseApplication.WeiXinPay.setNotifyUrl("http://shop.example/index.php/api/wechat/notifyurl").pay("示例商城", "2", payOrderInfo.order_num,
                                        ((int) (Float.valueOf(money) * 1000 / 10) + ""));
                            }else {
                                payAction.pay("示例商城", "2", payOrderInfo.order_num, money, "http://shop.example/index.php/api/alipay/notifyurl");
                            }
                        }
                    }).execute(this);
                }else {
                    UtilToast.show("请填写收货地址");
                }
                break;
            case R.id.left_layout:
                finish();
                break;
        }
    }

    private GetUnsetOrder getUnsetOrder = new GetUnsetOrder(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
            super.onSuccess(toast, type, o, o2);
            // Same fragment refresh as after a successful payment, so every order tab that is open
            // reloads before this screen closes.
            if (JingPaiQuanBuFragment.refreshListener!=null)JingPaiQuanBuFragment.refreshListener.refresh();
            if (JingPaiPaiZhongFragment.refreshListener!=null)JingPaiPaiZhongFragment.refreshListener.refresh();
            if (JingPaiDaiFuFragment.refreshListener!=null)JingPaiDaiFuFragment.refreshListener.refresh();
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Shows the server message whether or not the cancel succeeded.
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it is still this instance's hook, so the hook of a newer
        // JingPaiInfoActivity is not lost when an older one is destroyed.
        if (jingPaiInfoA == ownJingPaiInfoA) {
            jingPaiInfoA = null;
        }
    }
}
