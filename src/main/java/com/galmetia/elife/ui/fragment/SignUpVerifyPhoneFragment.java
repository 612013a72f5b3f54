/*
 * First sign-up step: checks the phone number, requests an SMS code and verifies it together with
 * a login password and an optional invite code. Clicks are handled by one shared listener that
 * dispatches on view id. The SMS button goes through SignUpPresenter.checkPhoneAvailable, and the
 * verify button goes through verifySmsCodeAndProceed. The invite button scans a QR code into the
 * invite field, asking for camera permission first when needed.
 */
package com.galmetia.elife.ui.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.presenter2.SignUpPresenter;
import com.galmetia.elife.ui.activity.QRCodeScanActivity;
import com.galmetia.elife.ui.activity.SignUpActivity;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.ParamUtil;
import com.galmetia.elife.util.PasswordInputHelper;
import com.galmetia.elife.util.PermissionHelper;
import com.galmetia.elife.util.PhoneValidator;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.PasswordToggle;

public class SignUpVerifyPhoneFragment extends BaseFragment {

    private Button smsButton;
    private Button verifyPhoneButton;
    private ImageButton inviteButton;

    private EditText inviteCodeEditText;
    private EditText phoneEditText;
    private EditText passwordEditText;
    private EditText smsCodeEditText;

    private TextView agreementTextView;
    private CheckBox passwordCheckBox;
    private CheckBox agreementCheckBox;

    private SignUpPresenter signUpPresenter;


    @Override
    protected void initListener() {
        smsButton.setOnClickListener(clickListener);
        verifyPhoneButton.setOnClickListener(clickListener);
        inviteButton.setOnClickListener(clickListener);
        agreementTextView.setOnClickListener(clickListener);
        passwordCheckBox.setOnCheckedChangeListener(PasswordToggle.newToggleListener(passwordEditText));
    }

    @Override
    protected void initData() {
        // The presenter is created here, and SignUpActivity is given smsButton. That needs
        // initView to have run first and the fragment to be hosted by SignUpActivity.
        signUpPresenter = new SignUpPresenter();
        signUpPresenter.setView(this);

        ((SignUpActivity) getActivity()).setSmsButton(smsButton);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up_verify_phone, container, false);
    }

    @Override
    protected void initView(View view) {
        smsButton = (Button) view.findViewById(R.id.signUpVerifySMSButton);
        verifyPhoneButton = (Button) view.findViewById(R.id.signUpVerifyPhoneButton);
        inviteButton = (ImageButton) view.findViewById(R.id.signUpInviteButton);

        phoneEditText = (EditText) view.findViewById(R.id.signUpVerifyPhoneEditText);
        smsCodeEditText = (EditText) view.findViewById(R.id.signUpVerifySMSCodeEditText);
        passwordEditText = (EditText) view.findViewById(R.id.signUpPasswordEditText);
        PasswordInputHelper.setPasswordInputType(passwordEditText);

        inviteCodeEditText = (EditText) view.findViewById(R.id.signUpVerifyInviteCodeEditText);

        agreementTextView = (TextView) view.findViewById(R.id.signUpAgreementTextView);
        passwordCheckBox = (CheckBox) view.findViewById(R.id.signUpPasswordCheckBox);
        agreementCheckBox = (CheckBox) view.findViewById(R.id.signUpAgreementCheckBox);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.signUpVerifySMSButton) {
                String phone = ParamUtil.formatParam(phoneEditText.getText().toString());

                // An empty phone and a badly formatted phone get different toasts. Only a valid
                // number reaches the availability check.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(R.string.phone_is_empty);
                } else if (PhoneValidator.isValidPhone(phone)) {
                    signUpPresenter.checkPhoneAvailable(phone);
                } else {
                    ToastUtil.showToast(R.string.phone_format_wrong);
                }
            }

            if (view.getId() == R.id.signUpVerifyPhoneButton) {
                // Nothing else is checked until the agreement box is ticked.
                if (agreementCheckBox.isChecked()) {
                    String phone = ParamUtil.formatParam(phoneEditText.getText().toString());
                    String smsCode = ParamUtil.formatParam(smsCodeEditText.getText().toString());
                    String password = ParamUtil.formatParam(passwordEditText.getText().toString());
                    String inviteCode = ParamUtil.formatParam(inviteCodeEditText.getText().toString());

                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showToast(R.string.phone_is_empty);
                    } else if (PhoneValidator.isValidPhone(phone)) {
                        // Only the phone and the password length are checked here. The SMS code
                        // and the invite code go to the presenter as they are, even when empty.
                        if (password.length() < 6) {
                            ToastUtil.showToast(R.string.password_is_too_short);
                        } else {
                            signUpPresenter.verifySmsCodeAndProceed(phone, smsCode, password, inviteCode);
                        }
                    } else {
                        ToastUtil.showToast(R.string.phone_format_wrong);
                    }
                } else {
                    ToastUtil.showToast(R.string.user_agreement_must_agree);
                }

            }

            if (view.getId() == R.id.signUpAgreementTextView) {
                // The agreement page is a fixed path under the configured web base URL.
                WebViewActivity.launch(AppConfig.getWebBaseUrl() + "web/appweb/#/elife_agreement", getActivity());
            }

            if (view.getId() == R.id.signUpInviteButton) {
                startQRCodeScan();
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.M)
    private void startQRCodeScan() {
        // The scan starts at once if camera permission is already held. Otherwise it waits for the
        // permission result below.
        if(PermissionHelper.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            QRCodeScanActivity.startForResult(this);
        } else {
            // Request code 153 must match the case in onRequestPermissionsResult, which starts the
            // scan once permission is granted.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 153);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the QR code scan started above
        if (requestCode == 2) {
            // Only a scan result with result code 1 fills the field. The "qrResult" text replaces
            // anything typed into the invite code field.
            if(resultCode == 1){
                String qrResult = data.getStringExtra("qrResult");
                inviteCodeEditText.setText(qrResult);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 153:
                // An empty result array means the request ended without an answer, so neither the
                // dialog nor the scan is started.
                if(grantResults.length == 0) {
                    break;
                }
                // A denial shows a dialog pointing to the system settings. A grant starts the scan
                // that startQRCodeScan could not.
                if(grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    PermissionHelper.showPermissionDialog(getActivity(), "请在设置-应用-示例应用-权限中开启相机权限，以正常使用拍照，二维码扫描等功能", false);
                }else{
                    QRCodeScanActivity.startForResult(this);
                }
                break;
            // Other request codes go to the superclass untouched.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
