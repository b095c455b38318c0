/*
 * Full-screen dialog that shows one image and closes when either the image or the cancel text is
 * tapped. The constructor inflates and scales the layout and then binds both views.
 * setImageresource can swap the picture afterwards.
 */
package com.lc.jingpai.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class ChengGongDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    private TextView dialog_cancel;

    private ImageView dialog_img;

    public ChengGongDialog(Context context) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.dialog_chenggong);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        initView();
    }

    private void initView() {

        dialog_img = ((ImageView) findViewById(R.id.dialog_img));
        dialog_img.setOnClickListener(this);

        dialog_cancel = ((TextView) findViewById(R.id.dialog_cancel));
        dialog_cancel.setOnClickListener(this);
    }

    public void setImageresource(int r) {
        if (dialog_img != null) {
            dialog_img.setImageResource(r);
        }
    }


    @Override
    public void onClick(View v) {
        // Any click, on the image or on cancel, reaches the dismiss() below, so the dialog closes
        // either way.
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
        }

        dismiss();
    }
}
