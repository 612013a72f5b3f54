/*
 * Takes a new trade password and passes it to ResetTradePasswordPresenter.resetPassword when the
 * confirm button is pressed. bindViews finds the field and the button, initListeners creates the
 * presenter, and initData attaches the click listener. The listener therefore assumes all three
 * have run.
 */
package com.galmetia.elife.account.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galmetia.elife.account.R;
import com.galmetia.elife.account.presenter.fragment.ResetTradePasswordPresenter;
import com.galmetia.elife.base.BaseFragment;

/*
* 重置密码界面
* 只提供重置密码
* */
public class ResetPayPasswordResetFragment extends BaseFragment {

    ResetTradePasswordPresenter presenter;

    EditText newPasswordEditText;
    Button confirmButton;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The field text goes to the presenter unchanged. Empty input is passed along as an
            // empty string.
            if (v.getId() == confirmButton.getId()) {
                String newPassword = newPasswordEditText.getText().toString();
                presenter.resetPassword(newPassword);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_fragment_retrieve_pay_password_reset, container, false);
    }

    @Override
    protected void initListeners() {
        presenter = new ResetTradePasswordPresenter(this);
    }

    @Override
    protected void initData() {
        confirmButton.setOnClickListener(clickListener);
    }

    @Override
    protected void bindViews(View view) {
        newPasswordEditText = (EditText) view.findViewById(R.id.newPasswordEditText);
        confirmButton = (Button) view.findViewById(R.id.confirmTradePasswordButton);
    }
}
