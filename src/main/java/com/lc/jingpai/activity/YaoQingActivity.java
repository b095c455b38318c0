/*
 * Invite-friends screen. It loads the user's invite code, invited-friend count and referrer status
 * with GetgetUserInvite, and separately fetches the share title, text, link, image and QR code URL
 * with GetAndroidUrl. Clicks copy the code, open the friends or code-entry screens, show a QR
 * dialog, or share through ShareSDK to WeChat chats, WeChat Moments or QQ after checking that the
 * client app is installed. A static RefreshListener lets the code-entry screen ask the live
 * instance to run getData again. onDestroy clears that listener and destroys the WebView.
 */
package com.lc.jingpai.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.conn.GetAndroidUrl;
import com.lc.jingpai.conn.GetgetUserInvite;
import com.lc.jingpai.dialog.ErWeiMaDialog;
import com.mob.tools.utils.UIHandler;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.HashMap;
import java.util.List;

/**
 * 邀请好友
 */
public class YaoQingActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.yaoqing_yaoqingma_layout)
    private LinearLayout yaoqing_yaoqingma_layout;
    @BoundView(R.id.yaoqing_haoyou)
    private LinearLayout yaoqing_haoyou;
    @BoundView(R.id.yaoqing_copy)
    private TextView yaoqing_copy;
    @BoundView(R.id.yaoqing_pyq)
    private LinearLayout yaoqing_pyq;
    @BoundView(R.id.yaoqing_py)
    private LinearLayout yaoqing_py;
    @BoundView(R.id.yaoqing_qq)
    private LinearLayout yaoqing_qq;
    @BoundView(R.id.yaoqing_mdm)
    private LinearLayout yaoqing_mdm;

    @BoundView(R.id.yaoqing_web)
    private WebView yaoqing_web;
    @BoundView(R.id.yaoqing_code)
    private TextView yaoqing_code;
    @BoundView(R.id.yaoqing_haoyou_num)
    private TextView yaoqing_haoyou_num;
    @BoundView(R.id.yaoqing_re_invite_code)
    private TextView yaoqing_re_invite_code;
    /**
     * Filled by the GetgetUserInvite callback. is_invite stays empty until then, so clicks that
     * test it for "0" do nothing before the first response.
     */
    private String name = "";
    private String invite_code = "";
    private String count = "";
    private String re_invite_code = "";
    private String is_invite = "";
    /**
     * Share content from GetAndroidUrl; until that response arrives, the share methods and the QR
     * dialog use these empty strings.
     */
    private String title = "";
    private String text = "";
    private String imgUrl = "";
    private String share_web = "";
    private String code_url = "";

    /**
     * Static so YaoQingMaActivity can reach the current instance without holding a reference to
     * it; it is null when no instance has registered.
     */
    public static RefreshListener refreshListener;
    /**
     * The listener this instance registered, compared in onDestroy so that a newer instance's
     * listener is not cleared.
     */
    private RefreshListener ownRefreshListener;

    /**
     * Inner abstract class, so its instances are created inside this activity as anonymous
     * subclasses.
     */
    public abstract class RefreshListener {
        public abstract void refreshCode();
    }

    /**
     * Created with an empty user id and mac; getData sets both before each execute, so the same
     * request object is reused for every reload.
     */
    private GetgetUserInvite getgetUserInvite = new GetgetUserInvite("", "", new AsyCallBack<GetgetUserInvite.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetgetUserInvite.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            name = info.name;
            invite_code = info.invite_code;
            count = info.count;
            yaoqing_code.setText(invite_code);
            yaoqing_haoyou_num.setText(count);
            re_invite_code = info.re_invite_code;
            is_invite = info.is_invite;
            // An is_invite of "0" means no referrer code has been entered, so a prompt replaces
            // the code; any other value shows re_invite_code.
            if (is_invite.equals("0")) {
                yaoqing_re_invite_code.setText("未填写邀请码");
            } else {
                yaoqing_re_invite_code.setText(re_invite_code);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_yaoqing);
        initView();
        getData();

        // Runs once per creation and is not repeated by refreshCode; it only stores values used
        // later by the share methods and the QR dialog.
        new GetAndroidUrl(BaseApplication.BasePreferences.readUID(), BaseApplication.getLocalWifiMac(context), new AsyCallBack<GetAndroidUrl.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetAndroidUrl.Info t) throws Exception {
                super.onSuccess(toast, type, t);
                title = t.title;
                text = t.description;
                imgUrl = t.img;
                share_web = t.url;
                code_url = t.qrcode;
            }
        }).execute(context);

        // Registered after the first getData; refreshCode reloads only the invite data, not the
        // share content.
        refreshListener = ownRefreshListener = new RefreshListener() {
            @Override
            public void refreshCode() {
                getData();
            }
        };

    }

    /**
     * The user id and MAC are read again on every call, so a reload uses the currently stored
     * user.
     */
    private void getData() {
        getgetUserInvite.user_id = BaseApplication.BasePreferences.readUID();
        getgetUserInvite.mac = BaseApplication.getLocalWifiMac(context);
        getgetUserInvite.execute(context);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("邀请好友");
        yaoqing_haoyou.setOnClickListener(this);
        yaoqing_yaoqingma_layout.setOnClickListener(this);
        yaoqing_copy.setOnClickListener(this);
        yaoqing_pyq.setOnClickListener(this);
        yaoqing_py.setOnClickListener(this);
        yaoqing_qq.setOnClickListener(this);
        yaoqing_mdm.setOnClickListener(this);

        // JavaScript is enabled for the rules page that is loaded at the end of initView.
        yaoqing_web.getSettings().setJavaScriptEnabled(true);
        yaoqing_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
                view.loadUrl(url);

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        yaoqing_web.loadUrl("http://auction.example/mobile/web_show/award_rules");
    }

    /**
     * 判断qq是否可用
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package for the QQ package name; a null list counts as not
        // installed.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断微信是否可用
     */
    public static boolean isWeixinAvilible(Context context) {
        // Same scan as isQQClientAvailable, matching the WeChat package name instead.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yaoqing_pyq:
                // Each share button checks for its client app first: share codes 1 and 2 both need
                // WeChat, and code 3 needs QQ.
                if (isWeixinAvilible(context)) {
                    share(1);
                } else {
                    UtilToast.show("没有检测到微信客户端");
                }
                break;
            case R.id.yaoqing_py:
                if (isWeixinAvilible(context)) {
                    share(2);
                } else {
                    UtilToast.show("没有检测到微信客户端");
                }
                break;
            case R.id.yaoqing_qq:
                if (isQQClientAvailable(context)) {
                    share(3);
                } else {
                    UtilToast.show("没有检测到QQ客户端");
                }
                break;
            case R.id.yaoqing_mdm:
                // Anonymous subclass with an empty body, filled with the user's name, the labelled
                // invite code and the QR image URL from GetAndroidUrl.
                ErWeiMaDialog dialog = new ErWeiMaDialog(context) {
                };
                dialog.setErName(name);
                dialog.setErCode("我的邀请码：" + invite_code);
                dialog.setCodeImage(code_url);
                dialog.show();
                break;
            case R.id.yaoqing_copy:
                // This is android.text.ClipboardManager, whose setText puts the code on the
                // clipboard as plain text.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(invite_code);
                UtilToast.show("已复制到剪切板");
                break;
            case R.id.yaoqing_haoyou:
                startVerifyActivity(HaoYouActivity.class);
                break;
            case R.id.yaoqing_yaoqingma_layout:
                // The code-entry screen opens only while no referrer code is set; once one is set,
                // clicks on this row are ignored.
                if (is_invite.equals("0")) {
                    startVerifyActivity(YaoQingMaActivity.class);
                }
                break;
            case R.id.left_layout:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener only if it is still this instance's, so a destroyed activity
        // is no longer reachable through it and a newer instance keeps its own registration.
        if (refreshListener == ownRefreshListener) {
            refreshListener = null;
        }
        if (yaoqing_web != null) {
            // Releases the WebView's resources when the screen is destroyed.
            yaoqing_web.destroy();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1, posted by onError, shows a toast; every other message is ignored here.
        if (msg.what == 1) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * These three callbacks apply only where the activity itself is set as a platform listener, as
     * in the last branch of share. Each wraps the outcome in a Message and hands it to
     * handleMessage through UIHandler.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Listener given to all four share methods; it reports success, failure or cancellation with a
     * toast.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            UtilToast.show("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            UtilToast.show("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            UtilToast.show("分享取消");
        }
    };

    /**
     * Shares to a WeChat chat as a web page card with title, text and image, linking to share_web
     * through setUrl.
     */
    private void weixin() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setUrl(share_web);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(platformActionListener);
        weixin.share(sp);
    }

    private void wechatmoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setUrl(share_web);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        moments.setPlatformActionListener(platformActionListener);
        moments.share(sp);
    }

    /**
     * The QQ-side platforms take the link through setTitleUrl, where the WeChat methods use
     * setUrl.
     */
    private void qzone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(title);
        sp.setTitleUrl(share_web);
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener);
        qzone.share(sp);
    }

    private void qq() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(share_web); // 标题的超链接
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener);
        qq.share(sp);
    }

    /**
     * Codes map as 1 WeChat Moments, 2 WeChat chat, 3 QQ and 4 QZone; onClick passes only 1 to 3.
     * Any other code looks up a platform by getPlatform's name and attaches this activity as its
     * listener.
     */
    private void share(int type) {
        if (type == 1) {
            wechatmoments();
        } else if (type == 2) {
            weixin();
        } else if (type == 3) {
            qq();
        } else if (type == 4) {
            qzone();
        } else {
            Platform plat = ShareSDK.getPlatform(getPlatform(type));
            plat.setPlatformActionListener(this);
        }
    }


    /**
     * Maps 1 to 4 to ShareSDK platform names and any other value to an empty string.
     */
    private String getPlatform(int position) {
        String platform = "";
        switch (position) {
            case 1:
                platform = "Wechat";
                break;
            case 2:
                platform = "WechatMoments";
                break;
            case 3:
                platform = "QQ";
                break;
            case 4:
                platform = "QZone";
                break;
        }
        return platform;
    }

}
