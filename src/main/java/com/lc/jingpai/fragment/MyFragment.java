/*
 * Shows the user's profile page: avatar, name, ID and two currency balances, loaded by GetMyInfo,
 * plus a grid of entries that open other screens. onCreateView finds the views and wires clicks,
 * requests the profile, then publishes a static RefreshMyListener so other code can reload it. The
 * response also stores the avatar URL and name, which are later passed to MyShaiDanActivity.
 */
package com.lc.jingpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.activity.AddressActivity;
import com.lc.jingpai.activity.ChongZhiActivity;
import com.lc.jingpai.activity.FeedActivity;
import com.lc.jingpai.activity.JingpaiRecordActivity;
import com.lc.jingpai.activity.MessageActivity;
import com.lc.jingpai.activity.MyShaiDanActivity;
import com.lc.jingpai.activity.OnLineActivity;
import com.lc.jingpai.activity.PaiBiRecordActivity;
import com.lc.jingpai.activity.SetActivity;
import com.lc.jingpai.activity.YaoQingActivity;
import com.lc.jingpai.conn.GetMyInfo;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class MyFragment extends AppV4Fragment implements View.OnClickListener {

    private View view;

    private ImageView my_touxiang;
    private TextView my_name;
    private TextView my_Id;
    private LinearLayout my_person_info;

    private TextView my_chongzhi;
    private LinearLayout my_paibi_layout;
    private LinearLayout my_zengbi_layout;
    private LinearLayout my_zhangdan_layout;
    private TextView my_paibi_num;
    private TextView my_zengbi_num;

    private RelativeLayout my_jp_qb;
    private LinearLayout my_jp_zzp;
    private LinearLayout my_jp_pz;
    private LinearLayout my_jp_wpz;
    private LinearLayout my_jp_dfk;
    private LinearLayout my_message;
    private LinearLayout my_address;
    private LinearLayout my_shaidan;
    private LinearLayout my_shezhi;
    private LinearLayout my_fenxiang;

    private LinearLayout my_online;
    private LinearLayout my_feed;

    /**
     * Start empty; until a response arrives, MyShaiDanActivity receives empty strings.
     */
    private String name = "";
    private String pic = "";
    /**
     * Static hook that reloads the profile; it holds the listener of the most recently created
     * view.
     */
    public static RefreshMyListener refreshMyListener;
    private RefreshMyListener ownRefreshMyListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        // Views are bound before getData so the response callback can write into them.
        initView();
        getData();

        // Published after the first request; a refreshMy call sends another request that rewrites
        // every field.
        refreshMyListener = ownRefreshMyListener = new RefreshMyListener() {
            @Override
            public void refreshMy() {
                getData();
            }
        };

        return view;
    }

    @Override
    protected int layoutId() {
        return 0;
    }

    private void initView() {
        my_touxiang = (ImageView) view.findViewById(R.id.my_touxiang);
        my_name = (TextView) view.findViewById(R.id.my_name);
        my_Id = (TextView) view.findViewById(R.id.my_Id);
        my_person_info = (LinearLayout) view.findViewById(R.id.my_person_info);
        my_person_info.setOnClickListener(this);

        my_chongzhi = (TextView) view.findViewById(R.id.my_chongzhi);
        my_chongzhi.setOnClickListener(this);
        my_paibi_layout = (LinearLayout) view.findViewById(R.id.my_paibi_layout);
        my_paibi_layout.setOnClickListener(this);
        my_zengbi_layout = (LinearLayout) view.findViewById(R.id.my_zengbi_layout);
        my_zengbi_layout.setOnClickListener(this);
        my_zhangdan_layout = (LinearLayout) view.findViewById(R.id.my_zhangdan_layout);
        my_zhangdan_layout.setOnClickListener(this);
        my_paibi_num = (TextView) view.findViewById(R.id.my_paibi_num);
        my_zengbi_num = (TextView) view.findViewById(R.id.my_zengbi_num);

        my_jp_qb = (RelativeLayout) view.findViewById(R.id.my_jp_qb);
        my_jp_qb.setOnClickListener(this);
        my_jp_zzp = (LinearLayout) view.findViewById(R.id.my_jp_zzp);
        my_jp_zzp.setOnClickListener(this);
        my_jp_pz = (LinearLayout) view.findViewById(R.id.my_jp_pz);
        my_jp_pz.setOnClickListener(this);
        my_jp_wpz = (LinearLayout) view.findViewById(R.id.my_jp_wpz);
        my_jp_wpz.setOnClickListener(this);
        my_jp_dfk = (LinearLayout) view.findViewById(R.id.my_jp_dfk);
        my_jp_dfk.setOnClickListener(this);

        my_message = (LinearLayout) view.findViewById(R.id.my_message);
        my_message.setOnClickListener(this);

        my_address = (LinearLayout) view.findViewById(R.id.my_address);
        my_address.setOnClickListener(this);

        my_shaidan = (LinearLayout) view.findViewById(R.id.my_shaidan);
        my_shaidan.setOnClickListener(this);

        my_shezhi = (LinearLayout) view.findViewById(R.id.my_shezhi);
        my_shezhi.setOnClickListener(this);

        my_fenxiang = (LinearLayout) view.findViewById(R.id.my_fenxiang);
        my_fenxiang.setOnClickListener(this);

        my_online = (LinearLayout) view.findViewById(R.id.my_online);
        my_online.setOnClickListener(this);

        my_feed = (LinearLayout) view.findViewById(R.id.my_feed);
        my_feed.setOnClickListener(this);
    }

    /**
     * Built with the fragment, before onCreateView, and reused; getData overwrites its user and
     * mac fields before each execute.
     */
    private GetMyInfo getMyInfo = new GetMyInfo("", "", new AsyCallBack<GetMyInfo.UserDataInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetMyInfo.UserDataInfo userDataInfo) throws Exception {
            super.onSuccess(toast, type, userDataInfo);
            pic = userDataInfo.avatar;
            // An empty avatar URL shows the bundled placeholder. Otherwise Glide loads the URL
            // cropped to a circle, with the same placeholder.
            if (pic.equals("")) {
                my_touxiang.setImageResource(R.mipmap.zhanw_touxiang);
            } else {
                GlideLoader.getInstance().get(getContext(), pic, my_touxiang, R.mipmap.zhanw_touxiang, new CropCircleTransformation(getActivity()));
            }
            name = userDataInfo.name;
            my_name.setText(name);
            // The ID label is prefixed with full-width-colon text before the numeric id.
            my_Id.setText("ID：" + userDataInfo.id);
            // The currency values are passed to setText as received.
            my_paibi_num.setText(userDataInfo.pai_currency);
            my_zengbi_num.setText(userDataInfo.free_pai_currency);
        }
    });

    private void getData() {
        getMyInfo.user_id = BaseApplication.BasePreferences.readUID();
        // The user id and MAC are read on each call, so a refresh picks up the current user.
        getMyInfo.mac = BaseApplication.getLocalWifiMac(getContext());
        getMyInfo.execute(getContext());
    }

    @Override
    public void onClick(View view) {
        // Each case sends a tap to one screen. Some go through startVerifyActivity, and the others
        // call startActivity directly with extras. Views whose id has no case do nothing here.
        switch (view.getId()) {
            case R.id.my_chongzhi:
                startVerifyActivity(ChongZhiActivity.class);
                break;
            case R.id.my_zhangdan_layout:
                startVerifyActivity(PaiBiRecordActivity.class);
                break;
            case R.id.my_jp_qb:
                // The five record entries open the same activity and differ only by the String
                // extra type, "0" to "4".
                startActivity(new Intent(getActivity(), JingpaiRecordActivity.class).putExtra("type", "0"));
                break;
            case R.id.my_jp_zzp:
                startActivity(new Intent(getActivity(), JingpaiRecordActivity.class).putExtra("type", "1"));
                break;
            case R.id.my_jp_pz:
                startActivity(new Intent(getActivity(), JingpaiRecordActivity.class).putExtra("type", "2"));
                break;
            case R.id.my_jp_wpz:
                startActivity(new Intent(getActivity(), JingpaiRecordActivity.class).putExtra("type", "3"));
                break;
            case R.id.my_jp_dfk:
                startActivity(new Intent(getActivity(), JingpaiRecordActivity.class).putExtra("type", "4"));
                break;
            case R.id.my_shaidan:
                // Passes the avatar URL and name from the last response; these are empty if no
                // profile has loaded yet.
                startActivity(new Intent(getActivity(), MyShaiDanActivity.class).putExtra("pic", pic).putExtra("name", name));
                break;
            case R.id.my_address:
                // Unlike the record entries, type is put here as an int, 0.
                startActivity(new Intent(getActivity(), AddressActivity.class).putExtra("type", 0));
                break;
            case R.id.my_message:
                startVerifyActivity(MessageActivity.class);
                break;
            case R.id.my_fenxiang:
                startVerifyActivity(YaoQingActivity.class);
                break;
            case R.id.my_online:
                startVerifyActivity(OnLineActivity.class);
                break;
            case R.id.my_feed:
                startVerifyActivity(FeedActivity.class);
                break;
            case R.id.my_shezhi:
                startVerifyActivity(SetActivity.class);
                break;
        }
    }

    public abstract class RefreshMyListener {

        public abstract void refreshMy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the hook only if it still holds this instance's listener, so a newer fragment's
        // hook is kept.
        if (refreshMyListener == ownRefreshMyListener) {
            refreshMyListener = null;
        }
    }
}
