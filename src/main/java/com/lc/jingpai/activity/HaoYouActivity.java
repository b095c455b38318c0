/*
 * Lists the friends the user invited. onCreate binds the adapter to list, then getData sends one
 * GetgetUserFriend request with the stored user id and mac under type 0. The callbacks refill or
 * empty list and redraw it, and onEnd chooses between the list and the no-data view from the final
 * size of list.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.HaoYouAdapter;
import com.lc.jingpai.conn.GetgetUserFriend;
import com.lc.jingpai.model.HaoYouInfo;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class HaoYouActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.haoyou_listview)
    private ListView haoyou_listview;
    @BoundView(R.id.no_data_img)
    private LinearLayout no_data_img;
    private HaoYouAdapter adapter;
    private List<HaoYouInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView adds content, because Android rejects window
        // features requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_haoyou);
        initView();
        getData();
    }

    private void getData(){
        getgetUserFriend.user_id = BaseApplication.BasePreferences.readUID();
        getgetUserFriend.mac = BaseApplication.getLocalWifiMac(context);
        // Type 0 is the only type sent, so onSuccess always replaces the list rather than
        // appending to it.
        getgetUserFriend.execute(context,0);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("邀请的好友");
        haoyou_listview.setDivider(null);
        // The adapter is handed this list; the callbacks change list and then call
        // notifyDataSetChanged.
        adapter = new HaoYouAdapter(context,list);
        haoyou_listview.setAdapter(adapter);
    }
    private GetgetUserFriend getgetUserFriend = new GetgetUserFriend("", "", new AsyCallBack<GetgetUserFriend.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetgetUserFriend.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            if(type == 0){
                list.clear();
            }
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On failure, a type-0 load drops the old rows, so onEnd shows the no-data view
            // instead of stale friends.
            if(type == 0){
                list.clear();
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Decided from list after either success or failure; for example, zero friends hides
            // the ListView and shows no_data_img.
            if(list.size()>0){
                no_data_img.setVisibility(View.GONE);
                haoyou_listview.setVisibility(View.VISIBLE);
            }else {
                no_data_img.setVisibility(View.VISIBLE);
                haoyou_listview.setVisibility(View.GONE);
            }
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
