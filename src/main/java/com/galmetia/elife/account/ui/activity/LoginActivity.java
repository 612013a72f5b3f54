package com.galmetia.elife.account.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.galmetia.elife.account.R;
import com.galmetia.elife.account.mvp.presenter.LoginPresenter;
import com.galmetia.elife.account.util.PasswordInputUtils;
import com.galmetia.elife.account.util.PasswordToggleListener;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.common.storage.UserSession;
import com.galmetia.elife.common.util.PhoneUtils;
import com.galmetia.elife.common.util.StringUtils;
import com.galmetia.elife.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * The phone number serves as the user id and is remembered through UserSession.
 */
public class LoginActivity extends BaseActivity {
    private CheckBox showPasswordCheckBox;
    private LoginPresenter presenter;

    private EditText phoneEditText;
    private EditText passwordEditText;
    private ImageButton clearPhoneButton;

    @Override
    protected void initViews() {
        setContentView(R.layout.account_activity_login);
        this.clearPhoneButton = (ImageButton) this.findViewById(R.id.loginImageButton);
        this.showPasswordCheckBox = (CheckBox) this.findViewById(R.id.loginCheckBox);
        this.phoneEditText = (EditText) this.findViewById(R.id.loginPhoneEditText);
        this.passwordEditText = (EditText) this.findViewById(R.id.loginPasswordEditText);

        PasswordInputUtils.setup(passwordEditText);
        // The clear button starts hidden and appears once the phone field has text.
        clearPhoneButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void bindListeners() {
        clearPhoneButton.setOnClickListener(clickListener);
        this.findViewById(R.id.loginSignUpButton).setOnClickListener(clickListener);
        this.findViewById(R.id.loginForgetPasswordTextView).setOnClickListener(clickListener);
        this.findViewById(R.id.loginButton).setOnClickListener(clickListener);
        this.showPasswordCheckBox.setOnCheckedChangeListener(PasswordToggleListener.create(this.passwordEditText)
        );
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Also fires when onResume fills in the saved number, so the clear button shows then
            // too.
            @Override
            public void afterTextChanged(Editable s) {
                // 有输入内容时显示清除按钮
                if (s.length() > 0) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks run in order: phone format first, then a password of at least 6 characters
            // after cleaning. Only the first failure is shown.
            if (v.getId() == R.id.loginButton) {
                String userId = StringUtils.clean(
                        phoneEditText.getText().toString());
                String password = StringUtils.clean(
                        passwordEditText.getText().toString());

                if (!PhoneUtils.isPhoneNumber(userId)) {
                    ToastUtil.showMessage(getString(R.string.account_phone_format_wrong));
                } else if (password.length() < 6) {
                    ToastUtil.showMessage(getString(R.string.account_phone_password_wrong));
                } else {
                    // 保存用户名
                    UserSession.saveUserName(userId);

                    // The number is saved before the request, so it is prefilled next time even if
                    // login fails.
                    presenter.login(userId, password);
                }
            }
            if (v.getId() == R.id.loginSignUpButton) {
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
            }
            if (v.getId() == R.id.loginForgetPasswordTextView) {
                startActivity(new Intent(LoginActivity.this, ResetLoginPasswordActivity.class));
            }
            // Clearing the field fires the watcher, which never hides the button on empty text, so
            // it must be hidden here.
            if (v.getId() == R.id.loginImageButton) {
                phoneEditText.setText("");
                clearPhoneButton.setVisibility(View.INVISIBLE);
            }

        }
    };

    @Override
    protected void createPresenter() {
        this.presenter = new LoginPresenter(this);
    }

    /**
     * The analytics page name is the class's simple name, so renaming the class changes the
     * tracked page.
     */
    @Override
    protected void trackPageStart() {
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    /**
     * Runs on every resume, so the saved number replaces whatever was typed. The cursor moves to
     * the end.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String userId = UserSession.getUserName();
        if (!TextUtils.isEmpty(userId)) {
            phoneEditText.setText(userId);
            phoneEditText.setSelection(phoneEditText.length());
        }
    }

    @Override
    protected void trackPageEnd() {
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
