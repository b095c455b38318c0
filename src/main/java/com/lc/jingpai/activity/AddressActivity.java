/*
 * Shows the user's delivery addresses in a list and lets them set a default, delete one after a
 * confirm dialog, add a new one, or, when opened with intent extra "type" 1, pick one and hand it
 * back to JingPaiInfoActivity. Every change ends by calling getData, which fills the shared
 * GetMyAddrs request with the stored user id and the getLocalWifiMac value and runs it. Its
 * callbacks rebuild the list field in place and switch between the list and the empty-state view.
 * While this activity exists, the static refreshAddressListener lets other screens trigger the
 * same reload.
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
import com.lc.jingpai.adapter.AddressAdapter;
import com.lc.jingpai.conn.GetDeleteaddr;
import com.lc.jingpai.conn.GetMyAddrs;
import com.lc.jingpai.conn.GetSetaddr;
import com.lc.jingpai.dialog.EmptyDialog;
import com.lc.jingpai.model.AddressInfo;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.right_layout)
    private LinearLayout right_layout;
    @BoundView(value = R.id.no_data_img)
    private LinearLayout no_data_img;
    @BoundView(R.id.right_text)
    private TextView right_text;
    @BoundView(R.id.address_listview)
    private ListView address_listview;
    /**
     * Created in initView, which onCreate calls before getData, so it is set by the time the
     * request callbacks use it.
     */
    private AddressAdapter adapter;
    /**
     * The adapter holds this same instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<AddressInfo> list = new ArrayList<>();

    /**
     * Built once with empty user id and mac; getData overwrites both fields before each execute,
     * so this one request object serves every reload.
     */
    private GetMyAddrs getMyAddrs = new GetMyAddrs("", "", new AsyCallBack<GetMyAddrs.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetMyAddrs.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // Type 0 is the value getData passes, so each successful load replaces the list
            // instead of appending to it.
            if (type == 0) {
                list.clear();
            }
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On a failed load with type 0 the old rows are dropped, so onEnd then shows the
            // empty-state view.
            if (type == 0) {
                list.clear();
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Picks the visible view from the list size: for example 3 addresses hide no_data_img
            // and show the list, while 0 does the opposite.
            if (list.size() > 0) {
                no_data_img.setVisibility(View.GONE);
                address_listview.setVisibility(View.VISIBLE);
            } else {
                no_data_img.setVisibility(View.VISIBLE);
                address_listview.setVisibility(View.GONE);
            }
        }
    });

    /**
     * Static hook that other screens can call to reload this list; set in initView and cleared in
     * onDestroy.
     */
    public static RefreshAddressListener refreshAddressListener;
    /**
     * Holds the listener this instance installed, for the identity check in onDestroy.
     */
    private RefreshAddressListener ownRefreshAddressListener;

    public abstract class RefreshAddressListener {
        public abstract void refreshAddress();
    }

    private int addType = 0;  //0是普通地址管理列表，1是选择地址后回传给竞拍详情页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_address);
        // Falls back to 0, the plain management list, when the intent has no "type" extra.
        addType = getIntent().getIntExtra("type", 0);
        initView();
        getData();

    }

    /**
     * 获取地址列表
     */
    private void getData() {
        // User id and mac are read fresh on every call rather than kept from onCreate.
        getMyAddrs.user_id = BaseApplication.BasePreferences.readUID();
        getMyAddrs.mac = BaseApplication.getLocalWifiMac(context);
        getMyAddrs.execute(context, 0);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("收货地址");
        right_layout.setOnClickListener(this);
        right_text.setText("新增");
        address_listview.setDivider(null);
        adapter = new AddressAdapter(context, list) {
            @Override
            public void onMoren(int position) {
                // Sends "1" with the row's address_id to make it the default; the list is reloaded
                // only when the response data equals "1", and the server's message is toasted from
                // onEnd.
                new GetSetaddr(BaseApplication.BasePreferences.readUID(), list.get(position).address_id, "1", BaseApplication.getLocalWifiMac(context), new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object data) throws Exception {
                        super.onSuccess(toast, type, data);
                        if (data.equals("1")) {
                            getData();
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        UtilToast.show(toast);
                    }

                }).execute(context);
            }

            @Override
            public void onDelete(final int position) {
                // The delete request is sent only from the dialog's right button; the left
                // button's handler is empty.
                EmptyDialog dialog = new EmptyDialog(context) {
                    @Override
                    protected void onRight() {
                        // As with setting a default, the list is reloaded only when the response
                        // data equals "1".
                        new GetDeleteaddr(BaseApplication.BasePreferences.readUID(), list.get(position).address_id, BaseApplication.getLocalWifiMac(context), new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object data) throws Exception {
                                super.onSuccess(toast, type, data);
                                if (data.equals("1")) {
                                    getData();
                                }
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                UtilToast.show(toast);
                            }

                        }).execute(context);
                    }

                    @Override
                    protected void onLeft() {

                    }
                };
                dialog.setTitle("确定要删除该地址么？");
                dialog.show();
            }

            @Override
            public void onChangeAddr(int position) {
                if (addType == 1) {   //addType为1时，把选中的地址回传给竞拍详情页
                    // Sends name, phone, area joined with details, and id; the activity finishes
                    // even when no detail screen is registered.
                    if (JingPaiInfoActivity.jingPaiInfoA != null) {
                        JingPaiInfoActivity.jingPaiInfoA.changeAdd(list.get(position).receiver_name, list.get(position).receiver_phone, list.get(position).area + list.get(position).details, list.get(position).address_id);
                    }
                    finish();
                }
            }

        };
        address_listview.setAdapter(adapter);


        // Assigned to both fields in one statement so onDestroy can compare them by identity.
        refreshAddressListener = ownRefreshAddressListener = new RefreshAddressListener() {
            @Override
            public void refreshAddress() {
                getData();
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                /**
                 * addr=1，说明是添加地址
                 */
                BaseApplication.ADDR = "1";
                // ADDR is set before the launch so the value is already in place when
                // AddAddressActivity starts.
                startVerifyActivity(AddAddressActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a newer AddressActivity has replaced the static listener, this instance leaves it
        // alone.
        if (refreshAddressListener == ownRefreshAddressListener) {
            refreshAddressListener = null;
        }
    }
}
