/*
 * Lets the user change their login password. initView binds two password fields, each with a
 * visibility checkbox. initListener wires one shared click listener and the checkbox toggles, and
 * initData creates the presenter that receives the checked passwords. initListener needs the views
 * found in initView, and the confirm path needs the presenter from initData. The forget-password
 * button opens RetrievePasswordActivity instead of submitting anything.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.presenter.UpdateLoginPasswordPresenter;
import com.galmetia.elife.util.ParamUtil;
import com.galmetia.elife.util.PasswordInputHelper;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.PasswordToggle;

public class UpdateLoginPasswordActivity extends BaseActivity{
    UpdateLoginPasswordPresenter presenter;
    EditText originalPasswordEditText;
    EditText newPasswordEditText;
    CheckBox originalPasswordCheckBox;
    CheckBox newPasswordCheckBox;
    Button confirmButton;
    Button forgetPasswordButton;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_login_password);
        originalPasswordEditText = (EditText) findViewById(R.id.originalPasswordEditText);
        newPasswordEditText = (EditText) findViewById(R.id.newPasswordEditText);
        originalPasswordCheckBox = (CheckBox) findViewById(R.id.originalPasswordCheckBox);
        newPasswordCheckBox = (CheckBox) findViewById(R.id.newPasswordCheckBox);
        confirmButton = (Button) findViewById(R.id.confirmLoginPasswordButton);
        forgetPasswordButton = (Button) findViewById(R.id.forgetPasswordButton);
        PasswordInputHelper.setPasswordInputType(originalPasswordEditText);
        PasswordInputHelper.setPasswordInputType(newPasswordEditText);
    }

    /**
     * One listener serves both buttons by comparing the clicked view's id with each button's id.
     * Any other id falls through with no action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == confirmButton.getId()){
                // Both inputs pass through ParamUtil.normalize before any check, so the emptiness
                // and length rules apply to the normalized text rather than the raw field content.
                String originalPassword = ParamUtil.normalize(originalPasswordEditText.getText().toString());
                String newPassword = ParamUtil.normalize(newPasswordEditText.getText().toString());
                // Checks run in order and stop at the first failure, showing one toast: missing
                // original, missing new, then a new password under six characters. For example, a
                // five-character new password reaches the third branch and is never sent to the
                // presenter.
                if(TextUtils.isEmpty(originalPassword)){
                    ToastUtil.show(getResources().getString(R.string.input_original_login_password));
                }else if(TextUtils.isEmpty(newPassword)){
                    ToastUtil.show(getResources().getString(R.string.input_new_login_password));
                }else  if(newPassword.length()<6){
                    ToastUtil.show(getResources().getString(R.string.password_is_too_short));
                }else{
                    presenter.updateLoginPassword(originalPassword,newPassword);
                }
            }else if(id == forgetPasswordButton.getId()){
                startActivity(new Intent(UpdateLoginPasswordActivity.this,
                        RetrievePasswordActivity.class));
            }
        }
    };

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(clickListener);
        forgetPasswordButton.setOnClickListener(clickListener);
        // Each checkbox gets its own toggle listener bound to only its own field, so the two
        // fields change visibility independently.
        originalPasswordCheckBox.setOnCheckedChangeListener(PasswordToggle.newToggleListener(originalPasswordEditText));
        newPasswordCheckBox.setOnCheckedChangeListener(PasswordToggle.newToggleListener(newPasswordEditText));
    }

    @Override
    protected void initData() {
        presenter = new UpdateLoginPasswordPresenter();
        presenter.setActivity(this);
    }
}
