/*
 * Shows the one notice whose id matches the "id" extra. Starting at page 1, it fetches notice
 * pages one at a time for the stored user id and device id. The callback scans each page for the
 * id and fills the three text views. If there is no match, it raises page and requests the next
 * page, and after the last page it shows a toast. page is the only state shared between getData
 * and the callback.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.conn.GetMessage;
import com.lc.jingpai.model.MessageList;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 消息详情. There is no single-notice request, so the notice pages are read until the "id" extra
 * is found.
 */
public class MessageInfoActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.message_info_type)
    private TextView message_info_type;
    @BoundView(R.id.message_info_time)
    private TextView message_info_time;
    @BoundView(R.id.message_info_content)
    private TextView message_info_content;
    private String id;
    /**
     * Starts at 1 and only grows, and each getData call requests this page.
     */
    private int page = 1;

    private AsyCallBack<GetMessage.Info> callBack = new AsyCallBack<GetMessage.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetMessage.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            for (MessageList message : info.list) {
                // A null "id" extra matches nothing, so every page is read and the not-found toast
                // shows.
                if (message.id.equals(id)) {
                    message_info_type.setText(message.type);
                    message_info_time.setText(message.time);
                    message_info_content.setText(message.content);
                    return;
                }
            }
            // Example: with total_page 3 and no match, pages 1, 2 and 3 are read, then the toast
            // shows.
            if (page < info.total_page) {
                page++;
                getData();
            } else {
                UtilToast.show("消息不存在");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_info);
        id = getIntent().getStringExtra("id");
        left_layout.setOnClickListener(this);
        title_bar_text.setText("消息详情");
        getData();
    }

    private void getData() {
        // The user id is "" when logged out, and the device id is created on first use.
        new GetMessage(BaseApplication.BasePreferences.readUID(), BaseApplication.getLocalWifiMac(context), page, callBack).execute(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
