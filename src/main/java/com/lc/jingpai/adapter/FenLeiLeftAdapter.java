/*
 * Draws the left-hand category list with one title per row, and marks checked entries with a gray
 * background and a visible side line. The highlight comes only from each item's isCheck flag, so
 * the caller must change the flags and redraw the list to move it. Row views are recycled through
 * a holder stored in the view's tag.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.model.FenLeiLeft;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class FenLeiLeftAdapter extends BaseAdapter {
    private Context context;
    private List<FenLeiLeft> list = new ArrayList<>();

    /**
     * Replaces the empty default list with the caller's list, which is kept by reference.
     */
    public FenLeiLeftAdapter(Context context, List<FenLeiLeft> list) {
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
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_fenlei_left, null);
            // Scaling runs once per inflated view, and recycled views keep it.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            viewHolder = new ViewHolder();
            viewHolder.item_left_layout = (RelativeLayout) view.findViewById(R.id.item_left_layout);
            viewHolder.item_left_title = (TextView) view.findViewById(R.id.item_left_title);
            viewHolder.item_leftline = (ImageView) view.findViewById(R.id.item_leftline);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.item_left_title.setText(list.get(position).title);
        // Both branches set the background and the line, because a recycled row may carry the
        // other state. Without the else, a row that was checked earlier would stay highlighted.
        if (list.get(position).isCheck) {
            viewHolder.item_left_layout.setBackgroundColor(context.getResources().getColor(R.color.gray_f2f2f2));
            viewHolder.item_leftline.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_left_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            // INVISIBLE keeps the line's space, so titles stay aligned whether or not a row is
            // checked.
            viewHolder.item_leftline.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private class ViewHolder {
        //左边布局
        private RelativeLayout item_left_layout;
        //标题
        private TextView item_left_title;
        //线条
        private ImageView item_leftline;

    }
}
