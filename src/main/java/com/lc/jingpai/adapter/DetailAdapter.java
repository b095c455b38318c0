/*
 * Feeds a RecyclerView on the goods detail screen with three kinds of rows, each drawn by its own
 * nested holder: user show posts, past deal records and a web page of goods details. The
 * constructor pairs each model class with the holder class that renders it, so one data list can
 * mix ShowItem, PastDeal and GoodWebItem objects. Each holder fills its bound views from a single
 * item in load, and GlideLoader fetches images with a placeholder resource shown while the fetch
 * runs.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.model.GoodWebItem;
import com.lc.jingpai.model.PastDeal;
import com.lc.jingpai.model.ShowItem;
import com.lc.jingpai.view.MyGridView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;

public class DetailAdapter extends AppRecyclerAdapter {
    private Context context;

    /**
     * Each addItemHolder call pairs a model class with the holder that renders it, so a new row
     * type needs both a holder class and a call here.
     */
    public DetailAdapter(Context contex) {
        super(contex);
        addItemHolder(ShowItem.class, ShowHolder.class);
        addItemHolder(PastDeal.class, DealHolder.class);
        addItemHolder(GoodWebItem.class, WebHolder.class);
    }

    /**
     * 展示
     */
    public static class ShowHolder extends AppRecyclerAdapter.ViewHolder<ShowItem> {

        @BoundView(R.id.item_show_user_img)
        private ImageView item_show_user_img;

        @BoundView(R.id.item_show_username)
        private TextView item_show_username;

        @BoundView(R.id.item_show_good)
        private TextView item_show_good;

        @BoundView(R.id.item_show_time)
        private TextView item_show_time;

        @BoundView(R.id.item_show_msg)
        private TextView item_show_msg;

        @BoundView(R.id.item_show_good_img)
        private ImageView item_show_good_img;

        @BoundView(R.id.item_show_good_title)
        private TextView item_show_good_title;

        @BoundView(R.id.item_show_pai_layout)
        private LinearLayout item_show_pai_layout;

        @BoundView(R.id.item_show_gridview)
        private MyGridView item_show_gridview;


        public ShowHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_show;
        }

        @Override
        public void load(int i, ShowItem item) {
            // This layout is hidden on every bind, and nothing in load makes it visible again.
            item_show_pai_layout.setVisibility(View.GONE);
            // The avatar is cropped to a circle, with the default head image as its placeholder.
            GlideLoader.getInstance().get(context, item.avatar, item_show_user_img, R.mipmap.zhanw_touxiang, new CropCircleTransformation(context));
            item_show_username.setText(item.user_name);
            // For example, goods_name "Watch" and price 99 give "Watch·成交价¥99". String
            // concatenation prints a null field as the text null.
            item_show_good.setText(item.goods_name + "·成交价¥" + item.price);
            item_show_time.setText(item.create_time);
            item_show_msg.setText(item.content);
            GlideLoader.getInstance().get(context, item.main_img, item_show_good_img, R.mipmap.zhanw1);
            item_show_good_title.setText(item.goods_name);
            // A new IconAdapter is built on each load.
            item_show_gridview.setAdapter(new IconAdapter(context, item.list));
        }
    }

    /**
     * 成交记录
     */
    public static class DealHolder extends AppRecyclerAdapter.ViewHolder<PastDeal> {

        @BoundView(R.id.item_past_deal_user_img)
        private ImageView item_past_deal_user_img;

        @BoundView(R.id.item_past_deal_time)
        private TextView item_past_deal_time;

        @BoundView(R.id.item_past_deal_percentage)
        private TextView item_past_deal_percentage;

        @BoundView(R.id.item_past_deal_market_value)
        private TextView item_past_deal_market_value;

        @BoundView(R.id.item_past_deal_people)
        private TextView item_past_deal_people;

        @BoundView(R.id.item_past_deal_price)
        private TextView item_past_deal_price;

        public DealHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_past_deal;
        }

        @Override
        public void load(int i, PastDeal item) {
            GlideLoader.getInstance().get(context,item.avatar,item_past_deal_user_img,R.mipmap.zhanw1,new CropCircleTransformation(context));
            item_past_deal_time.setText(item.deal_time);
            // per is shown with a percent sign appended, so 45 becomes "45%".
            item_past_deal_percentage.setText(item.per + "%");
            item_past_deal_people.setText("成交人:  " + item.user_name);
            item_past_deal_market_value.setText("市场价:  ¥ " + item.market_price);
            // The price line is coloured in two parts: the label in gray and the amount in pink.
            // For deal_price 120 the string "成交价:  ¥ 120" has 11 characters, gray covers 0 to 6
            // and pink covers 6 to 11, which includes the ¥ sign.
            String str="成交价:  ¥ "+item.deal_price;
            // This label must match the prefix of str exactly. length is 6 here (three characters,
            // a colon and two spaces), and if the two drift apart the colour split lands mid-text.
            int length="成交价:  ".length();
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a span's end join that span, but the
            // builder is not edited after this, so it has no effect here.
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_333)), 0, length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pink_f42e38)), length,
                    str.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            item_past_deal_price.setText(builder);
        }
    }

    /**
     * 商品详情
     */
    public static class WebHolder extends AppRecyclerAdapter.ViewHolder<GoodWebItem> {

        public WebHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_web;
        }

        @BoundView(R.id.good_detail_webview)
        private WebView good_detail_webview;
        @Override
        public void load(int i, GoodWebItem item) {
            // Logs the URL at error level each time a web row is bound.
            Log.e("竞拍规则",item.url);
            // The page loads again each time load runs for this row.
            good_detail_webview.loadUrl(item.url);
        }
    }

}
