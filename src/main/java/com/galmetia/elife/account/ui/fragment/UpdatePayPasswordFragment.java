/*
 * Trade-password change form that UpdatePayPasswordQuestionFragment puts in its own place through
 * openUpdatePasswordFragment. The confirm button validates the original and new trade passwords
 * and calls UpdateTradePasswordPresenter.updatePassword. The forget button opens
 * ResetPayPasswordActivity. showForgetPasswordDialog formats a remaining count into a message and
 * offers either trying again or the same reset screen.
 */
package com.galmetia.elife.account.ui.fragment;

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

import com.galmetia.elife.account.R;
import com.galmetia.elife.account.presenter.fragment.UpdateTradePasswordPresenter;
import com.galmetia.elife.account.ui.activity.ResetPayPasswordActivity;
import com.galmetia.elife.account.util.PasswordInputUtils;
import com.galmetia.elife.account.util.PasswordToggleListener;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.util.StringUtils;
import com.galmetia.elife.util.ToastUtil;

/*
* 交易密码修改
* */
public class UpdatePayPasswordFragment extends BaseFragment {

    private UpdateTradePasswordPresenter presenter;

    private EditText originalPasswordEditText;
    private EditText newPasswordEditText;
    private CheckBox originalPasswordCheckBox;
    private CheckBox newPasswordCheckBox;
    private Button forgetButton;
    private Button confirmButton;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Branches compare with the bound buttons, so bindViews must have run before any
            // click.
            int viewId = v.getId();
            if (viewId == confirmButton.getId()) {
                String originalPassword = StringUtils.normalize(originalPasswordEditText.getText().toString());
                String newPassword = StringUtils.normalize(newPasswordEditText.getText().toString());

                // Checks stop at the first failure: empty original password, empty new password,
                // then a new password shorter than 6 characters. For example, "12345" shows the
                // too-short trade-password message. Otherwise both normalised values go to the
                // presenter.
                if (TextUtils.isEmpty(originalPassword)) {
                    ToastUtil.showToastText(getResources().getString(R.string.account_input_original_trade_password));
                } else if (TextUtils.isEmpty(newPassword)) {
                    ToastUtil.showToastText(getResources().getString(R.string.account_input_new_trade_password));
                } else if (newPassword.length() < 6) {
                    ToastUtil.showToastText(getResources().getString(R.string.account_pay_password_is_too_short));
                } else {
                    presenter.updatePassword(originalPassword, newPassword);
                }
            } else if (viewId == forgetButton.getId()) {
                startActivity(new Intent(getActivity(), ResetPayPasswordActivity.class));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_fragment_update_pay_password, container, false);
    }

    @Override
    protected void initListeners() {
        presenter = new UpdateTradePasswordPresenter(this);
    }

    @Override
    protected void initData() {
        // Toggles and click listeners are attached here, after bindViews has found the views. Each
        // toggle controls only its own field.
        originalPasswordCheckBox.setOnCheckedChangeListener(PasswordToggleListener.create(originalPasswordEditText));
        newPasswordCheckBox.setOnCheckedChangeListener(PasswordToggleListener.create(newPasswordEditText));
        forgetButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    @Override
    protected void bindViews(View view) {
        originalPasswordEditText = (EditText) view.findViewById(R.id.originalTradePasswordEditText);
        newPasswordEditText = (EditText) view.findViewById(R.id.newTradePasswordEditText);

        // Input rules are applied as soon as each field is found, before any text is typed.
        PasswordInputUtils.applyInputRules(originalPasswordEditText);
        PasswordInputUtils.applyInputRules(newPasswordEditText);

        originalPasswordCheckBox = (CheckBox) view.findViewById(R.id.originalTradePasswordCheckBox);
        newPasswordCheckBox = (CheckBox) view.findViewById(R.id.newTradePasswordCheckBox);

        forgetButton = (Button) view.findViewById(R.id.forgetTradePasswordButton);
        confirmButton = (Button) view.findViewById(R.id.confirmTradePasswordButton);
    }

    public void showForgetPasswordDialog(int remaining) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.account_sweet_note_title));
        // The format string takes remaining as its only argument, so a remaining value of 2 puts 2
        // into the message.
        builder.setMessage(String.format(getString(R.string.account_forget_trade_password_content_1), remaining));
        // The negative button only closes the dialog so the user can try again. The positive
        // button closes it and opens ResetPayPasswordActivity.
        builder.setNegativeButton(getString(R.string.account_try_on), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.account_retrieve_password), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                startActivity(new Intent(getActivity(), ResetPayPasswordActivity.class));
            }
        });
        builder.create().show();
    }

}
