/*
 * Shows a lucky-draw web page in a WebView, keyed by the user id and WiFi MAC. One specific page
 * link opens ChongZhiActivity, and every other link loads inside the same WebView. A static
 * LuckDrawF hook lets other code reload the page.
 */
package com.lc.jingpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.activity.ChongZhiActivity;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class LuckDrawFragment extends AppV4Fragment {

    private View view;
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private WebView webview;

    /**
     * Static reload hook; it holds the listener of the most recently created view.
     */
    public static LuckDrawF luckDrawF;
    private LuckDrawF ownLuckDrawF;

    @Override
    protected int layoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_luck_draw, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        initData();

        // Set after initView, so refresh always has a configured WebView to load into.
        luckDrawF = ownLuckDrawF = new LuckDrawF() {
            @Override
            public void refresh() {
                initData();
            }
        };

        return view;
    }

    private void initView() {
        left_layout = (LinearLayout) view.findViewById(R.id.left_layout);
        // INVISIBLE hides the left header area but keeps its space, so the title stays where the
        // layout puts it.
        left_layout.setVisibility(View.INVISIBLE);
        title_bar_text = (TextView) view.findViewById(R.id.title_bar_text);
        title_bar_text.setText("抽奖");
        webview = (WebView) view.findViewById(R.id.luck_webview);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);
        // No cache, so each load or refresh fetches the page again with the current user id and
        // MAC.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only this exact link, after trimming spaces, opens the recharge screen with int
                // type 1. The WebView stays on its current page because the link is not loaded.
                if (url.trim().equals("http://shop.example/PayToGet")) {
                    Intent i = new Intent();
                    i.setClass(getActivity(), ChongZhiActivity.class);
                    i.putExtra("type", 1);
                    startActivity(i);
                } else {
                    view.loadUrl(url);
                }
                // Returning true means the WebView does not handle the URL itself. Other links
                // still load because loadUrl is called above.
                return true;
            }
        });
    }

    private void initData() {
        // The user id and MAC are read on each call, so a refresh after they change loads the new
        // user's page.
        webview.loadUrl("http://shop.example/mobile/web_show/lucky_turntable_game/user_id/" + BaseApplication.BasePreferences.readUID() + "/mac/" + BaseApplication.getLocalWifiMac(getActivity()));
        Log.e("抽奖", "http://shop.example/mobile/web_show/lucky_turntable_game/user_id/" + BaseApplication.BasePreferences.readUID() + "/mac/" + BaseApplication.getLocalWifiMac(getActivity()));
    }

    public interface LuckDrawF {

        public void refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the hook only if a newer view has not replaced it.
        if (luckDrawF == ownLuckDrawF) {
            luckDrawF = null;
        }
    }
}
