/*
 * Login screen that checks the typed phone number and password, saves the number through
 * AccountStore and passes the login to LoginPresenter. One click listener serves login, sign-up,
 * forgotten password and the button that clears the phone field. When the presenter finds the
 * account lacks a pay password or security question, showSetupPrompt opens
 * SecurityQuestionActivity with request code 1, and onActivityResult then either finishes the
 * login through the presenter or clears the stored token. onResume and onPause report the page to
 * analytics.
 */
package com.galmetia.elife.account.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.presenter.LoginPresenter;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.ui.activity.RetrievePasswordActivity;
import com.galmetia.elife.ui.activity.SecurityQuestionActivity;
import com.galmetia.elife.ui.activity.SignUpActivity;
import com.galmetia.elife.util.ParamUtil;
import com.galmetia.elife.util.PasswordInputHelper;
import com.galmetia.elife.util.PhoneValidator;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.PasswordToggle;
import com.umeng.analytics.MobclickAgent;

/**
 * The phone number serves as the user id and is remembered through AccountStore.
 */
public class LoginActivity extends BaseActivity {
    private CheckBox showPasswordCheckBox;
    /**
     * Created in initData with this activity as its view; the login click and onActivityResult
     * both call it.
     */
    private LoginPresenter presenter;

    private EditText phoneEditText;
    private EditText passwordEditText;
    private ImageButton clearPhoneButton;

    @Override
    protected void initView() {
        setContentView(R.layout.account_activity_login);
        this.clearPhoneButton = (ImageButton) this.findViewById(R.id.loginImageButton);
        this.showPasswordCheckBox = (CheckBox) this.findViewById(R.id.loginCheckBox);
        this.phoneEditText = (EditText) this.findViewById(R.id.loginPhoneEditText);
        this.passwordEditText = (EditText) this.findViewById(R.id.loginPasswordEditText);

        PasswordInputHelper.setPasswordInputType(passwordEditText);
        // Starts hidden. The text watcher shows it once the field has text, and only its own click
        // hides it again.
        clearPhoneButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        clearPhoneButton.setOnClickListener(clickListener);
        this.findViewById(R.id.loginSignUpButton).setOnClickListener(clickListener);
        this.findViewById(R.id.loginForgetPasswordTextView).setOnClickListener(clickListener);
        this.findViewById(R.id.loginButton).setOnClickListener(clickListener);
        // The toggle listener is bound to the password field, so checking the box changes only
        // that field's input.
        this.showPasswordCheckBox.setOnCheckedChangeListener(PasswordToggle.newToggleListener(this.passwordEditText)
        );
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only shows the button: emptying the field by typing leaves it visible.
            @Override
            public void afterTextChanged(Editable s) {
                // 有输入内容时显示清除按钮
                if (s.length() > 0) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * One listener for four views; each id matches exactly one branch.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.loginButton) {
                String userId = ParamUtil.clean(
                        phoneEditText.getText().toString());
                String password = ParamUtil.clean(
                        passwordEditText.getText().toString());

                // The phone format is checked first, then the length: a five-character password
                // such as "12345" is rejected. Nothing is saved or sent until both checks pass.
                if (!PhoneValidator.isValidPhone(userId)) {
                    ToastUtil.showMessage(getString(R.string.account_phone_format_wrong));
                } else if (password.length() < 6) {
                    ToastUtil.showMessage(getString(R.string.account_phone_password_wrong));
                } else {
                    // 保存用户名
                    AccountStore.setAccountPhone(userId);

                    // The number was saved before this call, so it is kept whatever the server
                    // replies, and onResume restores it.
                    presenter.login(userId, password);
                }
            }
            if (v.getId() == R.id.loginSignUpButton) {
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
            }
            if (v.getId() == R.id.loginForgetPasswordTextView) {
                startActivity(new Intent(LoginActivity.this, RetrievePasswordActivity.class));
            }
            if (v.getId() == R.id.loginImageButton) {
                // Clearing the text fires the watcher with length 0, which does not show the
                // button again, so the hide below stays.
                phoneEditText.setText("");
                clearPhoneButton.setVisibility(View.INVISIBLE);
            }

        }
    };

    @Override
    protected void initData() {
        this.presenter = new LoginPresenter();
        this.presenter.setView(this);
    }

    /**
     * Login reached the server but the account lacks a pay password or security question: the
     * user sets them in SecurityQuestionActivity, whose result finishes or abandons the login.
     */
    public void showSetupPrompt(boolean havePayPassword, boolean haveSecurityQuestion) {
        // The loading indicator is hidden before the setup screen opens.
        hideLoading();
        // Request code 1 is the value onActivityResult checks for.
        SecurityQuestionActivity.start(havePayPassword, haveSecurityQuestion, this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 8738 from the setup screen completes the login. Any other result for request
        // 1, such as a cancel, clears the token, so the login does not stay half finished.
        if (requestCode == 1 && resultCode == 8738) {
            presenter.onLoginSuccess();
        } else if (requestCode == 1) {
            TokenStore.clearToken();
        }
    }

    /**
     * Runs on every resume, so the saved number replaces whatever was typed. The cursor moves to
     * the end. The analytics page name is the class's simple name, so renaming the class changes
     * the tracked page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        String userId = AccountStore.getAccountPhone();
        if (!TextUtils.isEmpty(userId)) {
            phoneEditText.setText(userId);
            phoneEditText.setSelection(phoneEditText.length());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same simple class name as onPageStart, so the two calls pair up in analytics.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
