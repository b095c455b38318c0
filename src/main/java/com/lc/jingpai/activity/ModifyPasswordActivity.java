/*
 * Changes the signed-in user's password from three inputs: the old one, the new one and its
 * repeat. The confirm button checks them locally in a fixed order and sends the change request
 * only when every check passes. On success it clears the stored user ID, moves the main screen
 * back to its first tab and returns the user to the login screen.
 */
package com.lc.jingpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.jingpai.BaseApplication;
import com.lc.jingpai.R;
import com.lc.jingpai.conn.GetChangePassword;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(R.id.modify_password_sure)
    private TextView modify_password_sure;
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.modify_repassword)
    private EditText modify_repassword;
    @BoundView(R.id.modify_password1)
    private EditText modify_password1;
    @BoundView(R.id.modify_password2)
    private EditText modify_password2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_password);
        initView();
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("修改密码");
        modify_password_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.modify_password_sure:
                // Inputs are trimmed, so spaces at either end neither count toward the length nor
                // get sent.
                String repass = modify_repassword.getText().toString().trim();
                String password1 = modify_password1.getText().toString().trim();
                String password2 = modify_password2.getText().toString().trim();

                // Each check toasts and returns at the first failure, so only one message shows;
                // e.g. a 5-character new password stops at the length check before the repeat is
                // looked at.
                if(repass.equals("")){
                    UtilToast.show("请填写原始密码");
                    return;
                }
                if(password1.equals("")){
                    UtilToast.show("请填写新密码");
                    return;
                }
                if(password1.length()<6){
                    UtilToast.show("密码长度不能小于6位");
                    return;
                }
                if(password1.equals(repass)){
                    UtilToast.show("新密码不能跟原密码一致");
                    return;
                }
                if(password2.equals("")){
                    UtilToast.show("请填写确认密码");
                    return;
                }
                if(!password2.equals(password1)){
                    UtilToast.show("请两次输入密码一致");
                    return;
                }
                GetChangePassword getChangePassword = new GetChangePassword(BaseApplication.BasePreferences.readUID(),
                        repass, password1, password2, new AsyCallBack(){
                    @Override
                    public void onSuccess(String toast, int type, Object result) throws Exception {
                        super.onSuccess(toast, type, result);
                        // Only a result of "1" counts as done; any other result leaves the screen
                        // open, with onEnd's toast as the only feedback.
                        if(result.equals("1")){  //如果返回值为“1”的话修改密码完成
                            Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            // Closes the settings screen as well and clears the stored user ID, so
                            // tabs 3 and 4 of MainActivity send the user to login until they sign
                            // in again; setBottom(0) then puts MainActivity back on its first tab.
                            BaseApplication.INSTANCE.finishActivity(SetActivity.class);
                            BaseApplication.BasePreferences.saveUID("");
                            MainActivity.main.setBottom(0);
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        // Runs after every outcome, so the server's toast text shows on success
                        // and failure alike.
                        UtilToast.show(toast);
                    }
                });
                getChangePassword.execute(context);
                break;
        }
    }
}
