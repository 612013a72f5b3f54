/*
 * Screen for resetting the login password with an SMS code. The phone field is prefilled from
 * UserSession, and the SMS button and reset button both go through ResetLoginPasswordPresenter.
 * showCaptchaDialog and startCountDown are public: the dialog sends the typed captcha back through
 * verifyCaptcha, and the countdown disables the SMS button for 60 seconds. canSendSms is the state
 * shared by startCountDown, the timer and onResume.
 */
package com.galmetia.elife.account.ui.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galmetia.elife.account.R;
import com.galmetia.elife.account.dialog.CaptchaDialog;
import com.galmetia.elife.account.model.AccountSignUpCaptchaModel;
import com.galmetia.elife.account.mvp.presenter.ResetLoginPasswordPresenter;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.common.storage.UserSession;
import com.galmetia.elife.common.util.PhoneUtils;
import com.galmetia.elife.common.util.StringUtils;
import com.galmetia.elife.util.ToastUtil;

public class ResetLoginPasswordActivity extends BaseActivity {

    private ResetLoginPasswordPresenter presenter;
    private Button smsCodeButton;
    private Button resetButton;
    private EditText phoneEditText;
    private EditText smsCodeEditText;
    private EditText newPasswordEditText;
    private CountDownTimer countDownTimer;
    /**
     * False from startCountDown until the timer's onFinish; onResume uses it to enable or disable
     * the SMS button.
     */
    private boolean canSendSms = true;

    /**
     * The phone number is read and cleaned once for either button. The SMS branch sends it without
     * local checks, while the reset branch validates it first.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String phone = StringUtils.clean(phoneEditText.getText().toString());

            if (v.getId() == R.id.resetLoginPasswordSMSCodeButton) {
                presenter.requestSmsCode(phone);
            }

            if (v.getId() == R.id.resetLoginPasswordButton) {
                final String smsCode = StringUtils.clean(smsCodeEditText.getText().toString());
                final String newPassword = StringUtils.clean(newPasswordEditText.getText().toString());

                // Checks run in order and the first failure shows its toast and stops: empty
                // phone, bad format, empty code, empty password, then fewer than 6 characters. A
                // valid phone and code with the password "abc12" gets the too-short message.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showMessageRes(R.string.account_phone_is_empty);
                } else if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtil.showMessageRes(R.string.account_phone_format_wrong);
                } else if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.showMessageRes(R.string.account_auth_code_is_null);
                } else if (TextUtils.isEmpty(newPassword)) {
                    ToastUtil.showMessageRes(R.string.account_please_input_new_password);
                } else if (newPassword.length() < 6) {
                    ToastUtil.showMessageRes(R.string.account_password_is_too_short);
                } else {
                    presenter.resetPassword(phone, newPassword, smsCode);
                }
            }
        }
    };


    /**
     * The image address is the base URL, the captcha path and the captcha id. The phone is read
     * again when the captcha is entered, so an edit made while the dialog is open is used.
     */
    public void showCaptchaDialog(final AccountSignUpCaptchaModel captchaModel) {
        CaptchaDialog dialog = CaptchaDialog
                .create(this,
                        AppConfig.getBaseUrl() +
                                "captcha//captcha.jpeg?id=" + captchaModel.getCaptchaId(),
                        new CaptchaDialog.CaptchaInputListener() {
                            @Override
                            public void onCaptchaInput(String captcha) {
                                final String phone = StringUtils.clean(phoneEditText.getText().toString());
                                presenter.verifyCaptcha(captchaModel.getCaptchaId(), captcha, phone);
                            }
                        });
        dialog.show();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.account_activity_reset_login_password);

        phoneEditText = (EditText) findViewById(R.id.resetLoginPasswordPhoneEditText);
        smsCodeEditText = (EditText) findViewById(R.id.resetLoginPasswordSMSCodeEditText);
        newPasswordEditText = (EditText) findViewById(R.id.resetLoginPasswordEditText);
        this.smsCodeButton = (Button) this.findViewById(R.id.resetLoginPasswordSMSCodeButton);
        resetButton = (Button) findViewById(R.id.resetLoginPasswordButton);

        // Prefills the field with the stored user name and moves the cursor to its end.
        String userId = UserSession.getUserName();
        if (!TextUtils.isEmpty(userId)) {
            phoneEditText.setText(userId);
            phoneEditText.setSelection(phoneEditText.length());
        }
    }

    @Override
    protected void bindListeners() {
        this.smsCodeButton.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
    }

    @Override
    protected void createPresenter() {
        this.presenter = new ResetLoginPasswordPresenter(this);
        // Runs for 60 * 1000 = 60000 ms with a tick every 1000 ms. Each tick shows the whole
        // seconds left, so 42500 ms left shows 42, followed by the resend text.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (smsCodeButton != null) {
                    smsCodeButton.setEnabled(false);
                    smsCodeButton
                            .setText(millisUntilFinished / 1000 + "秒后重发");
                }
                // Set on every tick as well, so the flag stays false for the whole countdown.
                canSendSms = false;
            }

            @Override
            public void onFinish() {
                if (smsCodeButton != null) {
                    smsCodeButton.setEnabled(true);
                    smsCodeButton.setText("重发验证码");
                }
                // Only the end of the countdown sets the flag back to true and allows a new send.
                canSendSms = true;
            }
        };
    }

    @Override
    protected void trackPageStart() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a countdown runs, the button is disabled with empty text until the next tick, at
        // most a second later, writes the seconds again.
        smsCodeButton.setEnabled(canSendSms);
        smsCodeButton.setText(canSendSms ? "点击获取验证码" : "");
    }

    @Override
    protected void trackPageEnd() {

    }

    @Override
    protected void onDestroy() {
        // Cancelled here so that no tick or finish touches the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void startCountDown() {
        // The flag prevents restarting a countdown that is already running; it is cleared before
        // the timer starts.
        if (this.canSendSms) {
            this.canSendSms = false;
            countDownTimer.start();
        }
    }

    public void debugReset() {
        String phone = StringUtils.clean(phoneEditText.getText().toString());
        presenter.verifyCaptcha("123", "test12", phone);
    }
}
