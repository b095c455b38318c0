package com.lc.jingpai.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrilio.helper.view.AppAdaptGrid;

/**
 * A grid as tall as its content, for use inside scrolling parents.
 */
public class MyGridView extends AppAdaptGrid {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
