/*
 * Abstract confirm dialog anchored at the bottom of the screen. The constructor inflates the
 * layout and sizes the window to full width and content height. It then shows the dialog at once
 * and binds the title plus the sure and cancel buttons. Subclasses implement OnYes. A tap on sure
 * runs it, and every button tap then dismisses the dialog.
 */
package com.lc.jingpai.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.jingpai.R;

/**
 * 缓存对话框
 */
public abstract class HuancunDialog extends BaseDialog1 implements View.OnClickListener {

    private TextView btn_tv;
    private TextView btn_sure;
    private TextView btn_cancel;

    public HuancunDialog(Context context) {
        super(context);

        setContentView(R.layout.dialog_huancun);
        // Touching outside or pressing back cancels the dialog, which closes it without calling
        // OnYes.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // The dialog is shown from inside the constructor, so creating an instance is enough to
        // display it. setTitle can still change the text afterwards.
        show();

        btn_tv = (TextView) findViewById(R.id.btn_tv);
        btn_sure = (TextView) findViewById(R.id.btn_sure);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_sure.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * 设置标题
     *
     */
    public void setTitle(String text) {
        if (btn_tv != null) {
            btn_tv.setText(text);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                OnYes();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
        dismiss();
    }

    protected abstract void OnYes();
}
