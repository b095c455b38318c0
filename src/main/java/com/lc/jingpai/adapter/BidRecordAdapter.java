/*
 * Lists BidRecordItem entries through AppRecyclerAdapter, which maps the item class to the
 * BidRecord holder registered in the constructor. BidRecord's fields are bound by @BoundView ids
 * from the item_bid_record layout. load fills in avatar, name, price and location for each
 * position. The row at position 0 is drawn in red with one prefix and every other row in gray with
 * another, so the order in which items are added decides which row stands out.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.model.BidRecordItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;

public class BidRecordAdapter extends AppRecyclerAdapter {
    private Context context;
    public BidRecordAdapter(Context contex){
        super(contex);
        // Links items of class BidRecordItem to the BidRecord holder; no other item class is
        // registered here.
        addItemHolder(BidRecordItem.class, BidRecord.class);
    }
    public static class BidRecord extends AppRecyclerAdapter.ViewHolder<BidRecordItem>{
        @BoundView(R.id.item_bid_record_img)
        private ImageView item_bid_record_img;
        @BoundView(R.id.item_bid_record_name)
        private TextView item_bid_record_name;
        @BoundView(R.id.item_bid_record_city)
        private TextView item_bid_record_city;
        @BoundView(R.id.item_bid_record_price)
        private TextView item_bid_record_price;
        public BidRecord(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public boolean reuse() {
            return true;
        }
        @Override
        public int resourceId() {
            return R.layout.item_bid_record;
        }

        @Override
        public void load(int i, final BidRecordItem bidRecordItem) {
            // CropCircleTransformation crops the loaded avatar to a circle before it is shown.
            GlideLoader.getInstance().get(context, bidRecordItem.avatar, item_bid_record_img, R.mipmap.zhanw_touxiang, new CropCircleTransformation(context));
            item_bid_record_name.setText(bidRecordItem.user_name);
            // The price gets a yen sign and a space, e.g. "8" shows as "¥ 8".
            item_bid_record_price.setText("¥ " + bidRecordItem.bid_price);
            // Only position 0 gets red text and the first prefix. Every other position resets all
            // three colors to gray, which a reused view needs because it may last have shown
            // position 0.
            if (i == 0){
                item_bid_record_name.setTextColor(context.getResources().getColor(R.color.red_f02840));
                item_bid_record_city.setTextColor(context.getResources().getColor(R.color.red_f02840));
                item_bid_record_price.setTextColor(context.getResources().getColor(R.color.red_f02840));
                item_bid_record_city.setText("领先   " + bidRecordItem.location);
            }else{
                item_bid_record_name.setTextColor(context.getResources().getColor(R.color.gray_333));
                item_bid_record_city.setTextColor(context.getResources().getColor(R.color.gray_333));
                item_bid_record_price.setTextColor(context.getResources().getColor(R.color.gray_333));
                item_bid_record_city.setText("出局   " + bidRecordItem.location);
            }
        }
    }
}
