/*
 * Resets a forgotten password in two steps. First, a valid mobile number is sent to
 * GetSendResetPasswordSMS. On success the button starts its countdown and tel records that number.
 * Then submission re-reads every field and runs the checks in order. It insists that the current
 * number equals tel, so the code must have been requested for the same number. Only after that
 * does GetResetPassword run, and success sends the user to the login screen.
 */
package com.lc.jingpai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.conn.GetResetPassword;
import com.lc.jingpai.conn.GetSendResetPasswordSMS;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;

/**
 * 重置密码页面
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener
{
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;

    @BoundView(R.id.forget_username)
    private EditText forget_username;
    @BoundView(R.id.forget_yanzhengma)
    private EditText forget_yanzhengma;
    @BoundView(R.id.forget_password)
    private EditText forget_password;
    @BoundView(R.id.forget_repassword)
    private EditText forget_repassword;

    @BoundView(R.id.forget_get_code)
    private AppGetVerification forget_get_code;
    @BoundView(R.id.forget_sure)
    private TextView forget_sure;

    private String username="";
    private String code="";
    private String pwd1="";
    private String pwd2="";
    /**
     * The number the last code was successfully sent to. It stays "" until then, so submitting
     * before any code request fails the number-match check.
     */
    private String tel="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget);

        initView();

    }

    private void initView(){
        left_layout.setOnClickListener(this);
        title_bar_text.setText("找回密码");

        forget_get_code.setOnClickListener(this);
        forget_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            // The same empty and format checks as on submission, so a code is never requested for
            // a malformed number.
            case R.id.forget_get_code:
                username=forget_username.getText().toString().trim();
                if (username.equals("")){
                    UtilToast.show("请输入手机号");
                }else if(!BaseApplication.isMobile(username)){
                    UtilToast.show("请输入格式正确的手机号");
                }else{
                    // the number the code is sent to, even if the field changes before the answer
                    final String phone = username;
                    new GetSendResetPasswordSMS(username, new AsyCallBack<GetSendResetPasswordSMS.Info>()
                    {
                        @Override
                        public void onSuccess(String toast, int type, GetSendResetPasswordSMS.Info info) throws Exception
                        {
                            super.onSuccess(toast, type, info);

                            // The countdown starts only after the server accepts the request, so a
                            // failed request leaves the button usable again.
                            forget_get_code.startCountDown();
                            tel=phone;
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception
                        {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute(this);
                }
                break;
            case R.id.forget_sure:
                username=forget_username.getText().toString().trim();
                code=forget_yanzhengma.getText().toString().trim();
                pwd1=forget_password.getText().toString().trim();
                pwd2=forget_repassword.getText().toString().trim();

                // All values are trimmed before checking, so password length counts trimmed text.
                // For example, "  abc12 " has length 5 and is rejected as shorter than 6.
                if (username.equals("")){
                    UtilToast.show("请输入手机号");
                }else if(!BaseApplication.isMobile(username)){
                    UtilToast.show("请输入格式正确的手机号");
                }else if (code.equals("")){
                    UtilToast.show("请输入验证码");
                }else if (!tel.equals(username)){
                    UtilToast.show("输入手机号与验证码不匹配");
                }else if (pwd1.length()==0){
                    UtilToast.show("请输入密码");
                }else if (pwd1.length()<6){
                    UtilToast.show("密码长度不能小于6位");
                }else if (pwd2.length()==0){
                    UtilToast.show("请输入确认密码");
                }else if (!pwd2.equals(pwd1)){
                    UtilToast.show("两次密码输入不一致");
                }else{
                    // Both password fields are sent even though they were just checked to be
                    // equal.
                    new GetResetPassword(username, code, pwd1, pwd2, new AsyCallBack<GetResetPassword.Info>()
                    {
                        @Override
                        public void onSuccess(String toast, int type, GetResetPassword.Info info) throws Exception
                        {
                            super.onSuccess(toast, type, info);
                            // On success, opens the login screen through startVerifyActivity and
                            // closes this one, so Back does not return here.
                            startVerifyActivity(LoginActivity.class);
                            finish();
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception
                        {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute(context);
                }
                break;
        }
    }
}
