/*
 * Verifies the user's phone with an SMS code before a trade-password reset. The get-code button
 * sends the normalised phone to RetrieveTradePasswordPresenter.sendVerificationCode, and the reset
 * button sends the phone and code to verifyCode. startCountDown runs a 60-second timer that
 * disables the get-code button. hideKeyboard replaces this fragment with
 * ResetPayPasswordResetFragment and passes it the phone and code as arguments.
 */
package com.galmetia.elife.account.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galmetia.elife.account.R;
import com.galmetia.elife.account.presenter.fragment.RetrieveTradePasswordPresenter;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.util.FragmentUtils;
import com.galmetia.elife.common.util.StringUtils;

/*
* 验证手机号设置新密码
* 发送验证手机号载入重置新密码界面ResetPayPasswordResetFragment
* */
public class ResetPayPasswordVerifyFragment extends BaseFragment {

    RetrieveTradePasswordPresenter presenter;

    EditText mobileEditText;
    EditText codeEditText;

    Button getCodeButton;
    Button resetButton;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The phone is read and normalised before the id check, so both buttons use the same
            // value.
            String phone = StringUtils.normalize(mobileEditText.getText().toString());
            if (viewId == getCodeButton.getId()) {
                presenter.sendVerificationCode(phone);
            } else if (viewId == resetButton.getId()) {
                // The code is passed as typed, without normalising.
                String code = codeEditText.getText().toString();
                presenter.verifyCode(phone, code);
            }
        }
    };

    /**
     * Created when the fragment is constructed. onTick shows whole seconds left, so 30999 ms shows
     * "30秒后重发", and onFinish re-enables the button. There is no flag here, so startCountDown
     * always calls start.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onFinish() {
            if (getCodeButton != null) {
                getCodeButton.setEnabled(true);
                getCodeButton.setText("重发验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getCodeButton != null) {
                getCodeButton.setEnabled(false);
                getCodeButton.setText((millisUntilFinished / 1000) + "秒后重发");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_fragment_retrieve_pay_password_verify, container, false);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before super so that no tick touches the button after
        // destruction.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void initListeners() {
        presenter = new RetrieveTradePasswordPresenter(this);
    }

    public void hideKeyboard() {
        // Phone and code are stored under "phone" and "code". The phone here is the raw field
        // text, not the normalised value used in the click listener.
        ResetPayPasswordResetFragment fragment = new ResetPayPasswordResetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", mobileEditText.getText().toString());
        bundle.putString("code", codeEditText.getText().toString());
        fragment.setArguments(bundle);
        // Replaces the content of resetPayPasswordContainer, so that id must exist in the hosting
        // activity's layout.
        FragmentUtils.replaceFragment(getFragmentManager(), R.id.resetPayPasswordContainer,
                fragment, true, "retrieveTradePasswordResetFragment");
    }

    public void startCountDown() {
        countDownTimer.start();
    }

    @Override
    protected void initData() {
        getCodeButton.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
    }

    @Override
    protected void bindViews(View view) {
        mobileEditText = (EditText) view.findViewById(R.id.retrieveTradePasswordMobileEditText);
        codeEditText = (EditText) view.findViewById(R.id.retrieveTradePasswordCodeEditText);
        getCodeButton = (Button) view.findViewById(R.id.getVerificationCodeButton);
        resetButton = (Button) view.findViewById(R.id.resetTradePasswordButton);
    }
}
