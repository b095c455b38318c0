/*
 * Backs a popup list of home categories with a classic BaseAdapter over a List<HomeType> that the
 * caller owns. Row count and items are read straight from that list on each call, so changes to
 * the list show after the adapter is refreshed. Each row shows the category name and is styled as
 * selected or not from the item's isCheck flag.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.model.HomeType;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class PopHomeTypeAdapter extends BaseAdapter {

    private Context context;
    private List<HomeType> list;

    public PopHomeTypeAdapter(Context context, List<HomeType> list) {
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

        ViewHolder holder;
        // A null convertView means there is no recycled row. In that case a row is inflated, the
        // screen-scaling helper is run on it once, and its TextView is cached in a tag holder;
        // recycled rows reuse that holder and skip the scaling.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_home_type, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);// 完成适配
            holder = new ViewHolder();
            holder.item_pop_type_tv = (TextView) convertView.findViewById(R.id.item_pop_type_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_pop_type_tv.setText(list.get(position).name);
        // Both branches set the text color and the background, so a recycled row that last showed
        // a checked item never keeps the pink style when it now shows an unchecked one.
        if (list.get(position).isCheck) {//选中
            holder.item_pop_type_tv.setTextColor(context.getResources().getColor(R.color.pink_f42e38));
            holder.item_pop_type_tv.setBackgroundResource(R.drawable.shape_white_f42e38_5);
        } else {
            holder.item_pop_type_tv.setTextColor(context.getResources().getColor(R.color.gray_333));
            holder.item_pop_type_tv.setBackgroundResource(R.drawable.shape_white_ebebeb_5);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView item_pop_type_tv;
    }

}
