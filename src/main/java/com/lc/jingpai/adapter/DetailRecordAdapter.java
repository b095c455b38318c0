/*
 * Lists at most the first three bid records under the goods detail, with each row showing the
 * bidder's round avatar, name, location and bid price. getView reuses recycled row views through a
 * holder stored in the view's tag, and it rebinds all four views on every call.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.model.GoodData;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 详情底部前三条成交记录
 */
public class DetailRecordAdapter extends BaseAdapter {
    private Context context;
    private List<GoodData> list;

    /**
     * The list is kept by reference, not copied. It must not be null, because getCount reads its
     * size.
     */
    public DetailRecordAdapter(Context context, List<GoodData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Caps the row count at three: a list of 5 gives 3 rows, a list of 2 gives 2 rows, and an
        // empty list gives none.
        return list.size() > 3 ? 3 : list.size();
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
            view = View.inflate(context, R.layout.item_detail_record, null);
            // Scaling runs only when a view is first inflated, because a recycled view has already
            // been scaled.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            viewHolder = new ViewHolder();
            viewHolder.item_detail_record_img = (ImageView) view.findViewById(R.id.item_detail_record_img);
            viewHolder.item_detail_record_name = (TextView) view.findViewById(R.id.item_detail_record_name);
            viewHolder.item_detail_record_city = (TextView) view.findViewById(R.id.item_detail_record_city);
            viewHolder.item_detail_record_price = (TextView) view.findViewById(R.id.item_detail_record_price);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Binding sits outside the if, so a recycled view that still holds another row's data is
        // overwritten.
        GlideLoader.getInstance().get(context, list.get(position).avatar, viewHolder.item_detail_record_img, R.mipmap.zhanw_touxiang, new CropCircleTransformation(context));
        viewHolder.item_detail_record_name.setText(list.get(position).user_name);
        // The location follows a fixed label and three spaces, so location X reads "出局   X".
        viewHolder.item_detail_record_city.setText("出局   " + list.get(position).location);
        viewHolder.item_detail_record_price.setText("¥ " + list.get(position).bid_price);
        return view;
    }

    private class ViewHolder {
        //头像
        private ImageView item_detail_record_img;
        //名字
        private TextView item_detail_record_name;
        //城市
        private TextView item_detail_record_city;
        //价格
        private TextView item_detail_record_price;

    }
}
