/*
 * Registration screen. It collects a phone number, an SMS code, a password typed twice, an
 * optional province and city and an agreement checkbox. Tapping the code button checks the phone
 * format and asks the server to send an SMS; only a successful send records the number in tel.
 * Submitting runs the checks in a fixed order, then calls GetRegister. On success it closes this
 * screen and the login screen, stores the returned user id, and tells any live fragments to
 * reload. The province and city picker is built once in init() from the bundled city.json asset.
 */
package com.lc.jingpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.alibaba.fastjson.JSON;
import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.conn.GetRegister;
import com.lc.jingpai.conn.GetSendRegisterSMS;
import com.lc.jingpai.fragment.HomeFragment;
import com.lc.jingpai.fragment.LuckDrawFragment;
import com.lc.jingpai.fragment.MyFragment;
import com.lc.jingpai.fragment.OtherFragment;
import com.lc.jingpai.fragment.RecommendFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;

import java.util.ArrayList;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    //标题
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    //返回
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    //用户名
    @BoundView(R.id.register_username)
    private EditText register_username;
    //密码
    @BoundView(R.id.register_password)
    private EditText register_password;
    //确认密码
    @BoundView(R.id.register_repassword)
    private EditText register_repassword;
    //注册按钮
    @BoundView(R.id.register_sure)
    private TextView register_sure;
    //阅读协议按钮
    @BoundView(R.id.register_xieyi_layout)
    private LinearLayout register_xieyi_layout;
    //阅读协议图标
    @BoundView(R.id.register_xieyi)
    private ImageView register_xieyi;
    //竞拍协议
    @BoundView(R.id.register_xieyi_tv)
    private TextView register_xieyi_tv;
    //验证码
    @BoundView(R.id.register_yanzhengma)
    private EditText register_yanzhengma;
    //获取验证码
    @BoundView(R.id.register_get_code)
    private AppGetVerification register_get_code;
    @BoundView(R.id.register_city_layout)
    private RelativeLayout register_city_layout;
    @BoundView(R.id.register_city_tv)
    private TextView register_city_tv;
    /**
     * Built in init(); stays null if reading or parsing the city asset throws.
     */
    private AddressPicker picker;
    /**
     * Trimmed phone field, read again on every code request and every submit.
     */
    private String username = "";
    private String code = "";
    private String pwd1 = "";
    private String pwd2 = "";
    /**
     * Phone number the last successful SMS went to. It is empty until a send succeeds, so a submit
     * before any code was sent fails the match check.
     */
    private String tel = "";
    /**
     * Province and city names from the picker. They stay empty if the user never picks, and then
     * the address sent is an empty string.
     */
    private String province_s = "";
    private String city_s = "";
    //是否阅读了协议
    private boolean tongyi = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        initView();
        init();
    }


    /**
     * Sends every clickable view on the screen to onClick.
     */
    private void initView() {
        //返回
        left_layout.setOnClickListener(this);
        title_bar_text.setText("注册");
        register_get_code.setOnClickListener(this);
        register_sure.setOnClickListener(this);
        register_xieyi_layout.setOnClickListener(this);
        register_city_layout.setOnClickListener(this);
        register_xieyi_tv.setOnClickListener(this);
    }

    /**
     * Parses city.json into Province objects with fastjson, then styles and wires the picker. Any
     * exception on the way is shown as a toast.
     */
    private void init() {
        try {
            ArrayList<Province> data = new ArrayList<>();
            String json = ConvertUtils.toString(getAssets().open("city.json"));
            data.addAll(JSON.parseArray(json, Province.class));
            picker = new AddressPicker(this, data);
            picker.setSubmitText("完成");
            picker.setTitleText("");
            picker.setBackgroundColor(getResources().getColor(R.color.gray_ececec));
            picker.setTextColor(getResources().getColor(R.color.gray_333));
            picker.setTopBackgroundColor(getResources().getColor(R.color.gray_f5f5f5));
            picker.setCancelTextColor(getResources().getColor(R.color.blue_1f69f7));
            picker.setSubmitTextColor(getResources().getColor(R.color.blue_1f69f7));
            picker.setCycleDisable(true);
            WheelView.DividerConfig config = new WheelView.DividerConfig();
            config.setColor(getResources().getColor(R.color.gray_ccc));
            config.setThick(0f);
            picker.setDividerConfig(config);
            picker.setTopLineColor(getResources().getColor(R.color.gray_ccc));
            picker.setPressedTextColor(getResources().getColor(R.color.gray_666));
            picker.setTextSize(13);
            // With the county level hidden, the pick listener uses only the province and city
            // arguments.
            picker.setHideCounty(true);
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // The label shows the names with a space between them, but the submit joins
                    // them without one: picking "A" and "B" shows "A B" and sends "AB".
                    province_s = province.getAreaName();
                    city_s = city.getAreaName();
                    register_city_tv.setText(province_s + " " + city_s);
                    picker.dismiss();
                }
            });

        } catch (Exception e) {
            UtilToast.show(e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //返回
            case R.id.left_layout:
                finish();
                break;
            // Asks for a code only after the number is non-empty and passes
            // BaseApplication.isMobile.
            case R.id.register_get_code:
                username = register_username.getText().toString().trim();
                if (username.equals("")) {
                    UtilToast.show("请输入手机号");
                } else {
                    if (BaseApplication.isMobile(username) == false) {
                        UtilToast.show("请输入格式正确的手机号");
                    } else {
                        // the number the code is sent to, even if the field changes before the answer
                        final String phone = username;
                        new GetSendRegisterSMS(username, new AsyCallBack<GetSendRegisterSMS.Info>() {
                            @Override
                            public void onSuccess(String toast, int type, GetSendRegisterSMS.Info info) throws Exception {
                                super.onSuccess(toast, type, info);
                                // The countdown starts only on success, so a failed request leaves
                                // the button usable at once.
                                register_get_code.startCountDown();
                                tel = phone;

                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                UtilToast.show(toast);
                            }
                        }).execute(RegisterActivity.this);
                    }
                }
                break;

            case R.id.register_city_layout:
                picker.show();
                break;

            //注册
            case R.id.register_sure:
                // Passwords are trimmed too, so leading and trailing spaces never count towards
                // the length.
                username = register_username.getText().toString().trim();
                code = register_yanzhengma.getText().toString().trim();
                pwd1 = register_password.getText().toString().trim();
                pwd2 = register_repassword.getText().toString().trim();
                // The checks run in this order, and the first one that fails shows its toast and
                // stops: phone empty, phone format, code empty, phone equal to tel, password
                // empty, password under 6, confirm empty, passwords differ, agreement unchecked.
                // For example, if a code went to one number and the field was then changed to
                // another, the mismatch toast appears before any password check.
                if (username.equals("")) {
                    UtilToast.show("请输入手机号");
                } else {
                    if (BaseApplication.isMobile(username) == false) {
                        UtilToast.show("请输入格式正确的手机号");
                    } else {
                        if (code.equals("")) {
                            UtilToast.show("请输入验证码");
                        } else {
                            // Ties the code to the number it was sent to. Typing a different valid
                            // number after requesting a code is rejected here.
                            if (!tel.equals(username)) {
                                UtilToast.show("输入手机号与验证码不匹配");
                            } else {
                                if (pwd1.length() == 0) {
                                    UtilToast.show("请输入密码");
                                } else {
                                    // The length is counted after trimming: "12345" (5 chars) is
                                    // rejected and "123456" passes.
                                    if (pwd1.length() < 6) {
                                        UtilToast.show("密码长度不能小于6位");
                                    } else {
                                        if (pwd2.length() == 0) {
                                            UtilToast.show("请输入确认密码");
                                        } else {
                                            if (!pwd2.equals(pwd1)) {
                                                UtilToast.show("两次密输入不一致");
                                            } else {
                                                if (tongyi) {
                                                    // Sends both passwords, the joined province and
                                                    // city, and the device Wi-Fi MAC from
                                                    // BaseApplication.
                                                    new GetRegister(username, code, pwd1, pwd2, province_s + city_s, BaseApplication.getLocalWifiMac(context), new AsyCallBack<GetRegister.Info>() {
                                                        @Override
                                                        public void onSuccess(String toast, int type, GetRegister.Info info) throws Exception {
                                                            super.onSuccess(toast, type, info);
                                                            // After success the screen is finished, the UID
                                                            // saved and the login activity closed. Then each
                                                            // static fragment hook is called only if non-null,
                                                            // because a fragment that was never created leaves
                                                            // its hook unset.
                                                            finish();
                                                            BaseApplication.BasePreferences.saveUID(info.user_id);
                                                            BaseApplication.INSTANCE.finishActivity(LoginActivity.class);
                                                            if (MyFragment.refreshMyListener != null) {//刷新我的
                                                                MyFragment.refreshMyListener.refreshMy();
                                                            }
                                                            if (LuckDrawFragment.luckDrawF != null) {
                                                                LuckDrawFragment.luckDrawF.refresh();
                                                            }
                                                            if (HomeFragment.homeF != null) {
                                                                HomeFragment.homeF.refreshData();
                                                            }
                                                            if (RecommendFragment.recommendF != null) {
                                                                RecommendFragment.recommendF.refreshData();
                                                            }
                                                            if (OtherFragment.otherF != null) {

                                                                OtherFragment.otherF.refreshData();
                                                            }

                                                        }

                                                        @Override
                                                        public void onEnd(String toast, int type) throws Exception {
                                                            super.onEnd(toast, type);
                                                            UtilToast.show(toast);
                                                        }
                                                    }).execute(context);
                                                } else {
                                                    UtilToast.show("请先阅读并同意竞拍服务协议");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            //是否阅读
            case R.id.register_xieyi_layout:
                // Flips the agreement flag and its icon. The flag starts true, so the first tap
                // unchecks it.
                if (tongyi) {
                    register_xieyi.setImageResource(R.mipmap.zc_weixuanzhong);
                    tongyi = false;
                } else {
                    register_xieyi.setImageResource(R.mipmap.zc_xuanzhong);
                    tongyi = true;
                }
                break;
            case R.id.register_xieyi_tv:
                // Opens the service agreement in WebActivity, passing a title and a page address
                // as extras.
                startActivity(new Intent(context, WebActivity.class).putExtra("title", "竞拍服务协议").putExtra("url", "http://auction.example/mobile/web_show/buy_rules"));
                break;

        }
    }


}
