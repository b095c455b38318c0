/*
 * Binds GoodItem entries to RecyclerView cards showing image, title, price and a collection icon.
 * onCreateViewHolder inflates and scales a card, and Myholder caches its children;
 * onBindViewHolder fills them and attaches two listeners per bind. The beat button opens
 * BaoPeiDetailActivity with the item's id, image, title and price. The collection control either
 * opens LoginActivity or sends an add or delete through BaseApplication.getJson. It then asks any
 * live HomeFragment, RecommendFragment and BaoPeiActivity, reached through their static fields, to
 * refresh.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.activity.BaoPeiActivity;
import com.lc.jingpai.activity.BaoPeiDetailActivity;
import com.lc.jingpai.activity.LoginActivity;
import com.lc.jingpai.fragment.HomeFragment;
import com.lc.jingpai.fragment.RecommendFragment;
import com.lc.jingpai.model.GoodItem;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class BaoPeiAdapter extends RecyclerView.Adapter<BaoPeiAdapter.Myholder> {
    private Context context;
    private List<GoodItem> list;
    public BaoPeiAdapter(Context context, List<GoodItem>list){
        this.context = context;
        this.list = list;
    }
    @Override
    public BaoPeiAdapter.Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against the RecyclerView. The scale helper then processes the fresh tree once per
        // holder.
        View view = View.inflate(context, R.layout.item_home_list, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        BaoPeiAdapter.Myholder holder = new BaoPeiAdapter.Myholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaoPeiAdapter.Myholder holder, final int position) {
        GlideLoader.getInstance().get(context, list.get(position).main_img, holder.item_home_good_img, R.mipmap.zhanw1);
        holder.item_good_title.setText(list.get(position).goods_name);
        // The price is deal_price prefixed with the yen sign, e.g. "12.5" shows as "¥12.5".
        holder.item_good_price.setText("¥" + list.get(position).deal_price);
        // "1" picks sy_sc and any other value picks sy_wsc; the click handler below uses the same
        // test to choose delete versus add. A null is_collection throws.
        if (list.get(position).is_collection.equals("1")){
            holder.item_collect_img.setImageResource(R.mipmap.sy_sc);
        }else{
            holder.item_collect_img.setImageResource(R.mipmap.sy_wsc);
        }
        // Listeners are replaced on each bind so a recycled holder does not keep handlers for an
        // earlier item. The captured position is the one at bind time, not at click time.
        holder.item_tv_beat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BaoPeiDetailActivity.class).putExtra("auction_item_id", list.get(position).auction_item_id)
                        .putExtra("main_img", list.get(position).main_img).putExtra("title", list.get(position).goods_name)
                .putExtra("price", list.get(position).deal_price));
            }
        });
        holder.item_collect_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty UID the tap opens LoginActivity instead of changing the
                // collection.
                if (BaseApplication.BasePreferences.readUID().equals("")){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else{
                    // "1" sends a delete for goods_id and anything else an add. The local
                    // is_collection is not changed here, so the icon only updates when a refresh
                    // reloads the data.
                    if (list.get(position).is_collection.equals("1")){
                        BaseApplication.getJson.getdeleteCollect(list.get(position).goods_id);
                    }else{
                        BaseApplication.getJson.getaddCollect(list.get(position).goods_id);
                    }
                }
                // These refreshes run in both branches, including the login one. Each screen is
                // reached through a static reference that is null-checked, since that screen may
                // not exist at the time.
                if (HomeFragment.homeF != null){
                    HomeFragment.homeF.refreshData();
                }
                if (RecommendFragment.recommendF != null){
                    RecommendFragment.recommendF.refreshData();
                }
                if (BaoPeiActivity.baoPeiA != null){
                    BaoPeiActivity.baoPeiA.refreshData();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child once when the holder is created, so binds only set content.
     */
    public class Myholder extends RecyclerView.ViewHolder {
        private TextView item_tv_beat;
        private ImageView item_home_good_img;
        private TextView item_good_title;
        private TextView item_good_price;
        private ImageView item_collect_img;
        private LinearLayout item_collect_layout;
        public Myholder(View itemView) {
            super(itemView);
            item_tv_beat = (TextView)itemView.findViewById(R.id.item_tv_beat);
            item_home_good_img = (ImageView)itemView.findViewById(R.id.item_home_good_img);
            item_good_title = (TextView)itemView.findViewById(R.id.item_good_title);
            item_good_price = (TextView)itemView.findViewById(R.id.item_good_price);
            item_collect_img = (ImageView)itemView.findViewById(R.id.item_collect_img);
            item_collect_layout = (LinearLayout)itemView.findViewById(R.id.item_collect_layout);
        }
    }
}
