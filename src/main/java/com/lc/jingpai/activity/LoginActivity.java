/*
 * Provides the login screen: phone-and-password login through GetLogin, and WeChat login through
 * ShareSDK followed by GetLoginWeiXin. WeChat login is routed through the handler han, which sends
 * the server request once the authorization result is in. Typing exactly 11 characters into the
 * phone field triggers an avatar lookup that fills the round head image. Either successful login
 * saves the returned user id, asks other screens to refresh through their static hooks when those
 * hooks are set, and closes this screen.
 */
package com.lc.jingpai.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.conn.GetAvatarInfo;
import com.lc.jingpai.conn.GetLogin;
import com.lc.jingpai.conn.GetLoginWeiXin;
import com.lc.jingpai.fragment.HomeFragment;
import com.lc.jingpai.fragment.LuckDrawFragment;
import com.lc.jingpai.fragment.MyFragment;
import com.lc.jingpai.fragment.OtherFragment;
import com.lc.jingpai.fragment.RecommendFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMatches;
import com.fenrilio.helper.util.UtilToast;

import java.util.HashMap;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	@BoundView(R.id.title_bar_text)
	private TextView title_bar_text;
	@BoundView(R.id.left_layout)
	private LinearLayout left_layout;

	@BoundView(R.id.login_touxiang)
	private ImageView login_touxiang;
	@BoundView(R.id.login_username)
	private EditText login_username;
	@BoundView(R.id.login_password)
	private EditText login_password;
	@BoundView(R.id.login_yanjing_layout)
	private RelativeLayout login_yanjing_layout;
	@BoundView(R.id.login_yanjing)
	private ImageView login_yanjing;
	@BoundView(R.id.login_weixin)
	private ImageView login_weixin;
	@BoundView(R.id.login_sure)
	private TextView login_sure;
	@BoundView(R.id.login_register)
	private TextView login_register;
	@BoundView(R.id.login_forget)
	private TextView login_forget;

	// 是否可视
	private boolean keshi = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.activity_login);

		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		left_layout.setOnClickListener(this);
		title_bar_text.setText("账号登录");

		login_yanjing_layout.setOnClickListener(this);
		login_sure.setOnClickListener(this);
		login_register.setOnClickListener(this);
		login_forget.setOnClickListener(this);
		login_weixin.setOnClickListener(this);

		// 输入满11位手机号时获取头像
		login_username.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only a length of exactly 11 triggers the lookup, and the text is not
				// format-checked here. The shared getAvatarInfo object is reused, with its phone
				// overwritten before each execute.
				if (s.toString().length() == 11) {
					getAvatarInfo.phone = s.toString();
					getAvatarInfo.execute(context, false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.left_layout:
			// The soft keyboard is closed through the decor view's window token before finishing,
			// so it goes away together with this screen.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// 隐藏软键盘
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}
			finish();
			break;
		// 开关按钮
		case R.id.login_yanjing_layout:
			// keshi true means the password is currently shown as plain text. Each tap flips it,
			// swapping the transformation method and the eye icon together.
			if (keshi) {
				login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				keshi = false;
				login_yanjing.setImageResource(R.mipmap.yanjing2);
			} else if (!keshi) {
				login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				keshi = true;
				login_yanjing.setImageResource(R.mipmap.yanjing1);
			}

			break;
		// 登录按钮
		case R.id.login_sure:
			// Both fields are trimmed, so a password made only of spaces counts as empty. The
			// checks run in order: empty phone, then the phone format via UtilMatches.checkMobile,
			// then empty password. The request is sent only if all three pass.
			String num = login_username.getText().toString().trim();
			String mima = login_password.getText().toString().trim();
			if (num.equals("")) {
				UtilToast.show("请输入手机号码");
			} else if (!UtilMatches.checkMobile(num)) {
				UtilToast.show("请输入正确格式的手机号码");
			} else {
				if (mima.length() == 0) {
					UtilToast.show("请输入登录密码");
				} else {
					// Besides phone and password, the request carries the MAC address returned by
					// BaseApplication.getLocalWifiMac.
					new GetLogin(num,mima, BaseApplication.getLocalWifiMac(context),new AsyCallBack<GetLogin.Info>() {
						@Override
						public void onSuccess(String toast, int type, GetLogin.Info info) throws Exception {
							super.onSuccess(toast, type, info);
							// 保存user_id
							BaseApplication.BasePreferences.saveUID(info.user_id);

							// 判断Activity是否存活
							if (null != MyFragment.refreshMyListener) {
								MyFragment.refreshMyListener.refreshMy();
							}
							// Each static hook is null when its screen has not set it, so each is
							// checked before it is told to refresh after the user id is saved.
							if (null != LuckDrawFragment.luckDrawF) {
								LuckDrawFragment.luckDrawF.refresh();
							}
							if (null != HomeFragment.homeF) {
								HomeFragment.homeF.refreshData();
							}
							if (null != RecommendFragment.recommendF) {
								RecommendFragment.recommendF.refreshData();
							}
							if (null != OtherFragment.otherF) {
								OtherFragment.otherF.refreshData();
							}
							finish();
						}

						@Override
						public void onEnd(String toast, int type) throws Exception {
							super.onEnd(toast, type);
							// Shows whatever toast text the request ends with.
							UtilToast.show(toast);
						}
					}).execute(context);

				}
			}
			break;
		// 新用户注册
		case R.id.login_register:
			startVerifyActivity(RegisterActivity.class);
			break;
		// 忘记密码
		case R.id.login_forget:
			startVerifyActivity(ForgetActivity.class);
			break;
		// 微信登录
		case R.id.login_weixin:
			// removeAccount(true) clears any stored WeChat authorization first, so each tap goes
			// through authorization again.
			Platform weichart = ShareSDK.getPlatform(Wechat.NAME);
			weichart.removeAccount(true);
			weichart.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					Log.e("**1**", arg2.toString());
					Message msg = new Message();
					msg.what = 1;
					han.sendMessage(msg);
				}

				@Override
				public void onComplete(final Platform platform, int arg1, HashMap<String, Object> arg2) {
					Log.e("@@@", arg2.toString());
					// The listener may be called off the main thread, so reading the result and
					// messaging han are posted to the UI thread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Log.e("**2**", "onComplete");
							// The message is only queued here. han handles it on the main looper
							// after this run() returns, so openid and token, assigned just below,
							// are already set when case 2 reads them.
							Message msg = new Message();
							msg.what = 2;
							han.sendMessage(msg);

							openid = platform.getDb().getUserId();
							token = platform.getDb().getToken();
							Log.e("openId", platform.getDb().getUserId());
						}
					});

				}

				@Override
				public void onCancel(Platform arg0, int arg1) {
					Log.e("**3**", "onCancel");
					han.sendEmptyMessage(3);
					Message msg = new Message();
					msg.what = 3;
					han.sendMessage(msg);
				}
			});
			// Starts authorization and user-info retrieval with no specific account; the outcome
			// arrives through the listener set above.
			weichart.showUser(null);
			break;
		default:
			break;
		}
	}

	/**
	 * Created on the main thread while the activity is constructed, so its messages are handled
	 * there. Only what 2 does any work: it fills the WeChat request with openid, token and the MAC
	 * address, then sends it. Messages 1 (error) and 3 (cancel) are ignored.
	 */
	private Handler han = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			case 2:
				getLoginWeiXin.wx_openid = openid;
				getLoginWeiXin.token = token;
				getLoginWeiXin.mac = BaseApplication.getLocalWifiMac(context);
				getLoginWeiXin.execute(context);
				break;
			case 3:
				break;
			}
		};
	};

	/**
	 * Written by the WeChat onComplete callback and read by han's case 2.
	 */
	private String openid = "";
	private String token = "";

	/**
	 * One request object is created with empty fields and reused; han fills wx_openid, token and
	 * mac before each execute. On success it saves the user id, refreshes the screens whose static
	 * hooks are set, and closes the login screen.
	 */
	private GetLoginWeiXin getLoginWeiXin = new GetLoginWeiXin("", "","", new AsyCallBack<GetLoginWeiXin.Info>() {
		@Override
		public void onSuccess(String toast, int type, GetLoginWeiXin.Info info) throws Exception {
			super.onSuccess(toast, type, info);
			// 保存user_id
			BaseApplication.BasePreferences.saveUID(info.user_id);

			// 判断Activity是否存活
			if (null != MyFragment.refreshMyListener) {
				MyFragment.refreshMyListener.refreshMy();
			}
			if (null != LuckDrawFragment.luckDrawF) {
				LuckDrawFragment.luckDrawF.refresh();
			}
			if (null != RecommendFragment.recommendF) {
				RecommendFragment.recommendF.refreshData();
			}
			if (null != OtherFragment.otherF) {
				OtherFragment.otherF.refreshData();
			}
			finish();
		}

		@Override
		public void onEnd(String toast, int type) throws Exception {
			super.onEnd(toast, type);
			UtilToast.show(toast);
		}
	});

	/**
	 * 获取用户头像信息接口
	 */
	private GetAvatarInfo getAvatarInfo = new GetAvatarInfo("", new AsyCallBack<GetAvatarInfo.Info>() {
		@Override
		public void onSuccess(String toast, int type, GetAvatarInfo.Info info) throws Exception {
			super.onSuccess(toast, type, info);
			// An empty avatar string shows the placeholder. Otherwise Glide loads the avatar
			// address cropped to a circle, using the same placeholder while it loads.
			if (info.avatar.equals("")) {
				login_touxiang.setImageResource(R.mipmap.zhanw_touxiang);
			} else {
				GlideLoader.getInstance().get(context, info.avatar, login_touxiang, R.mipmap.zhanw_touxiang, new CropCircleTransformation(context));
			}
		}
	});
}
