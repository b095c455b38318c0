/*
 * Shows one auction item as a home list row with image, title, price, collection state and either
 * a countdown or an ended label. setZuiXin binds a GoodItem and installs handlers that open the
 * detail screen or toggle the user's collection through add or delete requests, updating the
 * shared item and icon on success. While the view is attached, a broadcast receiver refreshes the
 * row and countdown when a broadcast carrying this item's auction_item_id arrives, but it ignores
 * broadcasts until setZuiXin has bound an item.
 */
package com.lc.jingpai.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.LoginActivity;
import com.lc.jingpai.conn.GetAddUserCollection;
import com.lc.jingpai.conn.GetDeleteUserCollection;
import com.lc.jingpai.model.GoodItem;
import com.lc.jingpai.util.UtilTime;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

public class ZuiXinView extends LinearLayout {
    public TextView item_tv_beat;
    public ImageView item_home_good_img;
    public TextView item_good_title;
    public TextView item_good_price;
    public ImageView item_collect_img;
    public LinearLayout item_collect_layout;
    public TextView item_tv_time;

    public GoodItem good;
    /**
     * Action the row's receiver listens for; it reads the extras "id", "type" and "countdown" from
     * each broadcast.
     */
    public static final String ACTION = "ZuiXinView";

    public ZuiXinView(Context context) {
        super(context);
        // Inflates item_home_list directly into this LinearLayout, so the child views found below
        // belong to this row.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(context).
                inflate(R.layout.item_home_list, this));
        item_tv_beat = (TextView) findViewById(R.id.item_tv_beat);
        item_home_good_img = (ImageView) findViewById(R.id.item_home_good_img);
        item_good_title = (TextView) findViewById(R.id.item_good_title);
        item_good_price = (TextView) findViewById(R.id.item_good_price);
        item_collect_img = (ImageView) findViewById(R.id.item_collect_img);
        item_collect_layout = (LinearLayout) findViewById(R.id.item_collect_layout);
        item_tv_time = (TextView) findViewById(R.id.item_tv_time);
    }

    /**
     * Requires status and is_collection to be non-null, since equals is called on both fields.
     */
    public void setZuiXin(final GoodItem good) {
        this.good = good;
        GlideLoader.getInstance().get(this, good.main_img, item_home_good_img, R.mipmap.zhanw1);
        item_good_title.setText(good.goods_name);
        // The price is the raw deal_price behind a yuan sign, e.g. 120 becomes "¥120".
        item_good_price.setText("¥" + good.deal_price);

        // Only the string "1" counts as collected; any other value shows the empty icon.
        if (good.is_collection.equals("1")) {
            item_collect_img.setImageResource(R.mipmap.sy_sc);
        } else {
            //未收藏
            item_collect_img.setImageResource(R.mipmap.sy_wsc);
        }

        item_tv_beat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "2" is the ended case, matching the label set below: the detail screen
                // gets type 1, time 0 and the item's avatar, user name and deal price, while other
                // statuses get type 0 and good.time.
                if (good.status.equals("2")) {
                    getContext().startActivity(
                            new Intent(getContext(), GoodDetailActivity.class)
                                    .putExtra("id", good.goods_id)
                                    .putExtra("auction_item_id", good.auction_item_id)
                                    .putExtra("type", 1)
                                    .putExtra("time", 0)
                                    .putExtra("avatar", good.avatar)
                                    .putExtra("user_name", good.user_name)
                                    .putExtra("deal_price", good.deal_price)
                    );
                } else {
                    getContext().startActivity(
                            new Intent(getContext(), GoodDetailActivity.class)
                                    .putExtra("id", good.goods_id)
                                    .putExtra("auction_item_id", good.auction_item_id)
                                    .putExtra("type", 0)
                                    .putExtra("time", good.time)
                    );
                }
            }
        });

        item_collect_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stored user id, the tap opens login and sends no request.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // The current is_collection value picks the direction, so after a successful
                    // delete the field reads "2" and the next tap adds.
                    if (good.is_collection.equals("1")) {
                        GetDeleteUserCollection getDeleteUserCollection = new GetDeleteUserCollection(new AsyCallBack<Object>() {
                            @Override
                            public void onSuccess(String toast, int type, Object o, Object other) throws Exception {
                                super.onSuccess(toast, type, o, other);
                                // Updates the shared GoodItem as well, so later binds and
                                // broadcast refreshes show the new state.
                                good.is_collection = "2";
                                item_collect_img.setImageResource(R.mipmap.sy_wsc);
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                // The icon changes only in onSuccess, while onEnd shows the toast
                                // text the request reports.
                                UtilToast.show(toast);
                            }
                        });
                        // Each request carries the device WLAN MAC, the stored user id and the
                        // goods id.
                        getDeleteUserCollection.mac = BaseApplication.getLocalWifiMac(getContext());
                        getDeleteUserCollection.user_id = BaseApplication.BasePreferences.readUID();
                        getDeleteUserCollection.goods_id = good.goods_id;
                        getDeleteUserCollection.execute(this);
                    } else {
                        GetAddUserCollection getAddUserCollection = new GetAddUserCollection(new AsyCallBack<Object>() {
                            @Override
                            public void onSuccess(String toast, int type, Object o, Object other) throws Exception {
                                super.onSuccess(toast, type, o, other);
                                good.is_collection = "1";
                                item_collect_img.setImageResource(R.mipmap.sy_sc);
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                UtilToast.show(toast);
                            }
                        });
                        getAddUserCollection.mac = BaseApplication.getLocalWifiMac(getContext());
                        getAddUserCollection.user_id = BaseApplication.BasePreferences.readUID();
                        getAddUserCollection.goods_id = good.goods_id;
                        getAddUserCollection.execute(this);
                    }
                }
            }
        });
        //价格监听
        item_good_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // During each price change the helper gets 50, then 24 in afterTextChanged, so 24
                // is the last value passed for every change.
                ScaleScreenHelperFactory.getInstance().loadViewSize(item_good_price, 50);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ScaleScreenHelperFactory.getInstance().loadViewSize(item_good_price, 24);
            }
        });

        // Ended items show a fixed label, and the rest show a countdown built from good.time.
        if (good.status.equals("2")) {
            item_tv_time.setText("竞拍已结束");
        } else {
            setCountdown(good.time);
        }
    }

    public void setCountdown(int time) {
        // Only positive values are formatted; 0 or a negative count shows all zeros.
        if (time > 0) {
            item_tv_time.setText(UtilTime.secToTime(time));
        } else {
            item_tv_time.setText("00:00:00");
        }
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rows whose auction_item_id differs from the "id" extra skip the broadcast, so one
            // broadcast updates only the matching rows.
            if (good != null) {
                if (intent.getStringExtra("id").equals(good.auction_item_id)) {
                    // A type of 0, which is also the default when the extra is absent, redraws the
                    // row from the current good fields rather than from the intent.
                    if (intent.getIntExtra("type", 0) == 0) {
                        GlideLoader.getInstance().get(this, good.main_img, item_home_good_img, R.mipmap.zhanw1);
                        item_good_title.setText(good.goods_name);
                        item_good_price.setText("¥" + good.deal_price);
                        if (good.is_collection.equals("1")) {
                            item_collect_img.setImageResource(R.mipmap.sy_sc);
                        } else {
                            //未收藏
                            item_collect_img.setImageResource(R.mipmap.sy_wsc);
                        }
                    }
                    // The countdown always comes from the intent, and a missing "countdown" extra
                    // gives 0, which shows "00:00:00".
                    setCountdown(intent.getIntExtra("countdown", 0));
                }
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering in onDetachedFromWindow keeps the two calls paired,
        // because unregistering a receiver that is not registered throws IllegalArgumentException.
        getContext().registerReceiver(receiver, new IntentFilter(ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }
}
