/*
 * Final sign-up step: collects the pay password and a security question with its answer, then
 * registers the account. The chosen question comes from static fields on SecurityQuestionActivity,
 * and onResume copies it into the label. The phone, SMS code, login password and invite code
 * gathered in the earlier step are read from static fields on SignUpActivity. Registration goes
 * through RegisterPresenter, which initData creates.
 */
package com.galmetia.elife.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.SMSApi;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.presenter2.RegisterPresenter;
import com.galmetia.elife.ui.activity.SecurityQuestionActivity;
import com.galmetia.elife.ui.activity.SignUpActivity;
import com.galmetia.elife.util.ParamUtil;
import com.galmetia.elife.util.PasswordInputHelper;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.PasswordToggle;

public class SetPasswordFragment extends BaseFragment {

    private LinearLayout securityProblemLayout;
    private TextView securityProblemTextView;
    private EditText securityAnswerEditText;
    private EditText payPasswordEditText;
    private CheckBox payPasswordCheckBox;
    private Button signUpButton;


    /**
     * Created in initData, so the sign-up button needs initData to have run.
     */
    private RegisterPresenter signUpPresenter;


    @Override
    protected void initListener() {
        securityProblemLayout.setOnClickListener(clickListener);
        signUpButton.setOnClickListener(clickListener);
        payPasswordCheckBox.setOnCheckedChangeListener(PasswordToggle.newToggleListener(payPasswordEditText));
    }

    @Override
    protected void initData() {
        signUpPresenter = new RegisterPresenter();
        signUpPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up_set_password, container, false);
    }

    @Override
    protected void initView(View view) {
        payPasswordEditText = (EditText) view.findViewById(R.id.signUpPayPasswordEditText);
        payPasswordCheckBox = (CheckBox) view.findViewById(R.id.signUpPayPasswordCheckBox);
        securityProblemLayout = (LinearLayout) view.findViewById(R.id.registerSecurityProblemLinearLayout);
        securityProblemTextView = (TextView) view.findViewById(R.id.registerSecurityProblemTextView);
        securityAnswerEditText = (EditText) view.findViewById(R.id.registerSecurityAnswerEditText);

        PasswordInputHelper.setPasswordInputType(payPasswordEditText);

        signUpButton = (Button) view.findViewById(R.id.signUpButton);
    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The cast means this fragment must be hosted by SignUpActivity.
            if (view.getId() == R.id.registerSecurityProblemLinearLayout) {
                ((SignUpActivity) getBaseActivity()).showSecurityQuestion();
            }
            if (view.getId() == R.id.signUpButton) {
                String payPassword = ParamUtil.formatParam(payPasswordEditText.getText().toString());
                // The question is read from static state set elsewhere, so it holds whatever was
                // chosen last.
                Integer questionId = SecurityQuestionActivity.questionId;
                String question = SecurityQuestionActivity.question;
                String securityAnswer = ParamUtil.formatParam(securityAnswerEditText.getText().toString());

                // Checks run in order: pay password of at least 6 characters, then a chosen
                // question, then a non-empty answer. Only the first failure is shown as a toast.
                if (payPassword.length() < 6) {
                    ToastUtil.showToast(getString(R.string.pay_password_is_too_short));
                } else if (TextUtils.isEmpty(question)) {
                    ToastUtil.showToast("请选择密保问题");
                } else if (TextUtils.isEmpty(ParamUtil.formatParam(securityAnswer))) {
                    ToastUtil.showToast("请输入密保答案");
                } else {
                    // Combines this screen's input with the earlier step's values from
                    // SignUpActivity and sends them all with the registration SMS type.
                    signUpPresenter.register(SignUpActivity.phone, SignUpActivity.smsCode, payPassword,
                            SignUpActivity.password, SMSApi.SMSType.SMS_REGISTER, SignUpActivity.inviteCode, questionId, question,
                            securityAnswer);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers onResume running before initView has bound the label. An empty
        // question leaves the existing label text in place.
        if (securityProblemTextView != null && !TextUtils.isEmpty(SecurityQuestionActivity.question)) {
            securityProblemTextView.setText(SecurityQuestionActivity.question);
        }
    }
}
