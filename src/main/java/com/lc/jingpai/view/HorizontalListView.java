/*
 * Places one child per adapter position in a single horizontal row, without view recycling.
 * setAdapter moves the one shared observer from the old adapter to the new one, so only the
 * current adapter's changes reach build.
 */
package com.lc.jingpai.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Lays out every cell of its adapter in one row, and rebuilds them when the adapter changes.
 */
public class HorizontalListView extends LinearLayout {
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }

        @Override
        public void onInvalidated() {
            build();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        build();
    }

    /**
     * Each rebuild drops all children and calls getView with a null convertView, so a change to 20
     * rows inflates 20 fresh views; a null adapter leaves the row empty.
     */
    private void build() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
