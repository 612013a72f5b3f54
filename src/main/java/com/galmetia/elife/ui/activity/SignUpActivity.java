package com.galmetia.elife.ui.activity;

import android.os.CountDownTimer;
import android.widget.Button;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.SecurityQuestionListFragment;
import com.galmetia.elife.ui.fragment.SignUpVerifyPhoneFragment;
import com.galmetia.elife.util.FragmentNavigator;

/**
 * 注册：先验证手机（SignUpVerifyPhoneFragment），再设置支付密码与密保问题（SetPasswordFragment）。
 * The first step leaves its values in the static fields below for the second.
 */
public class SignUpActivity extends BaseActivity {

    public static String phone;
    public static String smsCode;
    public static String password;
    public static String inviteCode;

    private Button smsButton;
    /**
     * Cleared while the countdown runs, so a second send does not restart it.
     */
    private boolean smsEnabled = true;

    /**
     * 60 s in total, ticking every 1 s; the label shows the whole seconds left.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (smsButton != null) {
                smsButton.setEnabled(false);
                smsButton.setText((millisUntilFinished / 1000) + "秒后重发");
            }
        }

        @Override
        public void onFinish() {
            if (smsButton != null) {
                smsButton.setEnabled(true);
                smsButton.setText("重发验证码");
            }
            smsEnabled = true;
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_sign_up);
        // The question picked in SecurityQuestionListFragment comes back through these statics.
        SecurityQuestionActivity.questionId = -1;
        SecurityQuestionActivity.question = "";
        FragmentNavigator.replaceFragment(getSupportFragmentManager(), R.id.signUpContainer,
                new SignUpVerifyPhoneFragment(), false, "SignUpVerifyPhoneFragment");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    public void setSmsButton(Button smsButton) {
        this.smsButton = smsButton;
    }

    public void onSmsCodeSent() {
        if (smsEnabled) {
            smsEnabled = false;
            countDownTimer.start();
        }
    }

    public void showSecurityQuestion() {
        FragmentNavigator.replaceFragment(getSupportFragmentManager(), R.id.signUpContainer,
                new SecurityQuestionListFragment(), true, "SecurityQuestionListFragment");
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
