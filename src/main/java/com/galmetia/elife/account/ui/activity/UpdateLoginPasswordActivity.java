/*
 * Lets the user change the login password. Two password fields have visibility toggles, the
 * confirm button validates locally and calls UpdateLoginPasswordPresenter.updatePassword, and the
 * forget button opens ResetLoginPasswordActivity. Both fields get the same PasswordInputUtils
 * rules. The start and end of the page are reported to MobclickAgent under the class's simple
 * name.
 */
package com.galmetia.elife.account.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galmetia.elife.account.R;
import com.galmetia.elife.account.presenter.activity.UpdateLoginPasswordPresenter;
import com.galmetia.elife.account.util.PasswordInputUtils;
import com.galmetia.elife.account.util.PasswordToggleListener;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.common.util.StringUtils;
import com.galmetia.elife.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改登录密码
 */
public class UpdateLoginPasswordActivity extends BaseActivity {

    UpdateLoginPasswordPresenter presenter;

    EditText originalPasswordEditText;
    EditText newPasswordEditText;

    CheckBox originalPasswordCheckBox;
    CheckBox newPasswordCheckBox;

    Button confirmButton;
    Button forgetPasswordButton;

    /*
    * 按钮点击监听
    * 确认修改
    * 忘记密码跳转到重置登录密码界面
    * */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids are compared with the buttons themselves, so initViews must have assigned
            // confirmButton and forgetPasswordButton before any click.
            int id = v.getId();
            if (id == confirmButton.getId()) {
                String originalPassword = StringUtils.normalize(originalPasswordEditText.getText().toString());
                String newPassword = StringUtils.normalize(newPasswordEditText.getText().toString());

                // Checks stop at the first failure: empty original password, empty new password,
                // then a new password shorter than 6 characters. For example, "abc12" (5
                // characters) shows the too-short message and nothing is sent. The original
                // password has only the empty check.
                if (TextUtils.isEmpty(originalPassword)) {
                    ToastUtil.showToastText(getResources().getString(R.string.account_input_original_login_password));
                } else if (TextUtils.isEmpty(newPassword)) {
                    ToastUtil.showToastText(getResources().getString(R.string.account_input_new_login_password));
                } else if (newPassword.length() < 6) {
                    ToastUtil.showToastText(getResources().getString(R.string.account_password_is_too_short));
                } else {
                    presenter.updatePassword(originalPassword, newPassword);
                }
            } else if (id == forgetPasswordButton.getId()) {
                startActivity(new Intent(UpdateLoginPasswordActivity.this, ResetLoginPasswordActivity.class));
            }
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.account_activity_update_login_password);
        /*
         * 页面控件
         * */
        originalPasswordEditText = (EditText) findViewById(R.id.originalPasswordEditText);
        newPasswordEditText = (EditText) findViewById(R.id.newPasswordEditText);
        originalPasswordCheckBox = (CheckBox) findViewById(R.id.originalPasswordCheckBox);
        newPasswordCheckBox = (CheckBox) findViewById(R.id.newPasswordCheckBox);
        confirmButton = (Button) findViewById(R.id.confirmLoginPasswordButton);
        forgetPasswordButton = (Button) findViewById(R.id.forgetPasswordButton);

        // Both fields get the same input rules, applied right after they are found and before any
        // text is typed.
        PasswordInputUtils.applyInputRules(originalPasswordEditText);
        PasswordInputUtils.applyInputRules(newPasswordEditText);
    }

    @Override
    protected void bindListeners() {
        confirmButton.setOnClickListener(clickListener);
        forgetPasswordButton.setOnClickListener(clickListener);
        /*
         * 绑定监听器
         * 实现密码可见/不可见功能
         * */
        originalPasswordCheckBox.setOnCheckedChangeListener( PasswordToggleListener.create(originalPasswordEditText) );
        // Each checkbox gets its own toggle bound to its own field, so revealing one password
        // leaves the other one unchanged.
        newPasswordCheckBox.setOnCheckedChangeListener(PasswordToggleListener.create(newPasswordEditText));
    }

    @Override
    protected void createPresenter() {
        presenter = new UpdateLoginPasswordPresenter(this);
    }

    @Override
    protected void trackPageStart() {
        // The simple class name is used as the page key in both calls, so the start and end events
        // pair up.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void trackPageEnd() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
