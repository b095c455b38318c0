/*
 * Wraps the views that subclasses build for each item into horizontal rows stacked vertically.
 * build measures each tag at its natural width plus its left and right margins, and opens a new
 * row when that sum would pass the content width. setItemlist rebuilds at once, possibly before
 * layout, and onSizeChanged rebuilds again once the width is set or changes.
 */
package com.lc.jingpai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of tags, wrapped into rows that fit the width. Subclasses build each tag.
 */
public abstract class HotLayout<T> extends LinearLayout {
    private List<T> itemlist = new ArrayList<>();

    public HotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    protected abstract View getView(T t);

    protected abstract void selectView(View view, TextView textView, T t);

    protected abstract int selectImgYes();

    protected abstract int selectImgNo();

    protected abstract int selectColorYes();

    protected abstract int selectColorNo();

    public void setItemlist(List<T> itemlist) {
        // The list is copied, so later edits to the caller's list change nothing until the next
        // setItemlist; a null argument throws here.
        this.itemlist = new ArrayList<>(itemlist);
        build();
    }

    private void build() {
        removeAllViews();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        LinearLayout row = null;
        int used = 0;
        int count = 0;
        for (T t : itemlist) {
            View tag = getView(t);
            // UNSPECIFIED on both axes lets each tag report its natural size, e.g. a tag 90px wide
            // with 8px margins on each side counts as 106px.
            tag.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int tagWidth = tag.getMeasuredWidth();
            if (tag.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) tag.getLayoutParams();
                tagWidth += lp.leftMargin + lp.rightMargin;
            }
            // Before the first layout the width is 0: then 4 tags go in a row.
            boolean full = width > 0 ? used + tagWidth > width : count == 4;
            // Because of count > 0, a tag wider than the whole row still goes into the current
            // empty row instead of leaving an empty row behind. With width 300 and 250 used, a
            // 106px tag gives 356 > 300 and starts a new row with used back at 0.
            if (row == null || (full && count > 0)) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                used = 0;
                count = 0;
            }
            row.addView(tag);
            used += tagWidth;
            count++;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-wrap once the real width is known.
        if (w != oldw && !itemlist.isEmpty()) {
            // Posted so the rebuild runs after the current layout pass instead of inside
            // onSizeChanged.
            post(new Runnable() {
                @Override
                public void run() {
                    build();
                }
            });
        }
    }
}
