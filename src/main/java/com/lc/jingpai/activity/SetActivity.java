/*
 * Settings screen: it loads the signed-in user's avatar and name, shows the cache size and app
 * version, and sends row taps to the profile, password, about, logout and account-cancel flows.
 * onCreate binds the listeners, requests profile data and fetches the share title, text, image and
 * link into fields that the share methods read later. Those fields start as empty strings, so a
 * share started before that request returns sends empty values. A static refreshListener lets
 * other screens trigger a profile reload. Tapping the title bar's right area toggles a bottom
 * share popup whose buttons reach QQ, QZone, WeChat Moments and WeChat through share().
 */
package com.lc.jingpai.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lc.jingpai.conn.GetMyInfo;
import com.lc.jingpai.conn.GetOutUser;
import com.lc.jingpai.dialog.EmptyDialog;
import com.lc.jingpai.dialog.HuancunDialog;
import com.mob.tools.utils.UIHandler;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilData;
import com.fenrilio.helper.util.UtilToast;

import java.util.HashMap;

public class SetActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {

  @BoundView(R.id.left_layout)
  private LinearLayout left_layout;

  @BoundView(R.id.set_person_info)
  private RelativeLayout set_person_info;
  @BoundView(R.id.set_modify_pwd)
  private RelativeLayout set_modify_pwd;
  @BoundView(R.id.set_clear)
  private RelativeLayout set_clear;
  @BoundView(R.id.set_tuichu)
  private TextView set_tuichu;

  @BoundView(R.id.right_layout)
  private LinearLayout right_layout;
  @BoundView(R.id.title_bar_text)
  private TextView title_bar_text;

  @BoundView(R.id.set_about)
  private RelativeLayout set_about;
  @BoundView(R.id.set_banben)
  private TextView set_banben; // 版本

  @BoundView(R.id.set_clear_text)
  private TextView set_clear_text;
  @BoundView(R.id.set_zhuxiao)
  private RelativeLayout set_zhuxiao;

  @BoundView(R.id.set_touxiang)
  private ImageView set_touxiang;
  @BoundView(R.id.set_name)
  private TextView set_name;

  /**
   * Static hook that other screens call to reload this screen's profile data; it is set in
   * onCreate and cleared in onDestroy.
   */
  public static RefreshListener refreshListener;
  /**
   * Remembers which listener this instance installed, so onDestroy can tell whether the static
   * slot still belongs to it.
   */
  private RefreshListener ownRefreshListener;

  /**************************************** 分享 ********************************************************************************/
  /** 分享弹出框 */
  private PopupWindow popupWindow_share;

  private LinearLayout ll_close_share, ll_qq, ll_weixin, ll_wechatmoments, ll_qzone;
  private TextView tv_cancel_share;

  private View view_share;

  /** 分享参数 */
  private Platform.ShareParams shareParams;

  /**
   * Single request object reused by getData(), which fills in user_id and mac before each execute.
   * On success an empty avatar string shows the placeholder image; otherwise Glide loads the
   * avatar cropped to a circle, with the same placeholder.
   */
  private GetMyInfo getMyInfo = new GetMyInfo("", "", new AsyCallBack<GetMyInfo.UserDataInfo>() {
    @Override
    public void onSuccess(String toast, int type, GetMyInfo.UserDataInfo info) throws Exception {
      super.onSuccess(toast, type, info);
      if (info.avatar.equals(""))
        set_touxiang.setImageResource(R.mipmap.zhanw_touxiang);
      else
        GlideLoader.getInstance()
            .get(context, info.avatar, set_touxiang, R.mipmap.zhanw_touxiang, new CropCircleTransformation(context));
      set_name.setText(info.name);
    }
  });

  /**
   * Share content filled in by the GetAndroidUrl response in onCreate. titleUrl goes to
   * setTitleUrl for QQ and QZone, and to setUrl for both WeChat variants.
   */
  private String share_title = "", text = "", imgUrl = "", titleUrl = "";

  /** 分享事件回调 */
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

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set);
    initView();
    getData();

    // Fetches the share content once per screen creation; the values land in the share fields
    // asynchronously.
    new GetAndroidUrl(BaseApplication.BasePreferences.readUID(), BaseApplication.getLocalWifiMac(context), new AsyCallBack<GetAndroidUrl.Info>() {
      @Override
      public void onSuccess(String toast, int type, GetAndroidUrl.Info info) throws Exception {
        super.onSuccess(toast, type, info);
        share_title = info.title;
        text = info.description;
        imgUrl = info.img;
        titleUrl = info.url;
      }
    }).execute(context);

    // Publishes this instance's reload hook both statically and privately; onDestroy compares the
    // two.
    refreshListener = ownRefreshListener = new RefreshListener() {
      @Override
      public void refresh() {
        getData();
      }
    };

  }

  /**
   * Reads the uid and MAC again on each call, then reruns the shared GetMyInfo request, whose
   * success handler updates the avatar and name.
   */
  private void getData() {
    getMyInfo.user_id = BaseApplication.BasePreferences.readUID();
    getMyInfo.mac = BaseApplication.getLocalWifiMac(context);
    getMyInfo.execute(context);
  }

  private void initView() {
    left_layout.setOnClickListener(this);
    title_bar_text.setText("设置");
    set_person_info.setOnClickListener(this);
    set_modify_pwd.setOnClickListener(this);
    set_clear.setOnClickListener(this);
    set_tuichu.setOnClickListener(this);
    right_layout.setOnClickListener(this);
    set_about.setOnClickListener(this);
    set_zhuxiao.setOnClickListener(this);

    // Getting the cache size can throw. On failure the label keeps its layout text and the error
    // is only logged.
    try {
      set_clear_text.setText(UtilData.getTotalCacheSize());
    } catch (Exception e) {
      e.printStackTrace();
    }

    set_banben.setText(UtilApp.versionName());
  }

  @Override
  public void onClick(View v) {
    // Handles both the settings rows bound in initView and the share popup buttons wired in
    // showPopUpWindow, told apart by view id.
    switch (v.getId()) {
    case R.id.set_person_info: // 我的资料
      startVerifyActivity(PersonInfoActivity.class);
      break;
    case R.id.set_modify_pwd: // 修改密码
      startVerifyActivity(ModifyPasswordActivity.class);
      break;
    case R.id.set_clear: // 清理缓存
      // After clearing, the size label is recomputed so it shows what remains.
      HuancunDialog dialog = new HuancunDialog(context) {
        @Override
        protected void OnYes() {
          UtilData.clearAllCache();
          try {
            set_clear_text.setText(UtilData.getTotalCacheSize());
          } catch (Exception e) {
            e.printStackTrace();
          }
          UtilToast.show("清理成功");
        }
      };
      dialog.setTitle("确定清除缓存吗");
      dialog.show();
      break;
    case R.id.set_about: // 关于我们
      startActivity(new Intent(context, WebActivity.class).putExtra("title", "关于我们")
          .putExtra("url", "http://auction.example/mobile/web_show/about_us"));
      break;
    case R.id.set_zhuxiao: // 注销
      EmptyDialog dialog2 = new EmptyDialog(context) {
        @Override
        protected void onLeft() {
        }

        @Override
        protected void onRight() {
          // Account cancellation calls the server first. Only on success is the stored uid
          // blanked, this screen closed and the main screen switched to its first tab. onEnd
          // toasts the returned message.
          new GetOutUser(BaseApplication.BasePreferences.readUID(), BaseApplication.getLocalWifiMac(context), new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
              super.onSuccess(toast, type, o);
              BaseApplication.BasePreferences.saveUID("");
              finish();
              MainActivity.main.setBottom(0);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
              super.onEnd(toast, type);
              UtilToast.show(toast);
            }
          }).execute(context);
        }
      };
      dialog2.setTitle("确定要注销此账号么？");
      dialog2.setRightText("注销");
      dialog2.show();
      break;
    case R.id.set_tuichu: // 退出登录
      EmptyDialog dialog1 = new EmptyDialog(context) {
        @Override
        protected void onLeft() {
        }

        @Override
        protected void onRight() {
          // Logout is local only, with no server call: the stored uid is blanked, this screen
          // closes and the main screen goes to tab 0.
          BaseApplication.BasePreferences.saveUID("");
          finish();
          MainActivity.main.setBottom(0);
        }
      };
      dialog1.setTitle("确定要退出此账号么？");
      dialog1.setRightText("退出");
      dialog1.show();
      break;
    case R.id.ll_close_share:
      popupWindow_share.dismiss();
      break;
    // Share button codes are 1 for QQ, 2 for QZone, 3 for Moments and 4 for WeChat, the same
    // numbering share() and getPlatform() use.
    case R.id.ll_wechatmonments:
      // ==============微信朋友圈分享功能代码=============================
      share(3);
      break;
    case R.id.ll_weixin:
      // ==============微信好友分享功能代码=============================
      share(4);
      break;
    case R.id.ll_qzone:
      // ==============QZone分享功能代码=============================
      share(2);
      break;
    case R.id.ll_qq:
      // ==============QQ分享功能代码=============================
      share(1);
      break;
    case R.id.tv_cancel_share: // 取消分享
      popupWindow_share.dismiss();
      break;
    case R.id.left_layout:
      finish();
      break;
    case R.id.right_layout:
      showPopUpWindow();
      break;
    default:
      break;
    }
  }

  /**
   * Builds the popup and looks up its child views once, then caches them; later calls only toggle
   * it. The popup fills the window and is shown at the bottom through ll_close_share's window.
   */
  private void showPopUpWindow() {
    if (popupWindow_share == null) {
      popupWindow_share = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      view_share = View.inflate(context, R.layout.pop_window_myshare, null);
      // Rescales the inflated layout with the screen-scaling helper before its children are looked
      // up.
      ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view_share);
      popupWindow_share.setContentView(view_share);
      ll_close_share = (LinearLayout) view_share.findViewById(R.id.ll_close_share);
      ll_close_share.setOnClickListener(this);
      ll_qq = (LinearLayout) view_share.findViewById(R.id.ll_qq);
      ll_qq.setOnClickListener(this);
      ll_weixin = (LinearLayout) view_share.findViewById(R.id.ll_weixin);
      ll_weixin.setOnClickListener(this);
      ll_wechatmoments = (LinearLayout) view_share.findViewById(R.id.ll_wechatmonments);
      ll_wechatmoments.setOnClickListener(this);
      ll_qzone = (LinearLayout) view_share.findViewById(R.id.ll_qzone);
      ll_qzone.setOnClickListener(this);
      tv_cancel_share = (TextView) view_share.findViewById(R.id.tv_cancel_share);
      tv_cancel_share.setOnClickListener(this);
      // A non-null background together with setOutsideTouchable lets a touch outside the popup
      // dismiss it. Non-focusable keeps key events with the activity.
      popupWindow_share.setBackgroundDrawable(new BitmapDrawable());
      popupWindow_share.setOutsideTouchable(true);
      popupWindow_share.update();
      popupWindow_share.setTouchable(true);
      popupWindow_share.setFocusable(false);

    }
    // A second tap on the right area dismisses an open popup.
    if (popupWindow_share.isShowing()) {
      popupWindow_share.dismiss();
    } else {
      popupWindow_share.showAtLocation(ll_close_share, Gravity.BOTTOM, 0, 0);
    }
  }

  // ------------------------------------------QQ、微信、朋友圈、微博、QQZone分享----------------------------------------------------------//
  @Override
  public boolean handleMessage(Message msg) {
    // Runs through UIHandler. what 1 comes from onError and shows a failure toast; what 0 comes
    // from onCancel and does nothing. onComplete sets only arg1, so its message keeps the default
    // what of 0 and lands in the silent case as well. Returning false leaves the message
    // unconsumed.
    switch (msg.what) {
    case 0:
      break;
    case 1:
      UtilToast.show("分享失败");
      break;
    }
    return false;
  }

  /**
   * These activity-level callbacks fire only where this activity is the listener, which share()
   * sets in its fallback branch. Each forwards the outcome to handleMessage through UIHandler.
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
   * QQ web-page share: the title links to titleUrl, with text and image from the fetched share
   * content.
   */
  private void qq() {
    Platform.ShareParams sp = new Platform.ShareParams();
    sp.setTitle(share_title);
    sp.setTitleUrl(titleUrl);
    sp.setText(text);
    sp.setImageUrl(imgUrl);
    sp.setShareType(Platform.SHARE_WEBPAGE);
    Platform qq = ShareSDK.getPlatform(QQ.NAME);
    qq.setPlatformActionListener(platformActionListener); // 设置分享事件回调
    // 执行图文分享
    qq.share(sp);
  }

  /**
   * WeChat sets the link with setUrl instead of setTitleUrl; wechatmoments() below does the same.
   */
  private void weixin() {
    Platform.ShareParams sp = new Platform.ShareParams();
    sp.setTitle(share_title);
    sp.setText(text);
    sp.setImageUrl(imgUrl);
    sp.setUrl(titleUrl);
    sp.setShareType(Platform.SHARE_WEBPAGE);
    Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
    weixin.setPlatformActionListener(platformActionListener); // 设置分享事件回调
    // 执行图文分享
    weixin.share(sp);
  }

  private void wechatmoments() {
    Platform.ShareParams sp = new Platform.ShareParams();
    sp.setTitle(share_title);
    sp.setText(text);
    sp.setImageUrl(imgUrl);
    sp.setUrl(titleUrl);
    sp.setShareType(Platform.SHARE_WEBPAGE);
    Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
    moments.setPlatformActionListener(platformActionListener); // 设置分享事件回调
    // 执行图文分享
    moments.share(sp);
  }

  /**
   * QZone uses the same fields as QQ, including setTitleUrl for the link.
   */
  private void qzone() {
    Platform.ShareParams sp = new Platform.ShareParams();
    sp.setText(text);
    sp.setTitle(share_title);
    sp.setTitleUrl(titleUrl);
    sp.setImageUrl(imgUrl);
    sp.setShareType(Platform.SHARE_WEBPAGE);
    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
    qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
    // 执行图文分享
    qzone.share(sp);
  }

  /**
   * Sends a popup code to its platform method; for example share(3) runs wechatmoments(). Code 0
   * does nothing. Any other code outside 1–4 only attaches this activity as the listener of the
   * platform named by getPlatform, and no share call follows.
   */
  private void share(int position) {
    if (position != 0) {
      if (position == 1) {
        qq();
      } else if (position == 2) {
        qzone();
      } else if (position == 3) {
        wechatmoments();
      } else if (position == 4) {
        weixin();
      } else {
        ShareSDK.getPlatform(getPlatform(position)).setPlatformActionListener(this);
      }
    }
  }

  /**
   * Maps a code to a ShareSDK platform name. Codes outside 0–4 give an empty string.
   */
  private String getPlatform(int position) {
    String platform = "";
    switch (position) {
    case 0:
      platform = "SinaWeibo";
      break;
    case 1:
      platform = "QQ";
      break;
    case 2:
      platform = "QZone";
      break;
    case 3:
      platform = "WechatMoments";
      break;
    case 4:
      platform = "Wechat";
      break;
    default:
      break;
    }
    return platform;
  }

  /**
   * Inner, non-static type, so each instance holds its SetActivity. The subclass created in
   * onCreate makes refresh() rerun getData().
   */
  public abstract class RefreshListener {
    public abstract void refresh();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the static hook only while it still holds this instance's listener. A newer
    // SetActivity's hook is then not wiped when an older instance is torn down.
    if (refreshListener == ownRefreshListener) {
      refreshListener = null;
    }
  }
}
