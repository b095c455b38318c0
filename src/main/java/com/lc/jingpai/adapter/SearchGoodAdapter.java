/*
 * Lists auction search results. Each row shows the goods image, name, deal price and user name, a
 * countdown to the auction's end, and a button that opens the goods detail screen. The adapter
 * keeps a static SparseArray of CountDownTimer objects, and cancelAllTimers walks it to stop every
 * non-null entry.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.model.SearchItem;
import com.lc.jingpai.view.CountdownView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class SearchGoodAdapter extends AppRecyclerAdapter {

    private Context context;

    /**
     * Static, so all SearchGoodAdapter instances share one reference. Each constructor call
     * replaces it with an empty map, so cancelAllTimers on an older adapter sees the newest map,
     * not the one that existed when it was built.
     */
    public static SparseArray<CountDownTimer> countDownMap;


    public SearchGoodAdapter(Context context) {
        super(context);
        this.context = context;
        countDownMap = new SparseArray<>();
        addItemHolder(SearchItem.class, SearchHolder.class);
    }

    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        // Entries are reached by index with keyAt and then looked up, which handles sparse,
        // non-contiguous keys. Timers are cancelled but stay in the map.
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    public static class SearchHolder extends AppRecyclerAdapter.ViewHolder<SearchItem> {

        @BoundView(R.id.item_search_img)
        private ImageView item_search_img;
        @BoundView(R.id.item_search_title)
        private TextView item_search_title;
        @BoundView(R.id.item_search_price)
        private TextView item_search_price;
        @BoundView(R.id.item_search_user)
        private TextView item_search_user;
        @BoundView(R.id.item_search_djs)
        private CountdownView item_search_djs;
        public CountDownTimer countDownTimer;
        @BoundView(R.id.item_tv_go_beat)
        private TextView item_tv_go_beat;

        public SearchHolder(AppRecyclerAdapter adapter, Context context, View parent) {
            super(adapter, context, parent);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_search_list;
        }

        @Override
        public void load(final int position, final SearchItem data) {

            GlideLoader.getInstance().get(context, data.main_img, item_search_img, R.mipmap.zhanw1);
            item_search_title.setText(data.goods_name);
            item_search_price.setText("¥ " + data.deal_price);
            item_search_user.setText(data.user_name);
            item_search_djs.setTextColor(context.getResources().getColor(R.color.pink_f42e38));
            item_search_djs.setCountdownTime(data.left_time, data.auction_item_id, 2);
            // status must be non-null here. For "2" the ended label is written after
            // setCountdownTime, so it overwrites whatever text that call left on the view.
            if (data.status.equals("2")) {
                item_search_djs.setText("竞拍已结束");
            }
            item_tv_go_beat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for this goods and auction item with type 0, passing
                    // the row's left_time as the time extra.
                    context.startActivity(new Intent(context, GoodDetailActivity.class)
                            .putExtra("id", data.goods_id)
                            .putExtra("auction_item_id", data.auction_item_id)
                            .putExtra("type",0)
                            .putExtra("time",data.left_time));
                }
            });

        }
    }
}
