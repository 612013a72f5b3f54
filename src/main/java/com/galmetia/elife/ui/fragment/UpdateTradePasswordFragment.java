/*
 * Changes the trade password: checks the original and new passwords locally, then passes them to
 * UpdatePayPasswordPresenter, which initData creates. A forget button and a dialog built by
 * showRetrievePasswordDialog both lead to RetrieveTradePasswordActivity.
 */
package com.galmetia.elife.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.presenter2.UpdatePayPasswordPresenter;
import com.galmetia.elife.ui.activity.RetrieveTradePasswordActivity;
import com.galmetia.elife.util.ParamUtil;
import com.galmetia.elife.util.PasswordInputHelper;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.PasswordToggle;

public class UpdateTradePasswordFragment extends BaseFragment {

    private UpdatePayPasswordPresenter tradePasswordPresenter;
    private EditText originalPasswordEditText;
    private CheckBox originalPasswordCheckBox;
    private EditText newPasswordEditText;
    private CheckBox newPasswordCheckBox;
    private Button forgetPasswordButton;
    private Button confirmButton;


    @Override
    protected void initListener() {
        originalPasswordCheckBox.setOnCheckedChangeListener(PasswordToggle.newToggleListener(originalPasswordEditText));
        newPasswordCheckBox.setOnCheckedChangeListener(PasswordToggle.newToggleListener(newPasswordEditText));
        forgetPasswordButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        tradePasswordPresenter = new UpdatePayPasswordPresenter();
        tradePasswordPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_trade_password, container, false);
    }

    @Override
    protected void initView(View view) {
        originalPasswordEditText = (EditText) view.findViewById(R.id.originalTradePasswordEditText);
        newPasswordEditText = (EditText) view.findViewById(R.id.newTradePasswordEditText);

        PasswordInputHelper.setPasswordInputType(originalPasswordEditText);
        PasswordInputHelper.setPasswordInputType(newPasswordEditText);

        originalPasswordCheckBox = (CheckBox) view.findViewById(R.id.originalTradePasswordCheckBox);
        newPasswordCheckBox = (CheckBox) view.findViewById(R.id.newTradePasswordCheckBox);
        forgetPasswordButton = (Button) view.findViewById(R.id.forgetTradePasswordButton);
        confirmButton = (Button) view.findViewById(R.id.confirmTradePasswordButton);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ids are compared with the bound buttons' ids, so the listener depends on initView
            // having set both buttons.
            int id = view.getId();
            if (id == confirmButton.getId()) {
                String originalPassword = ParamUtil.formatParam(originalPasswordEditText.getText()
                        .toString());
                String newPassword = ParamUtil.formatParam(newPasswordEditText.getText().toString());
                // Checks run in order: the original password is present, the new password is
                // present, and the new password has at least 6 characters. Only the new password's
                // length is checked.
                if (TextUtils.isEmpty(originalPassword)) {
                    ToastUtil.showToast(getResources().getString(R.string.input_original_trade_password));
                } else if (TextUtils.isEmpty(newPassword)) {
                    ToastUtil.showToast(getResources().getString(R.string.input_new_trade_password));
                } else if (newPassword.length() < 6) {
                    ToastUtil.showToast(getResources().getString(R.string.pay_password_is_too_short));
                } else {
                    tradePasswordPresenter.updatePayPassword(originalPassword, newPassword);
                }
            } else if (id == forgetPasswordButton.getId()) {
                // Same destination as the dialog's positive button below.
                startActivity(new Intent(getActivity(), RetrieveTradePasswordActivity.class));
            }
        }
    };

    /**
     * Builds a dialog that formats count into its message resource. It offers either to try again
     * or to retrieve the password.
     */
    public void showRetrievePasswordDialog(int count) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.account_sweet_note_title));
        // String.format inserts count into the resource text, so the resource must have a matching
        // placeholder.
        builder.setMessage(String.format(getString(R.string.forget_trade_password_content_1), count));
        builder.setNegativeButton(getString(R.string.try_on), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Dismissing before starting the activity keeps the dialog from staying open behind the
        // retrieve screen.
        builder.setPositiveButton(getString(R.string.retrieve_password), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), RetrieveTradePasswordActivity.class));
            }
        });
        builder.create().show();
    }
}
