/*
 * Takes the trade password and pays with PayActivity's bill detail and selected card. One shared
 * listener handles close, which pops the back stack, the retrieve-password link, which goes
 * through LoginRouter, and the pay button.
 */
package com.galmetia.elife.pay.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.router.LoginRouter;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.pay.R;
import com.galmetia.elife.pay.presenter.fragment.PayDialogPasswordPresenter;
import com.galmetia.elife.pay.ui.activity.PayActivity;

public class PayDialogPasswordFragment extends BaseFragment {
    private PayDialogPasswordPresenter presenter;
    private EditText passwordEdit;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_fragment_pay_dialog_password, container, false);
    }

    @Override
    protected void initListeners() {
        presenter = new PayDialogPasswordPresenter(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindViews(View mainView) {
        passwordEdit = (EditText) mainView.findViewById(R.id.payDialogPasswordEditText);

        mainView.findViewById(R.id.payDialogPasswordCloseImageButton)
            .setOnClickListener(clickListener);
        mainView.findViewById(R.id.payDialogDetailButton)
            .setOnClickListener(clickListener);
        mainView.findViewById(R.id.payDialogRetrievePayPasswordTextView)
            .setOnClickListener(clickListener);
    }

    /**
     * Created with the fragment, so it already exists when bindViews attaches it to the three
     * views. Each view id matches at most one of the independent checks below.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.payDialogPasswordCloseImageButton) {
                getFragmentManager().popBackStack();
            }
            if (v.getId() == R.id.payDialogRetrievePayPasswordTextView) {
                LoginRouter.openRetrievePayPassword(getActivity());
            }
            if (v.getId() == R.id.payDialogDetailButton) {
                String password = passwordEdit.getText().toString();
                // Only the length is checked. For example, "12345" is rejected and "123456"
                // passes. The text is not trimmed, so spaces count toward the six.
                if (password.length() < 6) {
                    ToastUtil.showToast("请输入正确的交易密码");
                } else {
                    // The card is checked only after the password passes, so an empty password
                    // shows the password toast even when no card is chosen.
                    if (PayActivity.selectedBankCard == null) {
                        ToastUtil.showToast("请选择银行卡");
                    } else {
                        presenter.pay(PayActivity.billDetail, password,
                            PayActivity.selectedBankCard.getBankcardid());
                    }
                }

            }
        }
    };
}
