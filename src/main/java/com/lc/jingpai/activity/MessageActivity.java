/*
 * Shows the user's message list with pull-to-refresh and paged loading. getData and the two
 * loading-listener methods set fields on the shared getMessage request and run it. Its callback
 * replaces or extends list, which the adapter renders, and keeps the last reply in infos for the
 * page-count check. onEnd switches between the list and the empty view and stops both spinners
 * after every request.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.adapter.MessageAdapter;
import com.lc.jingpai.conn.GetMessage;
import com.lc.jingpai.model.MessageList;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;  //返回
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.message_listView)
    private XRecyclerView message_listView;
    private LinearLayoutManager layoutManager;
    private MessageAdapter messageAdapter;
    private List<MessageList> list = new ArrayList<>();
    @BoundView(R.id.no_data_img)
    private LinearLayout no_data_img;
    /**
     * Last successful reply; onLoadMore reads total_page from it and refuses to page while it is
     * still null.
     */
    private GetMessage.Info infos;
    private GetMessage getMessage = new GetMessage("", "", 1, new AsyCallBack<GetMessage.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetMessage.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            infos = info;
            // Type 0 replaces the rows with this page; any other type appends, so load-more grows
            // the list page by page.
            if(type == 0){
                list.clear();
            }
            list.addAll(info.list);
            messageAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed refresh empties the list so the empty view shows. A failed load-more keeps
            // the rows already loaded and steps page back, so the next one asks for it again.
            if(type == 0){
                list.clear();
            }else{
                page--;
            }
            messageAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            //刷新为空
            if(list.size() > 0){
                no_data_img.setVisibility(View.GONE);
                message_listView.setVisibility(View.VISIBLE);
            } else {
                no_data_img.setVisibility(View.VISIBLE);
                message_listView.setVisibility(View.GONE);
            }
            //上拉下拉取消
            message_listView.refreshComplete();
            message_listView.loadMoreComplete();
        }
    });
    /**
     * Number of the newest loaded page, starting at 1; onRefresh resets it, onLoadMore raises it
     * and onFail lowers it again.
     */
    private int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message);
        initView();
        getData();
    }

    private void getData() {
        // User ID and MAC are set only here; later refresh and load-more requests reuse the values
        // left on the shared request.
        getMessage.user_id = BaseApplication.BasePreferences.readUID();
        getMessage.mac = BaseApplication.getLocalWifiMac(context);
        getMessage.page = page;
        getMessage.execute(context);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("消息中心");

        layoutManager = new LinearLayoutManager(this);
        message_listView.setLayoutManager(layoutManager);
        message_listView.setRefreshProgressStyle(22);
        message_listView.setLoadingMoreProgressStyle(25);
        message_listView.setHasFixedSize(true);
        messageAdapter = new MessageAdapter(context, list);
        message_listView.setAdapter(messageAdapter);
        message_listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//刷新
                message_listView.setLoadingMoreEnabled(true);//设置可以加载更多
                page=1;
                getMessage.page = page;
                // Passes 0 where onLoadMore passes 1, and the callbacks clear the list only when
                // type is 0.
                getMessage.execute(context,false,0);
            }

            @Override
            public void onLoadMore() {//加载更多、
                Log.e("page值",""+page);
                // Stops at the last page: with total_page 3 and page 3 it only toasts and ends the
                // spinners itself, since no request runs that would reach onEnd.
                if(infos==null || page >= infos.total_page){
                    UtilToast.show("暂无更多数据");
                    message_listView.refreshComplete();
                    message_listView.loadMoreComplete();
                } else {
                    // page moves up before the request; if that request fails, onFail moves it
                    // back down.
                    page++;
                    getMessage.page = page;
                    getMessage.execute(context,false,1);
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
        }
    }
}
