/*
 * Runs the first step of recovering a trade password: the user types a phone number, asks for an
 * SMS code and then submits the code for checking. Both buttons share one click listener, which
 * formats the phone through ParamUtil.format and passes it to a ForgetPayPasswordPresenter. That
 * presenter is created in initData and bound to this fragment with setView. showResetStep and
 * startCountDown are public and are not called inside this class: the first opens the reset
 * fragment, the second locks the code button for 60 seconds.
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
import com.galmetia.elife.presenter2.ForgetPayPasswordPresenter;
import com.galmetia.elife.util.FragmentNavigator;
import com.galmetia.elife.util.ParamUtil;

/**
 * 交易密码找回验证页面
 */
public class RetrieveTradePasswordVerifyFragment extends BaseFragment {
    EditText mobileEditText;
    EditText codeEditText;
    Button verificationCodeButton;
    Button resetButton;

    ForgetPayPasswordPresenter presenter;

    @Override
    protected void initListener() {
        // initView must already have assigned both buttons, or these calls throw.
        verificationCodeButton.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        presenter = new ForgetPayPasswordPresenter();
        presenter.setView(this);
    }

    /**
     * Tells the buttons apart by comparing the clicked view's id with each button's id. The phone
     * is read for either button, but the code is read only for the reset button and is passed
     * untrimmed.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // showResetStep formats the phone the same way, so the number handed to the reset step
            // matches the one used here.
            String mobile = ParamUtil.format(mobileEditText.getText().toString());

            if (id == verificationCodeButton.getId()) {
                presenter.sendSmsCode(mobile);
            } else if (id == resetButton.getId()) {
                String code = codeEditText.getText().toString();
                presenter.verifySmsCode(mobile, code);
            }
        }
    };

    /**
     * Opens the reset step in retrieveTradePasswordContainer, passing the phone (through
     * ParamUtil.format, as verified) and the code under the keys "phone" and "code".
     */
    public void showResetStep() {
        RetradeTradePasswordResetFragment resetFragment = new RetradeTradePasswordResetFragment();

        Bundle bundle = new Bundle();
        bundle.putString("phone", ParamUtil.format(mobileEditText.getText().toString()));
        bundle.putString("code", codeEditText.getText().toString());
        resetFragment.setArguments(bundle);

        FragmentNavigator.addFragment(getFragmentManager(), R.id.retrieveTradePasswordContainer, resetFragment, true,
                "retrieveTradePasswordResetFragment");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_retrieve_trade_password_verify, container, false);
    }

    @Override
    protected void initView(View v) {
        mobileEditText = (EditText) v.findViewById(R.id.retrieveTradePasswordMobileEditText);
        codeEditText = (EditText) v.findViewById(R.id.retrieveTradePasswordCodeEditText);
        verificationCodeButton = (Button) v.findViewById(R.id.getVerificationCodeButton);
        resetButton = (Button) v.findViewById(R.id.resetTradePasswordButton);
    }

    /**
     * Runs 60000 ms in 1000 ms ticks. Each tick shows whole seconds left by integer division, so
     * 59400 ms remaining gives "59秒后重发". The null checks skip updates while the button is not yet
     * assigned.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (verificationCodeButton != null) {
                verificationCodeButton.setEnabled(false);
                verificationCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
            }
        }

        @Override
        public void onFinish() {
            if (verificationCodeButton != null) {
                // The button stays disabled through every tick and is enabled again only here.
                verificationCodeButton.setEnabled(true);
                verificationCodeButton.setText("重发验证码");
            }
        }
    };

    public void startCountDown() {
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from touching the button after the fragment is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }


}
