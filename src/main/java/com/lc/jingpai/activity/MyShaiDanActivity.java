/*
 * Lists the signed-in user's own shared posts under their avatar and name, with pull-to-refresh
 * and paged loading. initData and onLoadMore fill the shared getShareByUserId request and run it;
 * its callback resets or extends the adapter and keeps the last reply in info for the page limit.
 * A static listener lets code outside this screen call initData again, and onDestroy removes it
 * only if it still belongs to this instance. The bottom text button opens MyWeiShaiDanActivity
 * through startVerifyActivity.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.ShowAdapter;
import com.lc.jingpai.conn.GetShareByUserId;
import com.lc.jingpai.model.ShowInfo;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyShaiDanActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.my_shaidan_touxiang)  //用户头像
    private ImageView my_shaidan_touxiang;
    @BoundView(R.id.my_shaidan_name)  //用户名称
    private TextView my_shaidan_name;
    @BoundView(R.id.my_shaidan_xrecyclerView)
    private com.jcodecraeer.xrecyclerview.XRecyclerView my_shaidan_xrecyclerView;
    private ShowAdapter adapter;
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    @BoundView(R.id.my_shaidan_tv)
    private TextView my_shaidan_tv;
    private int page=1;
    private ShowInfo info;
    private GetShareByUserId getShareByUserId = new GetShareByUserId(new AsyCallBack<ShowInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object result, ShowInfo showInfo) throws Exception {
            super.onSuccess(toast, type, result, showInfo);
            info = showInfo;
            // Type 0 clears both list and adapter before adding this page; any other type appends
            // to both.
            if(type==0){
                list.clear();
                adapter.clear();
            }
            list.addAll(showInfo.list);
            adapter.addList(showInfo.list);
            adapter.notifyDataSetChanged();
        }
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            my_shaidan_xrecyclerView.refreshComplete();
            my_shaidan_xrecyclerView.loadMoreComplete();
        }
    });
    public static RefreshShaiDanListener refreshShaiDanListener;
    /**
     * This instance's own listener, kept so onDestroy can tell whether the static field was since
     * replaced by a newer instance.
     */
    private RefreshShaiDanListener ownRefreshShaiDanListener;
    private String name="",pic="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_shaidan);
        // Avatar URL and display name come from the launching Intent; an empty pic shows the
        // placeholder avatar instead of loading an image.
        pic = getIntent().getStringExtra("pic");
        name = getIntent().getStringExtra("name");
        initData();
        initView();
        refreshShaiDanListener = ownRefreshShaiDanListener = new RefreshShaiDanListener() {
            @Override
            public void refreshData() {
                initData();
            }
        };
    }

    private void initData() {
        // Always restarts at page 1 and passes type 0, so both a pull-down refresh and an outside
        // refreshData call replace the list.
        page=1;
        getShareByUserId.user_id = BaseApplication.BasePreferences.readUID();
        getShareByUserId.mac = BaseApplication.getLocalWifiMac(context);
        getShareByUserId.page = page;
        getShareByUserId.execute(context, false, 0);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("我的晒单");
        //设置头像
        if(pic.equals("")){
            my_shaidan_touxiang.setImageResource(R.mipmap.zhanw_touxiang);
        } else {
            GlideLoader.getInstance().get(context,pic,my_shaidan_touxiang,R.mipmap.zhanw_touxiang,
                    new CropCircleTransformation(context));
        }
        my_shaidan_name.setText(name);
        my_shaidan_tv.setOnClickListener(this);
        adapter = new ShowAdapter(context);
        my_shaidan_xrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        my_shaidan_xrecyclerView.setAdapter(adapter);
        my_shaidan_xrecyclerView.setRefreshProgressStyle(22);
        my_shaidan_xrecyclerView.setLoadingMoreProgressStyle(7);

        my_shaidan_xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                my_shaidan_xrecyclerView.setLoadingMoreEnabled(true);//设置可以加载更多
                initData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the check: with allpage 3 and page 3, page becomes 4 and 4
                // > 3, so it only toasts and ends the spinners itself, since no request runs that
                // would reach onEnd.
                page++;
                if(info==null || page > info.allpage){
                    UtilToast.show("暂无更多数据");
                    my_shaidan_xrecyclerView.refreshComplete();
                    my_shaidan_xrecyclerView.loadMoreComplete();
                } else {
                    // Re-reads the user ID and MAC so each load-more request uses the currently
                    // stored values.
                    getShareByUserId.mac = BaseApplication.getLocalWifiMac(context);
                    getShareByUserId.user_id = BaseApplication.BasePreferences.readUID();
                    getShareByUserId.page=page;
                    getShareByUserId.execute(context, false, 1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.my_shaidan_tv:
                startVerifyActivity(MyWeiShaiDanActivity.class);
                break;
        }
    }

    /**
     * Inner, non-static class, so each listener instance keeps a reference to the activity that
     * created it.
     */
    public abstract class RefreshShaiDanListener{
        public abstract void refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static hook only if it still points at this instance's listener, so
        // destroying an older screen does not remove the one a newer screen installed.
        if (refreshShaiDanListener == ownRefreshShaiDanListener) {
            refreshShaiDanListener = null;
        }
    }
}
