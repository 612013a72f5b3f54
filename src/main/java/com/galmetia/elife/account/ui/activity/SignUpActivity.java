/*
 * Collects a phone number, SMS code, password and an optional invite code, checks them locally,
 * and hands them to SignUpPresenter to register. One shared click listener handles the SMS button,
 * the invite scan button, the agreement link and the sign-up button by view id. SMS requests go
 * through the presenter. The captchaEnabled flag and a 60-second CountDownTimer keep the SMS
 * button disabled while a code is pending. The invite button asks for camera permission and opens
 * the QR scanner when it is granted, and onActivityResult writes the scan result into the invite
 * field.
 */
package com.galmetia.elife.account.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galmetia.elife.account.R;
import com.galmetia.elife.account.api.ApiUrls;
import com.galmetia.elife.account.dialog.CaptchaDialog;
import com.galmetia.elife.account.model.AccountSignUpCaptchaModel;
import com.galmetia.elife.account.presenter.activity.SignUpPresenter;
import com.galmetia.elife.account.util.PasswordInputUtils;
import com.galmetia.elife.account.util.PasswordToggleListener;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.common.ui.activity.CommonWebActivity;
import com.galmetia.elife.common.ui.activity.QRCodeScanActivity;
import com.galmetia.elife.common.util.DialogUtils;
import com.galmetia.elife.common.util.PhoneUtils;
import com.galmetia.elife.common.util.StringUtils;
import com.galmetia.elife.util.ToastUtil;

import java.util.List;

/**
 * 注册
 */
public class SignUpActivity extends BaseActivity {
    private SignUpPresenter signUpPresenter;

    private EditText phoneEditText;
    private EditText smsCodeEditText;
    private EditText passwordEditText;
    private EditText inviteCodeEditText;
    private Button smsButton;
    private Button signUpButton;
    private CheckBox passwordCheckBox;
    private CheckBox agreementCheckBox;
    private ImageButton inviteButton;
    private TextView agreementTextView;

    /**
     * Created in createPresenter, started only through startCountDown and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * True while a new code may be requested. startCountDown and each tick clear it, and onFinish
     * sets it back. onResume reads it to restore the button state.
     */
    private boolean captchaEnabled = true;
    private cn.talvalia.permissionmanager.PermissionManager permissionManager;

    /*
    * 按钮点击
    * */
    View.OnClickListener clickListener = new View.OnClickListener() {
        // Each branch compares the clicked view's id, and the four ids differ, so at most one
        // branch runs per click.
        @Override
        public void onClick(View v) {
            //获取验证码
            if (v.getId() == R.id.signUpSMSButton) {
                // The phone is checked before an SMS request. Empty input and a number that
                // PhoneUtils rejects each show their own toast, and only a passing number reaches
                // sendSmsCode.
                String phone = StringUtils.normalize(phoneEditText.getText().toString());
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(R.string.account_phone_is_empty);
                } else if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtil.showToast(R.string.account_phone_format_wrong);
                } else {
                    sendSmsCode();
                }
            }
            //扫一扫
            if (v.getId() == R.id.signUpInviteButton) {
                requestCameraPermission();
            }
            //用户协议
            if (v.getId() == R.id.signUpAgreementTextView) {
                CommonWebActivity.open(ApiUrls.userAgreementUrl, SignUpActivity.this);
            }
            //注册
            if (v.getId() == R.id.signUpButton) {
                // The agreement box is checked first, so while it is unchecked none of the fields
                // are validated.
                if (agreementCheckBox.isChecked()) {
                    String phone = StringUtils.normalize(phoneEditText.getText().toString());
                    String smsCode = StringUtils.normalize(smsCodeEditText.getText().toString());
                    String password = StringUtils.normalize(passwordEditText.getText().toString());
                    String inviteCode = StringUtils.normalize(inviteCodeEditText.getText().toString());

                    // Checks stop at the first failure, in this order: empty phone, bad phone
                    // format, empty SMS code, then a password under 6 characters. For example, a
                    // 5-character password shows the too-short toast and nothing is sent. The
                    // invite code is not checked and may be empty.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showToast(R.string.account_phone_is_empty);
                    } else if (!PhoneUtils.isValidPhone(phone)) {
                        ToastUtil.showToast(R.string.account_phone_format_wrong);
                    } else if (TextUtils.isEmpty(smsCode)) {
                        ToastUtil.showToast(R.string.account_auth_code_is_wrong);
                    } else if (password.length() < 6) {
                        ToastUtil.showToast(R.string.account_password_is_too_short);
                    } else {
                        signUpPresenter.signUp(phone, password, smsCode, inviteCode);
                    }
                } else {
                    ToastUtil.showToastMessage(R.string.account_user_agreement_must_agree);
                }
            }
        }
    };

    /*
    * 获取验证码
    * */
    private void sendSmsCode() {
        String phone = StringUtils.normalize(phoneEditText.getText().toString());
        // Without captcha input this passes two fixed literal arguments. showCaptchaDialog calls
        // the same presenter method with the captcha id and the user's text instead.
        signUpPresenter.requestSmsCode("123", "test12", phone);
    }

    /*
    * 相机权限申请
    * 可以使用扫一扫功能
    * */
    private void requestCameraPermission() {
        // The result arrives in permissionCallback, not as a return value.
        permissionManager.requestPermissions(Manifest.permission.CAMERA);
    }

    // onGranted: 权限已授予，onDenied: 权限被拒绝
    cn.talvalia.permissionmanager.PermissionCallback permissionCallback = new cn.talvalia.permissionmanager.PermissionCallback() {
        // When permission is granted the QR scanner starts, and its result comes back through
        // onActivityResult. When it is denied, a message dialog tells the user to enable camera
        // access in settings.
        @Override
        public void onGranted(List<String> grantedPermissions) {
            QRCodeScanActivity.start(SignUpActivity.this);
        }

        @Override
        public void onDenied(List<String> deniedPermissions) {
            String denyMessage = "请在设置-应用-示例应用-权限中开启相机权限，以正常使用拍照，二维码扫描等功能";
            DialogUtils.showMessageDialog(SignUpActivity.this, denyMessage, false);
        }
    };

    /*
    * 人机交互认证框
    * */
    public void showCaptchaDialog(final AccountSignUpCaptchaModel captchaModel) {
        // The image URL joins the configured base URL, the captcha path and the model's captcha id
        // as the id query parameter.
        String captchaImgUrl = AppConfig.getBaseUrl() + "captcha//captcha.jpeg?id=" + captchaModel.getCaptchaId();
        CaptchaDialog.create(this, captchaImgUrl, new CaptchaDialog.CaptchaInputListener() {
            @Override
            public void onCaptchaInput(String captchaText) {
                // The phone is read again when the captcha is entered, so any edit made while the
                // dialog was open is used.
                String phone = StringUtils.normalize(phoneEditText.getText().toString());
                signUpPresenter.requestSmsCode(captchaModel.getCaptchaId(), captchaText, phone);
            }
        }).show();
    }

    /*
    * 初始化按钮
    * */
    @Override
    protected void initViews() {
        setContentView(R.layout.account_activity_sign_up);

        phoneEditText = (EditText) findViewById(R.id.signUpPhoneEditText);
        smsCodeEditText = (EditText) findViewById(R.id.signUpSMSCodeEditText);
        passwordEditText = (EditText) findViewById(R.id.signUpPasswordEditText);
        inviteCodeEditText = (EditText) findViewById(R.id.signUpInviteCodeEditText);
        smsButton = (Button) findViewById(R.id.signUpSMSButton);
        signUpButton = (Button) findViewById(R.id.signUpButton);
        passwordCheckBox = (CheckBox) findViewById(R.id.signUpPasswordCheckBox);
        agreementCheckBox = (CheckBox) findViewById(R.id.signUpAgreementCheckBox);
        inviteButton = (ImageButton) findViewById(R.id.signUpInviteButton);
        agreementTextView = (TextView) findViewById(R.id.signUpAgreementTextView);
        PasswordInputUtils.applyInputRules(passwordEditText);
        // permissionCallback is a field initialiser, so it already exists when initViews passes it
        // to the permission manager.
        permissionManager = new cn.talvalia.permissionmanager.PermissionManager(this, permissionCallback);
    }

    @Override
    protected void bindListeners() {
        passwordCheckBox.setOnCheckedChangeListener(PasswordToggleListener.create(passwordEditText));
        smsButton.setOnClickListener(clickListener);
        signUpButton.setOnClickListener(clickListener);
        inviteButton.setOnClickListener(clickListener);
        agreementTextView.setOnClickListener(clickListener);
    }

    @Override
    protected void createPresenter() {
        signUpPresenter = new SignUpPresenter(this);
        // The timer runs for 60000 ms with 1000 ms ticks. Each tick shows the whole seconds left:
        // 42500 ms remaining shows 42, because of integer division.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                // Re-enabling the button and setting captchaEnabled back lets the next
                // startCountDown call begin a new cycle.
                if (smsButton != null) {
                    smsButton.setEnabled(true);
                    smsButton.setText("重发验证码");
                }
                captchaEnabled = true;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (smsButton != null) {
                    smsButton.setEnabled(false);
                    smsButton.setText((millisUntilFinished / 1000) + "秒后重发");
                }
                captchaEnabled = false;
            }
        };
    }

    @Override
    protected void trackPageStart() {

    }

    @Override
    protected void trackPageEnd() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled. The qrResult extra becomes the invite
        // code.
        if (requestCode == 2 && resultCode == 1) {
            String inviteCode = data.getStringExtra("qrResult");
            inviteCodeEditText.setText(inviteCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the button when the activity comes back to the front. If a code may be
        // requested, the button is enabled with the prompt text. Otherwise it is disabled and
        // blank until the next tick rewrites the label.
        smsButton.setEnabled(captchaEnabled);
        smsButton.setText(captchaEnabled ? "点击获取验证码" : "");
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from updating the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void startCountDown() {
        // Calls made while a countdown is running are ignored because the flag is already false,
        // so the timer is not restarted in the middle of a count.
        if (captchaEnabled) {
            captchaEnabled = false;
            countDownTimer.start();
        }
    }
}
