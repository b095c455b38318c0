/*
 * Feeds a goods list that can carry a banner header. An OtherHeaderItem row shows a
 * ConvenientBanner built from its list, and each GoodItem row shows image, name, price and a
 * collected or not-collected icon. Tapping the beat label opens GoodDetailActivity for that goods
 * and auction item. Tapping the collect area either sends the user to LoginActivity or has
 * BaseApplication.getJson add or delete the collection. In every case the same tap then asks
 * RecommendFragment and OtherFragment, through their static references, to refresh.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.LoginActivity;
import com.lc.jingpai.fragment.OtherFragment;
import com.lc.jingpai.fragment.RecommendFragment;
import com.lc.jingpai.model.GoodItem;
import com.lc.jingpai.model.OtherHeaderItem;
import com.lc.jingpai.view.NetworkImageHolderView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class OtherAdapter extends AppRecyclerAdapter {

    private Context context;

    public OtherAdapter(Context contex) {
        super(contex);
        // With two item classes registered, a header row and goods rows share one list, each bound
        // by its own holder.
        addItemHolder(OtherHeaderItem.class, OtherHeaderHolder.class);
        addItemHolder(GoodItem.class, OtherHolder.class);
    }

    public static class OtherHeaderHolder extends AppRecyclerAdapter.ViewHolder<OtherHeaderItem> {
        @BoundView(R.id.other_banner_view)
        private ConvenientBanner other_banner_view;

        public OtherHeaderHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_other_header_layout;
        }

        @Override
        public void load(int position, final OtherHeaderItem headerItem) {
            // The banner gets pages only when the list has entries; an empty list leaves the
            // banner as it was, and a null list would fail on size().
            if (headerItem.list.size() > 0) {
                other_banner_view.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, headerItem.list);
            }
        }
    }

    public static class OtherHolder extends AppRecyclerAdapter.ViewHolder<GoodItem> {
        @BoundView(R.id.item_home_good_img)
        private ImageView item_home_good_img;
        @BoundView(R.id.item_good_title)
        private TextView item_good_title;
        @BoundView(R.id.item_tv_beat)
        private TextView item_tv_beat;
        @BoundView(R.id.item_tv_time)
        private TextView item_tv_time;
        @BoundView(R.id.item_good_price)
        private TextView item_good_price;
        @BoundView(R.id.item_collect_layout)
        private LinearLayout item_collect_layout;
        @BoundView(R.id.item_collect_img)
        private ImageView item_collect_img;

        public OtherHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_list;
        }

        @Override
        public void load(int position, final GoodItem good) {
            GlideLoader.getInstance().get(context, good.main_img, item_home_good_img, R.mipmap.zhanw1);
            item_good_title.setText(good.goods_name);
            item_good_price.setText("¥" + good.deal_price);
            // Only the exact string "1" counts as collected; any other value shows the sy_wsc
            // icon. is_collection must be non-null.
            if (good.is_collection.equals("1")) {
                item_collect_img.setImageResource(R.mipmap.sy_sc);
            } else {
                item_collect_img.setImageResource(R.mipmap.sy_wsc);
            }
            item_tv_beat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, GoodDetailActivity.class)
                            .putExtra("id", good.goods_id)
                            .putExtra("auction_item_id", good.auction_item_id));
                }
            });
            item_collect_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty stored UID opens LoginActivity, and no collection request is made.
                    if (BaseApplication.BasePreferences.readUID().equals("")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        // The request is chosen from is_collection as it was bound; this handler
                        // itself changes neither the flag nor the icon.
                        if (good.is_collection.equals("1")) {
                            //删除收藏
                            BaseApplication.getJson.getdeleteCollect(good.goods_id);
                        } else {
                            //添加收藏
                            BaseApplication.getJson.getaddCollect(good.goods_id);
                        }
                    }

                    // Both refreshes run after either branch, including the login one, whenever
                    // the fragment's static reference is set.
                    if(RecommendFragment.recommendF != null){
                        RecommendFragment.recommendF.refreshData();
                    }
                    if(OtherFragment.otherF != null){
                        OtherFragment.otherF.refreshData();
                    }
                }
            });
        }
    }
}
