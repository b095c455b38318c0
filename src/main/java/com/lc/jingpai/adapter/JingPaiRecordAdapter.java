/*
 * Binds auction-record rows of two kinds in one RecyclerView. JingPaiItem1 items go to
 * ZhengPaiHolder, which shows an auction with a countdown or an ended label. JingPaiItem2 items go
 * to PaiZhongHolder, where the deal's status string picks a corner icon, the visible buttons and
 * what each button does. Each holder's load sets text, images and click listeners from the item's
 * fields; taps open the goods detail, payment info, share-order or logistics screens, or call the
 * confirm-receipt callbacks of three fragments. The static countDownMap is shared by all adapter
 * instances, and cancelAllTimers stops every timer stored in it.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.JingPaiInfoActivity;
import com.lc.jingpai.activity.ShaiDanActivity;
import com.lc.jingpai.activity.WuliuActivity;
import com.lc.jingpai.fragment.JingPaiDaiFuFragment;
import com.lc.jingpai.fragment.JingPaiPaiZhongFragment;
import com.lc.jingpai.fragment.JingPaiQuanBuFragment;
import com.lc.jingpai.model.JingPaiItem1;
import com.lc.jingpai.model.JingPaiItem2;
import com.lc.jingpai.view.CountdownView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class JingPaiRecordAdapter extends AppRecyclerAdapter {

    private Context context;
    /**
     * Static, so one array is shared by every adapter instance and reachable from other classes;
     * each constructor call replaces it with a new empty array, after which cancelAllTimers only
     * sees timers stored since then.
     */
    public static SparseArray<CountDownTimer> countDownMap;

    public JingPaiRecordAdapter(Context contex) {
        super(contex);
        countDownMap = new SparseArray<CountDownTimer>();
        // Pairs each item class with the holder that lays out and binds it: a JingPaiItem1 row is
        // handled by ZhengPaiHolder and a JingPaiItem2 row by PaiZhongHolder.
        addItemHolder(JingPaiItem1.class, ZhengPaiHolder.class);
        addItemHolder(JingPaiItem2.class, PaiZhongHolder.class);
    }

    /**
     * Row for an auction record: market price, deal_price, user_name, the bid count with a "次"
     * suffix, and a countdown or ended label taken from a JingPaiItem1.
     */
    public static class ZhengPaiHolder extends AppRecyclerAdapter.ViewHolder<JingPaiItem1> {
        @BoundView(R.id.item_jingpai_zp_layout)
        private LinearLayout item_jingpai_zp_layout;
        @BoundView(R.id.item_jingpai_zp_img)
        private ImageView item_jingpai_zp_img;
        @BoundView(R.id.item_jingpai_time)
        private CountdownView item_jingpai_time;
        @BoundView(R.id.item_jingpai_scj)
        private TextView item_jingpai_scj;
        @BoundView(R.id.item_jingpai_dqjpj)
        private TextView item_jingpai_dqjpj;
        @BoundView(R.id.item_jingpai_lxz)
        private TextView item_jingpai_lxz;
        @BoundView(R.id.item_jingpai_cj)
        private TextView item_jingpai_cj;
        @BoundView(R.id.item_jingpai_continue)
        private TextView item_jingpai_continue;

        public ZhengPaiHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        public CountDownTimer countDownTimer;

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_jingpai_zhengpai;
        }

        @Override
        public void load(int position, final JingPaiItem1 jingPaiItem) {
            GlideLoader.getInstance().get(context, jingPaiItem.main_img, item_jingpai_zp_img, R.mipmap.zhanw1);
            item_jingpai_scj.setText("¥" + jingPaiItem.market_price);
            item_jingpai_dqjpj.setText("¥" + jingPaiItem.deal_price);
            item_jingpai_lxz.setText(jingPaiItem.user_name);
            item_jingpai_cj.setText(jingPaiItem.bid_times + "次");
            if (jingPaiItem.status.equals("2")) {
                item_jingpai_time.setText("竞拍已结束");
            } else {
                item_jingpai_time.setCountdownTime(jingPaiItem.left_time, jingPaiItem.auction_item_id, 1);
            }

            // Opens GoodDetailActivity with type 0 and the remaining left_time under "time";
            // NewDealAdapter opens the same screen with type 1 and time 0.
            item_jingpai_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, GoodDetailActivity.class)
                            .putExtra("id", jingPaiItem.goods_id)
                            .putExtra("auction_item_id", jingPaiItem.auction_item_id)
                            .putExtra("type", 0)
                            .putExtra("time", jingPaiItem.left_time));
                }
            });
            item_jingpai_zp_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap anywhere on the row fires the continue button's listener through
                    // performClick, so both routes open the same screen with the same extras.
                    item_jingpai_continue.performClick();
                }
            });
        }
    }

    /**
     * Row for a closed deal. Besides prices, deal time, percentage and winner, the status string
     * chooses the icon and decides whether the red, gray and text views inside
     * item_jingpai_pz_bt_layout or the single label item_jingpai_pz_dfh are shown.
     */
    public static class PaiZhongHolder extends AppRecyclerAdapter.ViewHolder<JingPaiItem2> {
        @BoundView(R.id.item_jingpai_pz_layout)
        private LinearLayout item_jingpai_pz_layout;
        @BoundView(R.id.item_jingpai_pz_img)
        private ImageView item_jingpai_pz_img;
        @BoundView(R.id.item_jingpai_pz_zw)
        private ImageView item_jingpai_pz_zw;
        @BoundView(R.id.item_jingpai_pz_scj)
        private TextView item_jingpai_pz_scj;
        @BoundView(R.id.item_jingpai_pz_pmj)
        private TextView item_jingpai_pz_pmj;
        @BoundView(R.id.item_jingpai_pz_time)
        private TextView item_jingpai_pz_time;
        @BoundView(R.id.item_jingpai_pz_per)
        private TextView item_jingpai_pz_per;
        @BoundView(R.id.item_jingpai_pz_name)
        private TextView item_jingpai_pz_name;
        @BoundView(R.id.item_jingpai_pz_red)
        private TextView item_jingpai_pz_red;
        @BoundView(R.id.item_jingpai_pz_gray)
        private TextView item_jingpai_pz_gray;
        @BoundView(R.id.item_jingpai_pz_dfh)
        private TextView item_jingpai_pz_dfh;
        @BoundView(R.id.item_jingpai_pz_tv)
        private TextView item_jingpai_pz_tv;
        @BoundView(R.id.item_jingpai_pz_bt_layout)
        private LinearLayout item_jingpai_pz_bt_layout;

        public PaiZhongHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_jingpai_paizhong;
        }

        @Override
        public void load(int position, final JingPaiItem2 jingPaiItem) {
            GlideLoader.getInstance().get(context, jingPaiItem.main_img, item_jingpai_pz_img, R.mipmap.zhanw1);

            item_jingpai_pz_scj.setText("¥" + jingPaiItem.market_price);
            item_jingpai_pz_pmj.setText("¥" + jingPaiItem.deal_price);
            item_jingpai_pz_time.setText(jingPaiItem.deal_time);
            item_jingpai_pz_per.setText(jingPaiItem.per + "%");
            item_jingpai_pz_name.setText("成交者：" + jingPaiItem.user_name);

            // Status "5": the button row and the text line are shown, the gray button and the dfh
            // label are hidden, and the red button reads "待付款".
            if (jingPaiItem.status.equals("5")) {
                item_jingpai_pz_zw.setImageResource(R.mipmap.ypz);
                item_jingpai_pz_bt_layout.setVisibility(View.VISIBLE);
                item_jingpai_pz_tv.setVisibility(View.VISIBLE);
                item_jingpai_pz_gray.setVisibility(View.GONE);
                item_jingpai_pz_red.setVisibility(View.VISIBLE);
                item_jingpai_pz_dfh.setVisibility(View.GONE);
                item_jingpai_pz_red.setText("待付款");
                String str = "剩余付款时间" + jingPaiItem.keep_time;
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                // The prefix "剩余付款时间" is 6 characters, so indices 0–6 are colored gray and 6 to
                // the end pink. For keep_time "23:59" the string is 11 long, and the pink span
                // covers 6–11, which is just the time.
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_4d4d4d)), 0,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pink_f42e38)), 6,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                item_jingpai_pz_tv.setText(builder);
            } else if (jingPaiItem.status.equals("6")) {
                item_jingpai_pz_zw.setImageResource(R.mipmap.ypz);
                item_jingpai_pz_bt_layout.setVisibility(View.GONE);
                item_jingpai_pz_dfh.setVisibility(View.VISIBLE);
                item_jingpai_pz_dfh.setText("订单已取消");
            } else if (jingPaiItem.status.equals("7")) {
                item_jingpai_pz_zw.setImageResource(R.mipmap.ypz);
                item_jingpai_pz_bt_layout.setVisibility(View.GONE);
                item_jingpai_pz_dfh.setVisibility(View.VISIBLE);
                item_jingpai_pz_dfh.setText("待发货");
            } else if (jingPaiItem.status.equals("8")) {
                item_jingpai_pz_zw.setImageResource(R.mipmap.ypz);
                item_jingpai_pz_bt_layout.setVisibility(View.VISIBLE);
                item_jingpai_pz_tv.setVisibility(View.GONE);
                item_jingpai_pz_gray.setVisibility(View.VISIBLE);
                item_jingpai_pz_red.setVisibility(View.VISIBLE);
                item_jingpai_pz_dfh.setVisibility(View.GONE);
                item_jingpai_pz_red.setText("确认收货");
            } else if (jingPaiItem.status.equals("9")) {
                if (jingPaiItem.share.equals("0")) {
                    item_jingpai_pz_zw.setImageResource(R.mipmap.ypz);
                    item_jingpai_pz_bt_layout.setVisibility(View.VISIBLE);
                    item_jingpai_pz_tv.setVisibility(View.GONE);
                    item_jingpai_pz_gray.setVisibility(View.GONE);
                    item_jingpai_pz_red.setVisibility(View.VISIBLE);
                    item_jingpai_pz_dfh.setVisibility(View.GONE);
                    item_jingpai_pz_red.setText("晒单");
                } else {
                    item_jingpai_pz_zw.setImageResource(R.mipmap.ypz);
                    item_jingpai_pz_bt_layout.setVisibility(View.VISIBLE);
                    item_jingpai_pz_tv.setVisibility(View.GONE);
                    item_jingpai_pz_gray.setVisibility(View.GONE);
                    item_jingpai_pz_red.setVisibility(View.GONE);
                    item_jingpai_pz_dfh.setVisibility(View.GONE);
                }
            } else if (jingPaiItem.status.equals("3") || jingPaiItem.status.equals("4")) {
                item_jingpai_pz_zw.setImageResource(R.mipmap.ycj);
                item_jingpai_pz_bt_layout.setVisibility(View.GONE);
                item_jingpai_pz_dfh.setVisibility(View.VISIBLE);
                item_jingpai_pz_dfh.setText(Html.fromHtml("<font color='#4d4d4d'>已退还</font>" + "<font color='#f42e38'>"
                        + jingPaiItem.refund_currency + "</font>" + "<font color='#4d4d4d'>拍币</font>"));
            }
            // The red button's action is chosen by reading back the label the branches above just
            // set, so label and action stay paired; no listener is added here for any other label.
            if (item_jingpai_pz_red.getText().equals("晒单")) {
                item_jingpai_pz_red.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The whole JingPaiItem2 goes in as the "JingPaiItem" extra, which
                        // putExtra accepts only for a Serializable or Parcelable object.
                        context.startActivity(new Intent(context, ShaiDanActivity.class)
                                .putExtra("JingPaiItem", jingPaiItem));
                    }
                });
            } else if (item_jingpai_pz_red.getText().equals("待付款")) {
                item_jingpai_pz_red.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Payment is handed to JingPaiInfoActivity, with auction_item_id passed as
                        // "id".
                        context.startActivity(new Intent(context, JingPaiInfoActivity.class)
                                .putExtra("id", jingPaiItem.auction_item_id));
                    }
                });
            } else if (item_jingpai_pz_red.getText().equals("确认收货")) {
                // Confirming receipt calls querenshouhuo with auction_item_id on each of the three
                // fragments whose static refreshListener is set, so every one of them that is
                // registered is told.
                item_jingpai_pz_red.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (JingPaiQuanBuFragment.refreshListener != null) {
                            JingPaiQuanBuFragment.refreshListener.querenshouhuo(jingPaiItem.auction_item_id);
                        }
                        if (JingPaiPaiZhongFragment.refreshListener != null) {
                            JingPaiPaiZhongFragment.refreshListener.querenshouhuo(jingPaiItem.auction_item_id);
                        }
                        if (JingPaiDaiFuFragment.refreshListener != null) {
                            JingPaiDaiFuFragment.refreshListener.querenshouhuo(jingPaiItem.auction_item_id);
                        }
                    }
                });
            }
            // This listener is set for every status, but the gray button is made visible only in
            // the status "8" branch; it opens WuliuActivity with the order's mail_no.
            item_jingpai_pz_gray.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, WuliuActivity.class)
                            .putExtra("mail_no", jingPaiItem.mail_no));
                }
            });
        }

    }

    /**
     * Walks countDownMap by index, using keyAt, and cancels each non-null timer; the timers stay
     * in the array. The size is logged at error level first, and the loop bound is read once
     * before iterating.
     */
    public void cancelAllTimers() {
        if (countDownMap != null) {
            Log.e("TAG","size :  " + countDownMap.size());
            for (int i = 0, length = countDownMap.size(); i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

}
