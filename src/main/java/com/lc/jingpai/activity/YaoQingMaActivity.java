/*
 * Screen where the user enters a friend's invite code. The confirm button sends the trimmed code
 * with the user id and Wi-Fi MAC through GetaddInviteCode. On success it asks a live
 * YaoQingActivity, through its static refreshListener, to reload its invite data, then closes.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.conn.GetaddInviteCode;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class YaoQingMaActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.yaoqingma_tv)
    private EditText yaoqingma_tv;
    @BoundView(R.id.yaoqingma_sure)
    private TextView yaoqingma_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_yaoqingma);
        initView();

    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("填写好友邀请码");
        yaoqingma_sure.setOnClickListener(this);

    }

    //邀请码
    private GetaddInviteCode getaddInviteCode = new GetaddInviteCode("", "", "", new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // The listener is null when no YaoQingActivity has registered one; the check skips the
            // reload in that case, and the screen still closes.
            if (YaoQingActivity.refreshListener != null) {
                YaoQingActivity.refreshListener.refreshCode();
            }
            finish();

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
        }
    });

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yaoqingma_sure:
                // Trimming first means a code made only of spaces is treated as empty and never
                // sent.
                String code = yaoqingma_tv.getText().toString().trim();
                if (code.equals("")) {
                    UtilToast.show("请填写好友邀请码");
                } else {
                    // The request object was built with empty fields; they are set here on each
                    // submit so that a retry sends the current input.
                    getaddInviteCode.user_id = BaseApplication.BasePreferences.readUID();
                    getaddInviteCode.mac = BaseApplication.getLocalWifiMac(context);
                    getaddInviteCode.invite_code = code;
                    getaddInviteCode.execute(context);
                }
                break;
            case R.id.left_layout:
                finish();
                break;
        }

    }


}
