/*
 * Renders the share feed. Each ShowItem row shows the poster's circle-cropped avatar, name, time
 * and text, a grid of the post's images, and a summary of the auctioned goods with its deal price.
 * Two click targets lead elsewhere: the goods area opens the goods detail screen, and the post
 * body opens a web page with the share's details. All binding happens in ShowHolder.load, which
 * the helper adapter calls with the row's model after the constructor registers ShowHolder for
 * ShowItem.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.activity.GoodDetailActivity;
import com.lc.jingpai.activity.WebActivity;
import com.lc.jingpai.model.ShowItem;
import com.lc.jingpai.view.MyGridView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;

public class ShowAdapter extends AppRecyclerAdapter {

    private Context context;

    public ShowAdapter(Context context) {
        super(context);
        addItemHolder(ShowItem.class, ShowHolder.class);
    }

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
        @BoundView(R.id.item_show_gridview)
        private MyGridView item_show_gridview;
        @BoundView(R.id.item_show_good_img)
        private ImageView item_show_good_img;
        @BoundView(R.id.item_show_good_title)
        private TextView item_show_good_title;
        @BoundView(R.id.item_show_pai_layout)
        private LinearLayout item_show_pai_layout;
        @BoundView(R.id.item_show_layout)
        private LinearLayout item_show_layout;
        public ShowHolder(AppRecyclerAdapter adapter, Context context, View parent) {
            super(adapter, context, parent);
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
        public void load(final int position, final ShowItem data) {

            // The avatar is cropped to a circle and uses the portrait placeholder; the goods image
            // further down uses the plain rectangular placeholder.
            GlideLoader.getInstance().get(context, data.avatar, item_show_user_img, R.mipmap.zhanw_touxiang, new CropCircleTransformation(context));
            item_show_username.setText(data.user_name);
            // Joins name, label and price into one line; for example, goods_name "Lamp" with price
            // 120 reads "Lamp·成交价¥120".
            item_show_good.setText(data.goods_name + "·成交价" + "¥" + data.price);
            item_show_time.setText(data.create_time);
            item_show_msg.setText(data.content);
            GlideLoader.getInstance().get(context, data.main_img, item_show_good_img, R.mipmap.zhanw1);
            item_show_good_title.setText(data.goods_name);
            // A new IconAdapter is built on every bind so a recycled row shows this post's images.
            IconAdapter adapter = new IconAdapter(context, data.list);
            item_show_gridview.setAdapter(adapter);
            // Listeners are created again on every bind, so a recycled row always opens the item
            // it now shows. This target passes type 0 and a time of 0 rather than a remaining
            // time.
            item_show_pai_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, GoodDetailActivity.class)
                            .putExtra("id", data.goods_id)
                            .putExtra("auction_item_id", data.auction_item_id)
                            .putExtra("type", 0)
                            .putExtra("time", 0));
                }
            });
            // Opens the share detail page in WebActivity with a fixed title and a URL made by
            // appending the post's id to a share_detail path.
            item_show_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, WebActivity.class)
                            .putExtra("title", "晒单详情")
                            .putExtra("url", "http://shop.example/mobile/web_show/share_detail/id/" + data.id));
                }
            });
        }
    }
}
