/*
 * Draws the right-hand grid of subcategories, each with an image and a title, and opens
 * GoodListActivity for a tapped entry. Views are recycled through a holder stored in the view's
 * tag. Each bind sets the image, the title and a fresh click listener for that position.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.activity.GoodListActivity;
import com.lc.jingpai.model.FenLeiRight;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class FenLeiRightAdapter extends BaseAdapter {
    private Context context;
    private List<FenLeiRight> list = new ArrayList<>();

    public FenLeiRightAdapter(Context context, List<FenLeiRight> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_fenlei_right, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            viewHolder = new ViewHolder();
            viewHolder.item_right_layout = (LinearLayout) view.findViewById(R.id.item_right_layout);
            viewHolder.item_right_img = (ImageView) view.findViewById(R.id.item_right_img);
            viewHolder.item_right_title = (TextView) view.findViewById(R.id.item_right_title);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // zhanw1 is shown until the picture at picurl loads.
        GlideLoader.getInstance().get(context, list.get(position).picurl, viewHolder.item_right_img, R.mipmap.zhanw1);
        viewHolder.item_right_title.setText(list.get(position).title);
        // The listener is replaced on every bind, so a recycled view opens the entry it now shows
        // rather than its old one.
        viewHolder.item_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry's type_id as the extra "id". The list is read at click time, so
                // if the list has changed, the entry now at that position is used. No
                // FLAG_ACTIVITY_NEW_TASK is set, and Android requires that flag when the context
                // is not an Activity, so context needs to be an Activity.
                context.startActivity(new Intent(context, GoodListActivity.class).putExtra("id", list.get(position).type_id));
            }
        });
        return view;
    }

    private class ViewHolder {
        //右边布局
        private LinearLayout item_right_layout;
        //图片
        private ImageView item_right_img;
        //标题
        private TextView item_right_title;
    }
}
