/*
 * Lets the user enter a new login password and sends it to ResetPasswordPresenter when the confirm
 * button is tapped. initView finds the field and the button, and initListener attaches
 * confirmClickListener, so initView must run first. The text goes through ParamUtil.normalize
 * before it is sent.
 */
package com.galmetia.elife.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.presenter2.ResetPasswordPresenter;
import com.galmetia.elife.util.ParamUtil;

public class RetrievePasswordResetFragment extends BaseFragment {
    ResetPasswordPresenter presenter;
    EditText passwordEditText;
    Button confirmButton;

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(confirmClickListener);
    }

    @Override
    protected void initData() {
        presenter = new ResetPasswordPresenter();
        presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_retrieve_password_reset, container, false);
    }

    @Override
    protected void initView(View rootView) {
        passwordEditText = (EditText) rootView.findViewById(R.id.newPasswordEditText);
        confirmButton = (Button) rootView.findViewById(R.id.retrieveLoginPasswordResetConfirmButton);
    }

    /**
     * Built with the fragment and attached to the button in initListener; the id comparison keeps
     * it from acting for any other view.
     */
    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == confirmButton.getId()) {
                // Normalized with ParamUtil, the same helper the verify step uses on the phone
                // number and the code.
                String password = ParamUtil.normalize(passwordEditText.getText().toString());
                presenter.resetPassword(password);
            }
        }
    };
}
