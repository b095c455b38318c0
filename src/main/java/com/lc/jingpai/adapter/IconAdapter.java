/*
 * Shows a post's images in a grid, one ImageView per Icon, loaded by URL through GlideLoader. Each
 * tap publishes this adapter's list to BaseApplication.list and starts the viewer at the tapped
 * index. The viewer and the grid then share the same list object.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.activity.BigIconActivity;
import com.lc.jingpai.model.Icon;
import com.fenrilio.helper.glide.GlideLoader;

import java.util.List;

/**
 * Image grid of a show post. Tapping an image opens all of them in BigIconActivity at that one.
 */
public class IconAdapter extends BaseAdapter {
    private Context context;
    private List<Icon> list;

    public IconAdapter(Context context, List<Icon> list) {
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
        // The row layout's root is itself an ImageView, so a recycled view is cast straight back.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // Inflated against parent without attaching, so the grid's layout params apply.
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_icon, parent, false);
        }
        GlideLoader.getInstance().get(context, list.get(position).img, imageView, R.mipmap.zhanw1);
        // A new listener is set on every bind, so a recycled view captures its current position,
        // not the one it was first made for.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BigIconActivity reads the images from BaseApplication.list.
                BaseApplication.list = list;
                // Example: tapping the third image starts the viewer with position 2.
                context.startActivity(new Intent(context, BigIconActivity.class).putExtra("position", position));
            }
        });
        return imageView;
    }
}
