/*
 * First step of the trade-password change. As soon as initListeners creates
 * SecurityQuestionPresenter it requests the question, which setQuestion displays. A trimmed,
 * non-empty answer is sent to verifyAnswer. openUpdatePasswordFragment swaps this fragment for
 * UpdatePayPasswordFragment in the same container. The underlined title opens a confirmation
 * dialog through hideKeyboard, and its positive button calls submitRetrieveRequest.
 */
package com.galmetia.elife.account.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetia.elife.account.R;
import com.galmetia.elife.account.presenter.fragment.SecurityQuestionPresenter;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.util.FragmentUtils;
import com.galmetia.elife.util.ToastUtil;

/*
* 修改交易密码（安全验证）
* */
public class UpdatePayPasswordQuestionFragment extends BaseFragment {

    private SecurityQuestionPresenter presenter;

    private TextView retrieveTitleTextView;
    private TextView questionTextView;

    private EditText answerEditText;
    private Button submitButton;

    private void submitAnswer() {
        // The answer is trimmed, so an answer made only of spaces counts as empty and shows the
        // prompt instead of being sent.
        String answer = answerEditText.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            ToastUtil.showToast(R.string.account_please_input_answer);
        } else {
            presenter.verifyAnswer(answer);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_fragment_update_pay_password_question, container, false);
    }

    @Override
    protected void initListeners() {
        presenter = new SecurityQuestionPresenter(this);
        // The question is requested as soon as the presenter exists. setQuestion writes into
        // questionTextView, so bindViews must have assigned that view first.
        presenter.loadQuestion();
    }

    /*
    * 确认是否提交密保问题找回申请
    * */
    public void hideKeyboard() {
        new AlertDialog.Builder(getActivity()).
                setTitle("密保问题找回").
                setMessage("是否提交密保问题找回申请?").
                setPositiveButton("提交申请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the positive button acts. The negative listener is empty, so that
                        // button just dismisses the dialog.
                        presenter.submitRetrieveRequest();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).create().show();
    }

    /*
    * 显示修改交易密码界面
    * */
    public void openUpdatePasswordFragment() {
        UpdatePayPasswordFragment fragment = new UpdatePayPasswordFragment();
        // The container id is the one UpdatePayPasswordActivity adds this fragment to, so the
        // password form takes this fragment's place.
        FragmentUtils.replaceFragment(getFragmentManager(), R.id.updatePayPasswordContainer,
                fragment, false, "UpdatePayPasswordFragment");
    }

    @Override
    protected void initData() {
        retrieveTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer();
            }
        });
    }

    @Override
    protected void bindViews(View view) {
        retrieveTitleTextView = (TextView) view.findViewById(R.id.retrieveQuestionTextView);
        questionTextView = (TextView) view.findViewById(R.id.updateTradePasswordQuestionTextView);
        answerEditText = (EditText) view.findViewById(R.id.updateTradePasswordQuestionEditText);
        submitButton = (Button) view.findViewById(R.id.updateTradePasswordQuestionButton);

        SpannableString titleText = new SpannableString("密保问题找回");
        // The underline covers the whole title, from index 0 to its length.
        titleText.setSpan(new UnderlineSpan(), 0, titleText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        retrieveTitleTextView.setText(titleText);
    }

    /*
    * 设置密保问题文字显示内容
    * */
    public void setQuestion(String question) {
        questionTextView.setText(question);
    }
}
