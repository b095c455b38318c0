/*
 * Converts sizes drawn for a 750-pixel-wide design into pixels for the current screen through one
 * shared instance. The ratio is recomputed from the display width on every call, so a changed
 * width is picked up on the next call. loadViewGroup returns its argument untouched.
 */
package com.fenrilio.helper.scale;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrilio.helper.util.UtilApp;

/**
 * 按 750 宽的设计图换算到屏幕宽度
 */
public class ScaleScreenHelperFactory {
    private static final int DESIGN_WIDTH = 750;
    private static final ScaleScreenHelperFactory factory = new ScaleScreenHelperFactory();

    public static ScaleScreenHelperFactory getInstance() {
        return factory;
    }

    /**
     * 布局用 dp, 这里不再改动
     */
    public ViewGroup loadViewGroup(ViewGroup viewGroup) {
        return viewGroup;
    }

    public void loadViewSize(TextView textView, int designSize) {
        // Example: designSize 28 on a 1080-pixel-wide screen gives 28 * 1080 / 750 = 40.32 px, and
        // the float cast keeps the fraction.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) designSize * screenWidth() / DESIGN_WIDTH);
    }

    public int getWidthHeight(int designPx) {
        // Integer math truncates: 100 on a 1080 screen gives 144, while 101 gives 145 (145.44
        // cut).
        return designPx * screenWidth() / DESIGN_WIDTH;
    }

    private static int screenWidth() {
        // Reads the Context held by UtilApp, so UtilApp.init must have run first.
        return UtilApp.context().getResources().getDisplayMetrics().widthPixels;
    }

}
