/*
 * Shows a list of HomeType entries as text labels. The adapter inflates item_home_type through the
 * scaling helper and binds each entry by its index. A checked entry is drawn pink at size 26, and
 * any other in gray at size 22.
 */
package com.lc.jingpai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.model.HomeType;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeAdapter extends RecyclerView.Adapter<HomeTypeAdapter.ViewHolder>{

    /**
     * The constructor replaces this list with the caller's own list.
     */
    private List<HomeType> list = new ArrayList<>();
    private Context context;

    public HomeTypeAdapter(Context context, List<HomeType> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeTypeAdapter.ViewHolder viewHolder = new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup
                ((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_type, parent, false)), context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeTypeAdapter.ViewHolder viewHolder, int i) {
        // There is no header, so the adapter position is used directly as the list index.
        viewHolder.load(list.get(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Abstract holder so that onBindViewHolder only needs load.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(HomeType homeType);
    }

    /**
     * The only concrete holder; every row is created as one.
     */
    private class ViewHolderOne extends ViewHolder {
        private LinearLayout item_type_layout;
        private TextView item_tv_type;

        public ViewHolderOne(View convertView, Context context) {
            super(convertView);

            item_type_layout = (LinearLayout) convertView.findViewById(R.id.item_type_layout);
            item_tv_type = (TextView) convertView.findViewById(R.id.item_tv_type);
        }

        @Override
        public void load(HomeType homeType) {
            item_tv_type.setText(homeType.name);
            // isCheck alone picks both the color and the text size, so rebinding after changing
            // the flag is enough to restyle a row.
            if(homeType.isCheck){
                item_tv_type.setTextColor(context.getResources().getColor(R.color.pink_f42e38));
                ScaleScreenHelperFactory.getInstance().loadViewSize(item_tv_type, 26);
            } else {
                item_tv_type.setTextColor(context.getResources().getColor(R.color.gray_333));
                ScaleScreenHelperFactory.getInstance().loadViewSize(item_tv_type, 22);
            }


            item_type_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
