/*
 * Subclass of MyGridView in the widget package that declares only the attribute-set constructor.
 */
package com.lc.jingpai.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lc.jingpai.view.MyGridView;

public class MyGridview extends MyGridView {

    public MyGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
