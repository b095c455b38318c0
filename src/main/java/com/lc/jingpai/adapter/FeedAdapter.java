/*
 * Backs a grid of up to three picked images for a post, plus a trailing camera slot for adding one
 * while fewer than three are picked. Subclasses supply onSelect for the add slot, onDelete for a
 * picture's delete button and onClick for a tap on a picture, and the last two receive the row
 * position. Every getView call inflates a new row, so listeners and images never carry over from
 * another position.
 */
package com.lc.jingpai.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.jingpai.R;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class FeedAdapter extends BaseAdapter {
    private Activity context;
    private List<String> list;

    public FeedAdapter(Activity context, List<String> list) {
        this.context = context;
        this.list = list;
    }
    public abstract void onSelect();

    public abstract void onDelete(int i);

    public abstract void onClick(int i);
    @Override
    public int getCount() {
        // The row count is the image count plus one add slot, capped at 3. 0 images give 1 row, 1
        // gives 2, 2 give 3, and 3 or more give 3 with no add slot.
        return list.size() == 0 ? 1 : (list.size() < 3 ? (list.size() + 1) : 3);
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
        View view;
        ViewHolder viewHolder = new ViewHolder();
        view = View.inflate(context, R.layout.item_feed, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        viewHolder = new ViewHolder();
        viewHolder.adapter_post_image = (ImageView) view.findViewById(R.id.adapter_post_image);
        viewHolder.adapter_post_delete = (LinearLayout) view.findViewById(R.id.adapter_post_delete);
        view.setTag(viewHolder);
        // A tap on an image slot goes to onClick; the add slot's listener below replaces it.
        viewHolder.adapter_post_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedAdapter.this.onClick(position);
            }
        });
        // A position past the last image index is the add slot. With 2 images, position 2
        // qualifies.
        if (list.size() == 0 || list.size() - 1 < position) {
            viewHolder.adapter_post_image.setImageResource(R.mipmap.xiangji);
            viewHolder.adapter_post_delete.setVisibility(View.GONE);
            viewHolder.adapter_post_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelect();
                }
            });
        } else {
            // Each list entry is passed straight to GlideLoader as the image source, with the
            // camera icon as the placeholder.
            GlideLoader.getInstance().get(context, list.get(position), viewHolder.adapter_post_image, R.mipmap.xiangji);
            viewHolder.adapter_post_delete.setVisibility(View.VISIBLE);
            viewHolder.adapter_post_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDelete(position);
                }
            });
        }
        return view;
    }

    public class ViewHolder {
        public ImageView adapter_post_image;
        public LinearLayout adapter_post_delete;
    }


}
