/*
 * Abstract grid adapter for picking up to three share photos. It shows one cell per image path in
 * the list, plus an add cell while fewer than three are chosen. Subclasses supply onSelect, which
 * runs when the add cell is tapped, and onDelete, which runs with the cell's position when an
 * image's delete area is tapped. The list's size is read on every call, so changes made by the
 * subclass show once the grid is refreshed.
 */
package com.lc.jingpai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.jingpai.R;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class ShaiDanAdapter extends BaseAdapter {

    private Activity context;
    private List<String> list;

    public ShaiDanAdapter(Activity context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The cell count is the number of images plus one add cell, capped at three. For example,
        // 0 images give 1, 2 give 3 and 3 give 3; more than 3 keep the default of 3, so only the
        // first three paths are shown.
        int count = 3;
        if (list.size() == 0) {
            count = 1;
        } else if(list.size() < 3){
            count = list.size() + 1;//加入添加按钮
        } else if (list.size() == 3) {
            count = 3;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        // A new row is inflated and scaled on every call, whatever convertView holds, so the
        // image, visibility and listeners are always set from scratch for this position.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_post_shaidan, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);// 完成适配
        holder = new ViewHolder();
        holder.item_post_image = (ImageView) convertView.findViewById(R.id.item_post_image);
        holder.item_post_delete = (LinearLayout) convertView.findViewById(R.id.item_post_delete);
        convertView.setTag(holder);
        holder.item_post_image.setOnClickListener(null);

        // Positions past the last image are the add cell. With 2 images the count is 3, so
        // position 2 (greater than 2 - 1) shows the add icon and hides the delete area.
        if (list.size() == 0 || list.size() - 1 < position) {//加号的位置
            holder.item_post_image.setImageResource(R.mipmap.tianjiatupian);
            holder.item_post_delete.setVisibility(View.GONE);
            holder.item_post_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelect();
                }
            });
        } else {
            GlideLoader.getInstance().get(context, list.get(position), holder.item_post_image, R.mipmap.tianjiatupian);
            holder.item_post_delete.setVisibility(View.VISIBLE);
            holder.item_post_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDelete(position);
                }
            });
        }
        return convertView;
    }

    public abstract void onSelect();

    public abstract void onDelete(int position);

    public abstract void onClick(int position);

    public class ViewHolder {
        public ImageView item_post_image;
        public LinearLayout item_post_delete;
    }
}
