/*
 * Renders a list of AddressInfo rows and turns taps on each row's controls into either a launch of
 * AddAddressActivity or calls to abstract hooks that a subclass supplies. getView recycles row
 * views through a ViewHolder kept in the view's tag. It fills name, phone, and area plus details,
 * and sets the marker icon and color from is_default. The edit control sets BaseApplication.ADDR
 * before starting AddAddressActivity with the row's fields as extras. The marker, delete and
 * whole-row taps call onMoren, onDelete and onChangeAddr with the row position.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.activity.AddAddressActivity;
import com.lc.jingpai.model.AddressInfo;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class AddressAdapter extends BaseAdapter {
    private Context context;

    /**
     * Stored as passed in and read live by getCount and every bind. It must not be null, and
     * positions captured by listeners index it at click time, so it must still hold them then.
     */
    private List<AddressInfo> list;
    public AddressAdapter(Context context, List<AddressInfo> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and child lookup happen only for a fresh row; a recycled convertView already
        // carries its ViewHolder in its tag, which saves the findViewById calls on each scroll.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            // The scale helper processes the tree once, at creation, so recycled rows are not
            // passed through it again.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_address_name = (TextView)convertView.findViewById(R.id.item_address_name);
            holder.item_address_phone = (TextView)convertView.findViewById(R.id.item_address_phone);
            holder.item_address_info = (TextView)convertView.findViewById(R.id.item_address_info);
            holder.item_address_edit = (LinearLayout)convertView.findViewById(R.id.item_address_edit);
            holder.item_address_delete = (LinearLayout)convertView.findViewById(R.id.item_address_delete);
            holder.item_address_moren = (LinearLayout)convertView.findViewById(R.id.item_address_moren);
            holder.item_address_dian = (ImageView)convertView.findViewById(R.id.item_address_dian);
            holder.item_address_dian_tv = (TextView)convertView.findViewById(R.id.item_address_dian_tv);
            holder.item_address_layout = (LinearLayout)convertView.findViewById(R.id.item_address_layout);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.item_address_name.setText(list.get(position).receiver_name);
        holder.item_address_phone.setText(list.get(position).receiver_phone);
        // Listeners are set again on every bind because a recycled view would otherwise keep the
        // handler of the row it showed before. Each handler captures the final position and reads
        // the list when clicked.
        holder.item_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A static shared field, so the value "2" stays set after this screen until
                // something else writes it.
                BaseApplication.ADDR = "2";
                // Extra keys must match what AddAddressActivity reads, including "moblie" for the
                // phone number.
                context.startActivity(new Intent(context, AddAddressActivity.class).putExtra("name",list.get(position).receiver_name)
                .putExtra("moblie",list.get(position).receiver_phone).putExtra("area", list.get(position).area)
                .putExtra("details", list.get(position).details).putExtra("is_default", list.get(position).is_default)
                .putExtra("address_id", list.get(position).address_id));
            }
        });
        // Both branches set the same label text and differ only in icon and color. is_default is
        // compared as a string, so a null value throws here.
        if (list.get(position).is_default.equals("2")){
            holder.item_address_dian.setImageResource(R.mipmap.dizhi_weixuanzhong);
            holder.item_address_dian_tv.setText("默认地址");
            holder.item_address_dian_tv.setTextColor(context.getResources().getColor(R.color.gray_2a2f32));
        }else{
            holder.item_address_dian.setImageResource(R.mipmap.dizhi_xuanzhong);
            holder.item_address_dian_tv.setText("默认地址");
            holder.item_address_dian_tv.setTextColor(context.getResources().getColor(R.color.pink_f42e38));
        }
        holder.item_address_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reaches onMoren only when is_default is "2"; on any other value this
                // control does nothing.
                if (list.get(position).is_default.equals("2")){
                    onMoren(position);
                }
            }
        });
        holder.item_address_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete(position);
            }
        });
        holder.item_address_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeAddr(position);
            }
        });
        // Area and details are joined with no separator, e.g. area "A" and details "B" show as
        // "AB".
        holder.item_address_info.setText(list.get(position).area + list.get(position).details);
        return convertView;
    }
    /**
     * Caches the child views of one inflated row; one instance lives in each row view's tag.
     */
    private class ViewHolder{
        private TextView item_address_name,item_address_phone,item_address_info;
        private LinearLayout item_address_edit,item_address_delete,item_address_moren;
        private ImageView item_address_dian;
        private TextView item_address_dian_tv;
        private LinearLayout item_address_layout;
    }
    /**
     * Implemented by the owner. Each receives the list position of the tapped row, so the owner
     * indexes the same list it passed in.
     */
    public abstract void onMoren(int postion);
    public abstract void onDelete(int position);
    public abstract void onChangeAddr(int position);
}
