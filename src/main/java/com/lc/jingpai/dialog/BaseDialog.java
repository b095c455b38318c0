/*
 * Base for full-screen dialogs: it applies the BaseDialog style, and each time a layout is set it
 * stretches the window and runs the screen-scaling helper over the whole decor view.
 */
package com.lc.jingpai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lc.jingpai.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Window window = this.getWindow();
        // MATCH_PARENT for width and height, so the dialog fills the whole window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View decorView = window.getDecorView();
        // This runs after super.setContentView, so the inflated layout is already part of the
        // decor view passed in.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) decorView);
    }
}
