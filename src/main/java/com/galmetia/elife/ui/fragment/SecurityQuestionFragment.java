/*
 * Collects whatever is still missing of a pay password and a security question, based on the
 * static flags SecurityQuestionActivity.payPasswordStatus and securityQuestionStatus. initView
 * hides the pay password section when one is set and partLayout when a question is set. The submit
 * handler picks the matching presenter call for the same cases. The chosen question lives in the
 * static SecurityQuestionActivity.question and questionId, written by the list fragment, and
 * onResume copies it into the label. Each resume also sets
 * SecurityQuestionActivity.exitConfirmMode to 1.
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
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.presenter2.PayPasswordPresenter;
import com.galmetia.elife.ui.activity.SecurityQuestionActivity;
import com.galmetia.elife.util.FragmentNavigator;
import com.galmetia.elife.util.PasswordInputHelper;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.PasswordToggle;

public class SecurityQuestionFragment extends BaseFragment {
    private LinearLayout payPasswordLayout;
    private LinearLayout partLayout;
    private LinearLayout questionLayout;
    private EditText payPasswordEditText;
    private EditText answerEditText;
    private CheckBox payPasswordCheckBox;
    private TextView questionTextView;
    private Button submitButton;

    private PayPasswordPresenter presenter;

    @Override
    protected void initListener() {
        questionLayout.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        payPasswordCheckBox.setOnCheckedChangeListener(PasswordToggle.newToggleListener(payPasswordEditText));
    }

    @Override
    protected void initData() {
        presenter = new PayPasswordPresenter();
        presenter.setView(this);
    }

    /**
     * One listener serves both the question row and the submit button, told apart by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the question list. The chosen question comes back through
            // SecurityQuestionActivity.question and questionId, not through this fragment.
            if (v.getId() == R.id.securityQuestionLinearLayout){
                FragmentNavigator.replaceFragment(
                        SecurityQuestionFragment.this.getFragmentManager(),
                        R.id.securityQuestionContainer,
                        new SecurityQuestionListFragment(),
                        true,
                        "SecurityQuestionListFragment");
            }
            if (v.getId() == R.id.securityQuestionButton){
                //支付密码与安全问题都没有设置
                if (!SecurityQuestionActivity.payPasswordStatus && !SecurityQuestionActivity.securityQuestionStatus){
                    // Inputs are trimmed, so text made only of spaces counts as empty.
                    String payPassword = payPasswordEditText.getText().toString().trim();
                    String answer = answerEditText.getText().toString().trim();
                    // Checks run in order (pay password, question choice, answer), and only the
                    // first missing one is toasted. The presenter is called only when all three
                    // pass. When both status flags are true, none of the three branches runs and a
                    // tap does nothing.
                    if (TextUtils.isEmpty(payPassword)){
                        ToastUtil.show(R.string.please_input_pay_password);
                    }else if (SecurityQuestionActivity.questionId.intValue() == -1 && TextUtils.isEmpty(SecurityQuestionActivity.question)){
                        ToastUtil.show(R.string.please_choose_question);
                    }else if (TextUtils.isEmpty(answer)){
                        ToastUtil.show(R.string.please_input_answer);
                    }else{
                        presenter.setPayPasswordWithSecurityQuestion(payPassword,
                                SecurityQuestionActivity.questionId,
                                SecurityQuestionActivity.question,
                                answer);
                    }
                }
                //仅支付密码没有设置
                else if (!SecurityQuestionActivity.payPasswordStatus){
                    // Reached only when a question is already set, so only the pay password is
                    // read and checked.
                    String payPassword = payPasswordEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(payPassword)){
                        ToastUtil.show(R.string.please_input_pay_password);
                    }else{
                        presenter.resetPayPassword(payPassword);
                    }
                }
                //仅安全问题没有设置
                else if (!SecurityQuestionActivity.securityQuestionStatus){
                    // Reached only when a pay password is already set; the question and answer get
                    // the same two checks as in the first branch.
                    String answer = answerEditText.getText().toString().trim();
                    if (SecurityQuestionActivity.questionId.intValue() == -1 && TextUtils.isEmpty(SecurityQuestionActivity.question)){
                        ToastUtil.show(R.string.please_choose_question);
                    }else if (TextUtils.isEmpty(answer)){
                        ToastUtil.show(R.string.please_input_answer);
                    }else{
                        presenter.setSecurityQuestion3(SecurityQuestionActivity.questionId, SecurityQuestionActivity.question, answer);
                    }
                }
            }
        }
    };

    /**
     * Ends the host activity with result code 8738. getActivity() must be non-null, so this has to
     * run while the fragment is attached.
     */
    public void finishAsSetUp() {
        getActivity().setResult(8738);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_security_question, container, false);
    }

    @Override
    protected void initView(View v) {
        payPasswordLayout = (LinearLayout) v.findViewById(R.id.securityQuestionPayPasswordLinearLayout);
        partLayout = (LinearLayout) v.findViewById(R.id.securityQuestionPartLinearLayout);
        questionLayout = (LinearLayout) v.findViewById(R.id.securityQuestionLinearLayout);
        payPasswordEditText = (EditText) v.findViewById(R.id.securityQuestionPayPasswordEditText);
        answerEditText = (EditText) v.findViewById(R.id.securityQuestionAnswerEditText);
        payPasswordCheckBox = (CheckBox) v.findViewById(R.id.securityQuestionPayPasswordCheckBox);
        PasswordInputHelper.setPasswordInputType(payPasswordEditText);
        questionTextView = (TextView) v.findViewById(R.id.securityQuestionTextView);
        submitButton = (Button) v.findViewById(R.id.securityQuestionButton);
        // Visibility follows the same flags as the submit branches, so each shown field is one the
        // running branch reads. For example, with a pay password set and no question, only
        // partLayout stays visible.
        payPasswordLayout.setVisibility(SecurityQuestionActivity.payPasswordStatus?View.GONE:View.VISIBLE);
        partLayout.setVisibility(SecurityQuestionActivity.securityQuestionStatus?View.GONE:View.VISIBLE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records that this form is in front; SecurityQuestionListFragment sets 2 in its own
        // onResume.
        SecurityQuestionActivity.exitConfirmMode = 1;
        // Shows the question chosen in the list once this fragment resumes. The check skips the
        // update before initView has assigned the label.
        if (questionTextView != null){
            questionTextView.setText(SecurityQuestionActivity.question);
        }
    }
}
