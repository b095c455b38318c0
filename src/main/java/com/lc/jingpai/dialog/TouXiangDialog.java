/*
 * Abstract dialog anchored at the bottom with two action buttons and a cancel button. The
 * constructor sizes the window to full width and content height at the bottom, shows it at once
 * and then wires the buttons. Subclasses implement OnPaiZhao and OnXiangCe. Each runs on its own
 * button's tap, and every tap ends with dismiss.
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
 * 头像对话框
 */
public abstract class TouXiangDialog extends BaseDialog1 implements View.OnClickListener {
    private TextView btn_paizhao;
    private TextView btn_xiangce;
    private TextView btn_cancel;

    public TouXiangDialog(Context context) {
        super(context);

        setContentView(R.layout.dialog_touxiang);
        // Touching outside or pressing back closes the dialog without running either action.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // show() comes before the button lookups, but setContentView has already inflated the
        // layout, so findViewById still finds the views.
        show();

        btn_paizhao = (TextView) findViewById(R.id.btn_paizhao);
        btn_xiangce = (TextView) findViewById(R.id.btn_xiangce);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_paizhao.setOnClickListener(this);
        btn_xiangce.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_paizhao:
                OnPaiZhao();
                break;
            case R.id.btn_xiangce:
                OnXiangCe();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
        dismiss();
    }

    protected abstract void OnPaiZhao();

    protected abstract void OnXiangCe();
}
