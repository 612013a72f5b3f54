/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and
 * submits the code for checking. The buttons call sendSmsCode and verifySmsCode on
 * FindPasswordPresenter. The public startCountDown and showResetStep run the resend timer and move
 * on to RetrievePasswordResetFragment. showResetStep passes the normalized phone and code in the
 * new fragment's arguments and replaces retrievePasswordContainer with it. onDestroy cancels the
 * timer.
 */
package com.galmetia.elife.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.presenter2.FindPasswordPresenter;
import com.galmetia.elife.util.FragmentNavigator;
import com.galmetia.elife.util.ParamUtil;

public class RetrievePasswordVerifyFragment extends BaseFragment implements View.OnClickListener {
    FindPasswordPresenter presenter;
    private Button resetPasswordButton, getCodeButton;
    private EditText mobileEditText, codeEditText;

    /**
     * Counts down for 60 seconds in one-second ticks; the button stays disabled until onFinish
     * re-enables it with the resend text.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The null check covers ticks that come before initView has found the button.
            if (getCodeButton != null) {
                getCodeButton.setEnabled(false);
                // Whole seconds left, found by integer division; for example, 59500 ms shows 59.
                getCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
            }
        }

        @Override
        public void onFinish() {
            if (getCodeButton != null) {
                getCodeButton.setEnabled(true);
                getCodeButton.setText("重发验证码");
            }
        }
    };


    @Override
    protected void initListener() {
        resetPasswordButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new FindPasswordPresenter();
        presenter.setView(this);
    }

    public void showResetStep() {
        RetrievePasswordResetFragment fragment = new RetrievePasswordResetFragment();
        Bundle bundle = new Bundle();
        // Uses the keys phone and code; the text is normalized the same way as in onClick.
        bundle.putString("phone", ParamUtil.normalize(mobileEditText.getText().toString()));
        bundle.putString("code", ParamUtil.normalize(codeEditText.getText().toString()));
        fragment.setArguments(bundle);
        FragmentNavigator.replaceFragmentWithAnimation(getFragmentManager(), R.id.retrievePasswordContainer, fragment, true, "RetrievePasswordResetFragment");
    }

    public void startCountDown() {
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy so that no tick or finish reaches the button after the
        // fragment is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_retrieve_password_verify, container, false);
    }

    @Override
    protected void initView(View rootView) {
        resetPasswordButton = (Button) rootView.findViewById(R.id.resetPasswordButton);
        getCodeButton = (Button) rootView.findViewById(R.id.getVerificationCodeButton);
        mobileEditText = (EditText) rootView.findViewById(R.id.retrieveLoginPasswordVerifyMobileEditText);
        codeEditText = (EditText) rootView.findViewById(R.id.retrieveLoginPasswordVerifyCodeEditText);
    }

    @Override
    public void onClick(View view) {
        // The phone is read and normalized for both buttons, but the code is read only when the
        // reset button is pressed.
        String phone = ParamUtil.normalize(mobileEditText.getText().toString());
        String code;

        switch (view.getId()) {
            case R.id.getVerificationCodeButton:
                // Sends the code request to the presenter; the countdown is not started here but
                // in startCountDown.
                presenter.sendSmsCode(phone);
                break;

            case R.id.resetPasswordButton:
                code = ParamUtil.normalize(codeEditText.getText().toString());
                presenter.verifySmsCode(phone, code);

                break;
        }
    }
}
