/*
 * Shows PaiItem options in a list. Each row gives the miss_refund_currency amount and the times
 * count, and the item's isCheck flag chooses a highlighted or plain background for the count. Rows
 * are recycled through a tagged ViewHolder. The selection lives in the items themselves, so
 * changing the highlight means setting isCheck on items and then notifying the adapter.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.model.PaiItem;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class BaoPeiDetailAdapter extends BaseAdapter{
    private Context context;
    private List<PaiItem> list;
    public BaoPeiDetailAdapter(Context context, List<PaiItem>list){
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_baopei_detail, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_tv_fan = (TextView)convertView.findViewById(R.id.item_tv_fan);
            holder.item_tv_ci = (TextView)convertView.findViewById(R.id.item_tv_ci);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Numbers are placed between fixed text parts, e.g. times 5 puts 5 between the two parts
        // of the count label.
        holder.item_tv_fan.setText("不中反"+list.get(position).miss_refund_currency+"拍币");
        holder.item_tv_ci.setText("连拍" + list.get(position).times + "次");
        // Both branches set a background, so a recycled view never keeps the previous row's
        // highlight.
        if (list.get(position).isCheck){
            holder.item_tv_ci.setBackgroundResource(R.drawable.shape_white_f42e38_5);
        }else{
            holder.item_tv_ci.setBackgroundResource(R.drawable.shape_white_d9d9d9_5);
        }
        return convertView;
    }
    private class ViewHolder{
        private TextView item_tv_fan,item_tv_ci;
    }
}
