/*
 * Lets a signed-in user buy bidding coins. The grid of amounts comes from GetMoneyType, and one
 * blank entry is added after them. When the intent extra "type" is 1, GetChongZhiPrice also
 * preselects an amount. The user picks a payment row, which sets payType, and an amount, which
 * sets money. The confirm button first creates an order with GetPayOrder. Only when that succeeds
 * does it start WeChat or Alipay payment with the returned order number. A successful Alipay
 * payment refreshes the "My" screen through its static listener and closes this activity.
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
import com.lc.jingpai.adapter.ChongZhiAdapter;
import com.lc.jingpai.alipay.PayAction;
import com.lc.jingpai.conn.GetAutoRefundBid;
import com.lc.jingpai.conn.GetChongZhiPrice;
import com.lc.jingpai.conn.GetMoneyType;
import com.lc.jingpai.conn.GetPayOrder;
import com.lc.jingpai.fragment.MyFragment;
import com.lc.jingpai.model.ChongZhi;
import com.lc.jingpai.model.PayTogetInfo;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptGrid;

import java.util.ArrayList;
import java.util.List;

public class ChongZhiActivity extends BaseActivity implements View.OnClickListener
{

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;

    @BoundView(R.id.chongzhi_weixin_layout)
    private RelativeLayout chongzhi_weixin_layout;
    @BoundView(R.id.chongzhi_zfb_layout)
    private RelativeLayout chongzhi_zfb_layout;
    @BoundView(R.id.chongzhi_qq_layout)
    private RelativeLayout chongzhi_qq_layout;

    @BoundView(R.id.chongzhi_weixin_img)
    private ImageView chongzhi_weixin_img;
    @BoundView(R.id.chongzhi_zfb_img)
    private ImageView chongzhi_zfb_img;
    @BoundView(R.id.chongzhi_qq_img)
    private ImageView chongzhi_qq_img;
    @BoundView(R.id.chongzhi_sure)
    private TextView chongzhi_sure;
    @BoundView(R.id.chongzhi_xieyi)
    private TextView chongzhi_xieyi;

    @BoundView(R.id.chongzhi_gridView)
    private AppAdaptGrid chongzhi_gridView;
    private ChongZhiAdapter adapter;


    /**
     * Selected payment method: 1 is WeChat, 2 is Alipay and 3 is QQ, whose branch starts no
     * payment. It defaults to 1, so the WeChat branch runs if no payment row is ever tapped.
     */
    private int payType = 1;

    private PayAction payAction;

    /**
     * Amount string sent with the order. It is set only by the adapter's onItemSelect or by the
     * price callback. While it is empty, the confirm button shows a toast and stops.
     */
    private String money="";

    /**
     * The same list instance is handed to the adapter in initView, so adding to it and calling
     * notifyDataSetChanged is how the grid gets its data.
     */
    private List<ChongZhi> list = new ArrayList<>();

    private GetMoneyType getMoneyType = new GetMoneyType(new AsyCallBack<GetMoneyType.Info>()
    {
        @Override
        public void onSuccess(String toast, int type, GetMoneyType.Info info) throws Exception
        {
            list.addAll(info.list);
            // A blank-amount entry is always appended after the server's amounts, so it sits last
            // in the grid.
            ChongZhi chongZhi = new ChongZhi();
            chongZhi.money = "";
            list.add(chongZhi);
            adapter.notifyDataSetChanged();
        }
    });

    private GetAutoRefundBid getAutoRefundBid = new GetAutoRefundBid(new AsyCallBack<Object>()
    {
        @Override
        public void onSuccess(String toast, int type, Object o, Object o2) throws Exception
        {
            super.onSuccess(toast, type, o, o2);

        }

        @Override
        public void onEnd(String toast, int type) throws Exception
        {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    private GetChongZhiPrice getChongZhiPrice=new GetChongZhiPrice(new AsyCallBack<PayTogetInfo>()
    {
        @Override
        public void onSuccess(String toast, int type, Object o, PayTogetInfo payTogetInfo) throws Exception
        {
            super.onSuccess(toast, type, o, payTogetInfo);
            // Sets the amount directly, so confirming works without the user tapping the grid. It
            // only matches entries already in list when this answer arrives.
            money=payTogetInfo.money;
            // The loop does not break, so with duplicate amounts the last match wins. For example,
            // with amounts 10, 50, 10 and money "10", the position becomes 2.
            for (int i=0;i<list.size();i++){
                if (list.get(i).money.equals(money)){
                    adapter.cuurentPosition=i;
                }
            }
            // The flag and position are both set before the single notify, so the grid redraws
            // once with both applied.
            adapter.inType=1;
            adapter.notifyDataSetChanged();

        }
    });

    /**
     * Read from the intent extra "type", defaulting to 0. A value of 1 triggers the preset-price
     * request and makes both payment calls pass "1" instead of "0".
     */
    private int inType=0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chongzhi);

        inType = getIntent().getIntExtra("type",0);

        // initView must run before any request, because every callback calls
        // adapter.notifyDataSetChanged and the adapter is created there.
        initView();
        getData();
        if (inType==1){
            getChongZhiPrice.execute(this,false);
        }

        // Built once here but used only from the confirm button after an order comes back.
        // onSuccess notifies the "My" screen only when its static listener is registered, then
        // closes this screen.
        payAction = new PayAction(this)
        {
            @Override
            protected void onSuccess()
            {
                if (MyFragment.refreshMyListener!=null){
                    MyFragment.refreshMyListener.refreshMy();
                }
                finish();
            }

            @Override
            protected void onEnd()
            {

            }
        };
    }

    /**
     * The request carries the stored user id and the device's Wi-Fi MAC, the same pair the order
     * request uses.
     */
    private void getData()
    {
        getMoneyType.user_id = BaseApplication.BasePreferences.readUID();
        getMoneyType.mac = BaseApplication.getLocalWifiMac(this);
        getMoneyType.execute(context);
    }

    private void initView()
    {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("拍币充值");

        chongzhi_weixin_layout.setOnClickListener(this);
        chongzhi_zfb_layout.setOnClickListener(this);
        chongzhi_qq_layout.setOnClickListener(this);
        chongzhi_sure.setOnClickListener(this);
        chongzhi_xieyi.setOnClickListener(this);

        // onItemSelect is the grid's only way to change money. The chosen text replaces any amount
        // set earlier by the price callback.
        adapter = new ChongZhiAdapter(this, list, 0)
        {
            @Override
            protected void onItemSelect(String tv)
            {
                money=tv;
            }
        };
        chongzhi_gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_layout:
                finish();
                break;
            // Each payment row sets payType and swaps all three icons, so only the tapped row
            // shows as selected.
            case R.id.chongzhi_weixin_layout:
                payType = 1;
                chongzhi_weixin_img.setImageResource(R.mipmap.cz_xuanzhong);
                chongzhi_zfb_img.setImageResource(R.mipmap.cz_weixuanzhong);
                chongzhi_qq_img.setImageResource(R.mipmap.cz_weixuanzhong);
                break;
            case R.id.chongzhi_zfb_layout:
                payType = 2;
                chongzhi_weixin_img.setImageResource(R.mipmap.cz_weixuanzhong);
                chongzhi_zfb_img.setImageResource(R.mipmap.cz_xuanzhong);
                chongzhi_qq_img.setImageResource(R.mipmap.cz_weixuanzhong);
                break;
            case R.id.chongzhi_qq_layout:
                payType = 3;
                chongzhi_weixin_img.setImageResource(R.mipmap.cz_weixuanzhong);
                chongzhi_zfb_img.setImageResource(R.mipmap.cz_weixuanzhong);
                chongzhi_qq_img.setImageResource(R.mipmap.cz_xuanzhong);
                break;
            case R.id.chongzhi_sure:
                // the custom amount left empty: no order without an amount
                if (money.equals("")){
                    UtilToast.show("请输入充值金额");
                    break;
                }

                    // Payment is not started here. It starts only inside onSuccess, using the
                    // order_num the server returned for this amount.
                    new GetPayOrder(BaseApplication.BasePreferences.readUID(), BaseApplication.getLocalWifiMac(this), money, new AsyCallBack<GetPayOrder.PayOrderInfo>()
                    {
                        @Override
                        public void onSuccess(String toast, int type, Object o, GetPayOrder.PayOrderInfo payOrderInfo) throws Exception
                        {
                            super.onSuccess(toast, type, o, payOrderInfo);

                            if (payType == 1)
                            {
                                // Writes "3" into the application-wide WXPC field before WeChat
                                // payment is launched.
                                BaseApplication.WXPC="3";
                                if (inType==1){
                                    // WeChat receives the amount as money times 1000 divided by
                                    // 10, truncated to an int. For example, "12.5" becomes 1250.
                                    // The second argument is "1" for inType 1, and the other
                                    // branch differs only by passing "0".
                                    BaseApplication.WeiXinPay.setNotifyUrl("http://auction.example/index.php/api/wechat/notifyurl").pay("68竞拍","1",payOrderInfo.order_num,(int) (Float.valueOf(money) *1000/10)+"");
                                }else{

                                    BaseApplication.WeiXinPay.setNotifyUrl("http://auction.example/index.php/api/wechat/notifyurl").pay("68竞拍","0",payOrderInfo.order_num,(int) (Float.valueOf(money) *1000/10)+"");
                                }

                            }
                            else if (payType == 2)
                            {
                                // Alipay gets the money string unchanged, not scaled, along with
                                // the same "1"/"0" rule and its own notify URL.
                                if (inType==1){

                                    payAction.pay("68竞拍","1",payOrderInfo.order_num,money, "http://auction.example/index.php/api/alipay/notifyurl");

                                }else{
                                    payAction.pay("68竞拍","0",payOrderInfo.order_num, money,"http://auction.example/index.php/api/alipay/notifyurl");
                                }
                            }
                            else if (payType == 3)
                            {
                                //没有qq
                            }
                        }
                    }).execute(this);


                break;
            case R.id.chongzhi_xieyi:
                // Opens the service agreement in WebActivity, passing its title and URL as extras.
                startActivity(new Intent(context, WebActivity.class).putExtra("title", "竞拍服务协议").putExtra("url", "http://auction.example/mobile/web_show/buy_rules"));
                break;
        }
    }
}
