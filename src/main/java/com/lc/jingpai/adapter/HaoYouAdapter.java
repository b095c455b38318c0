/*
 * Feeds a list widget with rows of an invited friend's name and invite time. Each row is inflated
 * once, then reused through a ViewHolder kept in its tag, so findViewById runs only for new rows.
 * Changes to the caller's list show after notifyDataSetChanged.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.model.HaoYouInfo;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Invited friends: name and invite time. Keeps the caller's list by reference.
 */
public class HaoYouAdapter extends BaseAdapter {
    private Context context;
    private List<HaoYouInfo> list;

    public HaoYouAdapter(Context context, List<HaoYouInfo> list) {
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
        // The position doubles as the id, so ids do not stay with items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row gets a holder, because a recycled row already carries one in
        // its tag.
        if (convertView == null) {
            // Inflated without a parent, so the layout root's layout params are not applied.
            convertView = View.inflate(context, R.layout.item_haoyou, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.item_haoyou_name = (TextView) convertView.findViewById(R.id.item_haoyou_name);
            viewHolder.item_haoyou_time = (TextView) convertView.findViewById(R.id.item_haoyou_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HaoYouInfo info = list.get(position);
        viewHolder.item_haoyou_name.setText(info.name);
        viewHolder.item_haoyou_time.setText(info.invite_time);
        return convertView;
    }

    /**
     * Holds the two text views found once per row.
     */
    public class ViewHolder {
        public TextView item_haoyou_name;
        public TextView item_haoyou_time;
    }
}
