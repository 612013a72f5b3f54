/*
 * Asks the user to answer a security question before the trade password can be changed. initData
 * creates the presenter and requests the question, which arrives through setQuestion; the confirm
 * button sends the trimmed answer for verification. showUpdateFragment swaps this fragment for
 * UpdateTradePasswordFragment in the updateTradePasswordContainer. The underlined retrieve link
 * opens a confirmation dialog before a retrieval request is submitted, and initListener relies on
 * the views bound in initView.
 */
package com.galmetia.elife.ui.fragment;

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

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.presenter2.SecurityQuestionVerifyPresenter;
import com.galmetia.elife.util.FragmentNavigator;
import com.galmetia.elife.util.ToastUtil;

/**
 * 描述：密码回答fragment
 */
public class UpdateTradePasswordQuestionFragment extends BaseFragment {
    /** 找回密保问题 */
    private TextView retrieveQuestionTextView;
    /** 密保问题 */
    private TextView questionTextView;
    /** 密保问题输入框 */
    private EditText questionEditText;
    /** 提交密保问题 */
    private Button confirmButton;
    /** presenter */
    private SecurityQuestionVerifyPresenter presenter;

    // 显示找回密保问题dialog
    public void showRetrieveDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("密保问题找回")
                .setMessage("是否提交密保问题找回申请?")
                .setPositiveButton("提交申请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The retrieval request is sent only after the user confirms.
                        presenter.submitSecurityQuestions();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    // 显示更改密码fragment
    public void showUpdateFragment() {
        // Replaces rather than adds, so this question page is swapped out of the container.
        FragmentNavigator.replaceFragmentWithAnimation(getFragmentManager(),
                R.id.updateTradePasswordContainer,
                new UpdateTradePasswordFragment(),
                false,
                "UpdateTradePasswordFragment");
    }

    @Override
    protected void initListener() {
        retrieveQuestionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRetrieveDialog();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAnswer();
            }
        });
    }

    // 提交密保问题
    private void submitAnswer() {
        String answer = questionEditText.getText().toString().trim();
        // An empty answer, including one made only of spaces, is caught here and never reaches the
        // presenter.
        if (TextUtils.isEmpty(answer)) {
            ToastUtil.showToast(R.string.please_input_answer);
        } else {
            presenter.verifySecurityAnswer(answer);
        }
    }

    @Override
    protected void initData() {
        presenter = new SecurityQuestionVerifyPresenter();
        presenter.setView(this);
        presenter.loadSecurityQuestion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_update_trade_password_question, container, false);
    }

    @Override
    protected void initView(View view) {
        retrieveQuestionTextView = (TextView) view.findViewById(R.id.retrieveQuestionTextView);
        questionTextView = (TextView) view.findViewById(R.id.updateTradePasswordQuestionTextView);
        questionEditText = (EditText) view.findViewById(R.id.updateTradePasswordQuestionEditText);
        confirmButton = (Button) view.findViewById(R.id.updateTradePasswordQuestionButton);

        SpannableString string = new SpannableString("密保问题找回");
        // The underline spans the whole text, from 0 to its length.
        string.setSpan(new UnderlineSpan(),0,string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        retrieveQuestionTextView.setText(string);
    }

    // 设置问题文本
    public void setQuestion(String question) {
        questionTextView.setText(question);
    }
}
