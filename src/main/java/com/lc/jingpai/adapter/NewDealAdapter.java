/*
 * Lists closed deals with one row type: NewDealHolder fills image, deal time, percentage, winner
 * name, market price and a two-color deal price from a NewDealItem. A tap on the row opens
 * GoodDetailActivity with type 1, time 0 and the winner's avatar, name and deal price.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.model.NewDealItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class NewDealAdapter extends AppRecyclerAdapter {

    private Context context;

    public NewDealAdapter(Context contex) {
        super(contex);

        // Only NewDealItem is registered, so every row is bound by NewDealHolder.
        addItemHolder(NewDealItem.class, NewDealHolder.class);
    }

    public static class NewDealHolder extends AppRecyclerAdapter.ViewHolder<NewDealItem> {
        @BoundView(R.id.item_new_deal_layout)
        private LinearLayout item_new_deal_layout;
        @BoundView(R.id.item_new_deal_good_img)
        private ImageView item_new_deal_good_img;
        @BoundView(R.id.item_new_deal_time)
        private TextView item_new_deal_time;
        @BoundView(R.id.item_new_deal_percentage)
        private TextView item_new_deal_percentage;
        @BoundView(R.id.item_new_deal_people)
        private TextView item_new_deal_people;
        @BoundView(R.id.item_new_deal_market_value)
        private TextView item_new_deal_market_value;
        @BoundView(R.id.item_new_deal_price)
        private TextView item_new_deal_price;

        public NewDealHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_new_deal;
        }

        @Override
        public void load(int position, final NewDealItem newDealItem) {
            GlideLoader.getInstance().get(context, newDealItem.main_img, item_new_deal_good_img, R.mipmap.zhanw1);
            item_new_deal_time.setText(newDealItem.deal_time);
            item_new_deal_percentage.setText(newDealItem.per + "%");
            item_new_deal_people.setText("成交人:  " + newDealItem.user_name);
            item_new_deal_market_value.setText("市场价:  ¥ " + newDealItem.market_price);
            String str = "成交价:  ¥ " + newDealItem.deal_price;
            // The label "成交价:  " is 6 characters (three characters, a colon and two spaces) and
            // marks where the gray label ends and the pink amount starts. For deal_price "12.50"
            // the string is 13 long, and pink covers 6–13, which is "¥ 12.50".
            int length = "成交价:  ".length();
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            // SPAN_EXCLUSIVE_INCLUSIVE would give text inserted at a span's end that span's color,
            // but the builder is not edited after these calls, so only the two ranges matter.
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_333)), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pink_f42e38)), length,str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            item_new_deal_price.setText(builder);

            item_new_deal_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Auction rows in JingPaiRecordAdapter send type 0 with the remaining time,
                    // while this sends type 1 with time 0 and adds avatar, user_name and
                    // deal_price for the detail screen.
                    context.startActivity(new Intent(context, GoodDetailActivity.class)
                            .putExtra("id", newDealItem.goods_id)
                            .putExtra("auction_item_id", newDealItem.auction_item_id)
                            .putExtra("type",1)
                            .putExtra("time",0)
                            .putExtra("avatar", newDealItem.avatar)
                            .putExtra("user_name", newDealItem.user_name)
                            .putExtra("deal_price", newDealItem.deal_price)
                    );
                }
            });
        }
    }
}
