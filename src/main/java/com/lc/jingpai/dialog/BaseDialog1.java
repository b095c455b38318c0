/*
 * Like BaseDialog but with the BaseDialog1 style and no window resizing, so size and placement are
 * left to the style or to subclasses. Setting a layout still scales the decor view.
 */
package com.lc.jingpai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lc.jingpai.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class BaseDialog1 extends Dialog {

    public BaseDialog1(Context context) {
        super(context, R.style.BaseDialog1);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) decorView);
    }
}
