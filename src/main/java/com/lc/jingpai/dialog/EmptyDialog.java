/*
 * Abstract full-screen confirm dialog with a title and left, right and cancel buttons. Subclasses
 * supply onLeft and onRight. The constructor inflates and scales the layout and binds the views,
 * so the setters for the title, the labels and the left colour work right after construction. Any
 * button tap runs that button's action, if it has one, and then dismisses the dialog.
 */
package com.lc.jingpai.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class EmptyDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    private TextView dialog_left_tv;
    private TextView dialog_right_tv;
    private TextView dialog_cancel;
    private TextView dialog_title;

    public EmptyDialog(Context context) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.dialog_empty);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        initView();
    }

    private void initView() {
        dialog_left_tv = (TextView) findViewById(R.id.dialog_left_tv);
        dialog_left_tv.setOnClickListener(this);

        dialog_right_tv = ((TextView) findViewById(R.id.dialog_right_tv));
        dialog_right_tv.setOnClickListener(this);

        dialog_cancel = ((TextView) findViewById(R.id.dialog_cancel));
        dialog_cancel.setOnClickListener(this);

        // The title view gets no listener; only the three buttons send clicks to onClick.
        dialog_title = ((TextView) findViewById(R.id.dialog_empty_title));

    }

    /**
     * This String overload writes into the layout's title view, not the window title that
     * Dialog.setTitle(CharSequence) sets. Calls that pass a String resolve here.
     */
    public void setTitle(String msg) {
        if(dialog_title != null){
            dialog_title.setText(msg);
        }
    }

    public void setLeftColor(int color) {
        if(dialog_left_tv != null){
            // color is a colour resource id, resolved through the stored context, not a packed
            // ARGB value.
            dialog_left_tv.setTextColor(context.getResources().getColor(color));
        }

    }

    public void setLeftText(String text) {
        if (dialog_left_tv != null){
            dialog_left_tv.setText(text);
        }
    }

    public void setRightText(String text) {
        if (dialog_right_tv != null){
            dialog_right_tv.setText(text);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_left_tv:
                onLeft();
                break;
            case R.id.dialog_right_tv:
                onRight();
                break;
        }
        // dismiss runs after the subclass callback, so onLeft or onRight run while the dialog is
        // still showing, and a tap on either button always closes it.
        dismiss();
    }

    protected abstract void onLeft();

    protected abstract void onRight();
}
