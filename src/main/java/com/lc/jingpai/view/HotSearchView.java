/*
 * Renders each HotKey as a tag inside the HotLayout container through the getView and selectView
 * hooks, and tapping a tag starts SearchGoodActivity with that keyword. The selected and
 * unselected style hooks return the same drawable and color, so a tag looks the same in either
 * state.
 */
package com.lc.jingpai.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.lc.jingpai.activity.SearchGoodActivity;
import com.lc.jingpai.model.HotKey;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class HotSearchView extends HotLayout<HotKey> {
    /**
     * Created once from the constructor context and reused for every tag this view inflates.
     */
    private LayoutInflater layoutInflater;

    public HotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Reassigned on every getView call, so it holds only the most recently built tag's text view;
     * the click handler relies on the captured hotKey instead.
     */
    private TextView name;
    private Context context;

    @Override
    protected View getView(final HotKey hotKey) {
        // Inflating with a null parent drops the root's XML layout params, which is why explicit
        // wrap-content params with margins are attached below.
        View convertView = layoutInflater.inflate(R.layout.item_hot_key, null);

        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);

        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are plain pixel values: 15 on the left and right, 8 on the top and bottom.
        layoutparams.leftMargin = 15;
        layoutparams.rightMargin = 15;
        layoutparams.bottomMargin = 8;
        layoutparams.topMargin = 8;
        convertView.setLayoutParams(layoutparams);

        name = (TextView) convertView.findViewById(R.id.item_hot_title);
        name.setText(hotKey.keyword);

        name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword goes out as "sname" and "tid" is sent empty.
                context.startActivity(
                        new Intent(context, SearchGoodActivity.class)
                                .putExtra("sname", hotKey.keyword)
                                .putExtra("tid", "")
                );
            }
        });
        return convertView;
    }

    @Override
    protected void selectView(View view, TextView textView, HotKey hotKey) {
        // Applies the "yes" drawable and color whatever state is asked for.
        view.setBackgroundResource(selectImgYes());
        textView.setTextColor(selectColorYes());
    }

    @Override
    protected int selectImgYes() {
        return R.drawable.shape_white_989898_5;
    }

    //标签样式, 未选中的背景
    @Override
    protected int selectImgNo() {
        return R.drawable.shape_white_989898_5;
    }

    //标签字体颜色,选中的
    @Override
    protected int selectColorYes() {
        return getResources().getColor(R.color.gray_333);

    }

    //标签字体颜色,未选中的
    @Override
    protected int selectColorNo() {
        return getResources().getColor(R.color.gray_333);
    }
}
