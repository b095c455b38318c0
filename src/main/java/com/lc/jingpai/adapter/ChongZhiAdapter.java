/*
 * Shows ChongZhi amount options as EditText cells. One index, cuurentPosition, is highlighted and
 * reported through onItemSelect, and only the last cell accepts typing. getView recycles rows
 * through a ViewHolder that also remembers the TextWatcher it attached; it removes that watcher on
 * every bind and adds a new one only for the last position. While inType is 0, tapping a cell
 * moves the selection, reports the cell's text, redraws all rows and sets isEdit by whether the
 * last cell was tapped. While isEdit is true, typing in the last cell reports each change.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.lc.jingpai.R;
import com.lc.jingpai.model.ChongZhi;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class ChongZhiAdapter extends BaseAdapter {
    private Context context;
    private List<ChongZhi> list;
    /**
     * Index of the highlighted cell, set by the constructor and changed by taps. Each bind of that
     * index calls onItemSelect, so every redraw reports the amount again.
     */
    public int cuurentPosition = 0;
    /**
     * Taps change the selection only while this is 0; with any other value they have no effect.
     */
    public int inType = 0;
    /**
     * Set true only by a tap on the last cell and false by a tap on any other. The last cell's
     * watcher reports typed text only while it is true.
     */
    public boolean isEdit = false;
    public ChongZhiAdapter(Context context, List<ChongZhi> list, int postion){
        this.context = context;
        this.list = list;
        this.cuurentPosition = postion;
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
        final ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chongzhi, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_chongzhi_money_et = (EditText) convertView.findViewById(R.id.item_chongzhi_money_et);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // The view may come back for another row, so the last row's watcher must not stay on it.
        holder.item_chongzhi_money_et.removeTextChangedListener(holder.watcher);
        // An empty list skips the focus setup. Otherwise the last position is the editable cell,
        // and every other cell has focus and cursor turned off.
        if (list.size() > 0){
            if (position == list.size() - 1){
                holder.item_chongzhi_money_et.setFocusable(true);
                holder.item_chongzhi_money_et.setCursorVisible(true);
                holder.item_chongzhi_money_et.setFocusableInTouchMode(true);
                // Runs on each bind of the last cell, so that cell takes focus again whenever its
                // row is redrawn.
                holder.item_chongzhi_money_et.requestFocus();
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typed text is written into the item first, so the next bind shows it,
                        // e.g. typing 50 leaves money "50" in the last item.
                        list.get(position).money = String.valueOf(s);
                        if (isEdit){
                            onItemSelect(holder.item_chongzhi_money_et.getText().toString());
                        }
                    }
                };
                holder.item_chongzhi_money_et.addTextChangedListener(watcher);
                // Stored so the next bind of this view can remove this watcher before another is
                // added.
                holder.watcher = watcher;
            }else{
                holder.item_chongzhi_money_et.setCursorVisible(false);
                holder.item_chongzhi_money_et.setFocusable(false);
                holder.item_chongzhi_money_et.setFocusableInTouchMode(false);
            }
        }
        // Every bind resets the style. The selected cell gets the pink frame and text and reports
        // its stored money; the others get the gray style.
        if (cuurentPosition == position){
            holder.item_chongzhi_money_et.setBackgroundResource(R.drawable.shape_white_f42e38_5);
            holder.item_chongzhi_money_et.setTextColor(context.getResources().getColor(R.color.pink_f42e38));
            onItemSelect(list.get(position).money);
        }else{
            holder.item_chongzhi_money_et.setBackgroundResource(R.drawable.shape_white_e6e6e6_5);
            holder.item_chongzhi_money_et.setTextColor(context.getResources().getColor(R.color.gray_1a1a1a));
        }
        // Runs after the watcher is attached, so for the last cell it also fires afterTextChanged.
        // That writes the same money back and, if isEdit is true, reports it once more.
        holder.item_chongzhi_money_et.setText(list.get(position).money);
        holder.item_chongzhi_money_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inType == 0){
                    cuurentPosition = position;
                    onItemSelect(holder.item_chongzhi_money_et.getText().toString());
                    // Redraws every row, which moves the highlight; the bind of the new index also
                    // calls onItemSelect, so the tap reports twice.
                    notifyDataSetChanged();
                    if (position == list.size() - 1){
                        isEdit = true;
                    }else{
                        isEdit = false;
                    }
                }
            }
        });
        return convertView;
    }
    private class ViewHolder{
        private EditText item_chongzhi_money_et;
        private TextWatcher watcher;
    }
    protected abstract void onItemSelect(String money);
}
