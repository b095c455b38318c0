/*
 * Abstract full-screen dialog that shows a name, a code text and an image, and closes on its
 * cancel text. The constructor inflates, scales and binds the views. Callers then fill them in
 * with setErName, setErCode and setCodeImage. It has no abstract methods but is declared abstract,
 * so it is created through a subclass, for example an anonymous one.
 */
package com.lc.jingpai.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.jingpai.R;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * 二维码对话框
 */
public abstract class ErWeiMaDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private TextView dialog_cancel;
    private TextView dialog_erweima_name;
    private TextView dialog_erweima_code;
    private ImageView dialog_erweima_img;

    public ErWeiMaDialog(Context context) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.dialog_erweima);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        initView();
    }

    private void initView() {
        dialog_cancel = ((TextView) findViewById(R.id.dialog_cancel));
        dialog_cancel.setOnClickListener(this);

        // The name, code and image views get no listeners; only cancel reacts to taps.
        dialog_erweima_name = ((TextView) findViewById(R.id.dialog_erweima_name));

        dialog_erweima_code = ((TextView) findViewById(R.id.dialog_erweima_code));

        dialog_erweima_img = ((ImageView) findViewById(R.id.dialog_erweima_img));


    }

    public void setErName(String name) {
        if (dialog_erweima_name != null) {
            dialog_erweima_name.setText(name);
        }
    }

    public void setErCode(String code) {
        if(dialog_erweima_code != null){
            dialog_erweima_code.setText(code);
        }
    }

    public void setCodeImage(String image) {
        if (dialog_erweima_img != null){
            // The image string goes to the GlideLoader helper together with the context stored in
            // the constructor and the R.mipmap.zhanw1 resource.
            GlideLoader.getInstance().get(context, image, dialog_erweima_img, R.mipmap.zhanw1);
        }
    }

    @Override
    public void onClick(View v) {
        // Only cancel is registered, and any click that reaches here ends in dismiss.
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
        }

        dismiss();
    }

}
