/*
 * Resets the payment password using a phone number and SMS code taken from the fragment's
 * arguments. setView reads both at once, so it must be called before resetPayPassword; the new
 * password is checked locally and sent with them through AccountApi, and success closes the
 * activity.
 */
package com.galmetia.elife.presenter2;

import android.os.Bundle;
import android.text.TextUtils;

import com.galmetia.elife.R;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.ui.fragment.RetradeTradePasswordResetFragment;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class PayPasswordResetPresenter {

    private RetradeTradePasswordResetFragment view;
    private String phone;
    private String code;

    public void setView(RetradeTradePasswordResetFragment view) {
        this.view = view;
        // getArguments must be non-null here; a missing key leaves phone or code null, which is
        // passed to the request as is.
        Bundle bundle = view.getArguments();
        phone = bundle.getString("phone");
        code = bundle.getString("code");
    }

    public void resetPayPassword(String password) {
        // Empty input and anything under six characters are stopped with a toast: "12345" is
        // rejected, "123456" is sent.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入新密码");
        } else if (password.length() < 6) {
            ToastUtil.showToast(R.string.pay_password_is_too_short);
        } else {
            view.showLoading();
            AccountApi.resetPayPassword(
                    view.getRequestManager(),
                    phone,
                    password,
                    code,
                    new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(Void data) {
                            view.hideLoading();
                            view.getActivity().finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            HttpErrorHandler.handle(e);
                            view.hideLoading();
                        }
                    }
            );
        }
    }
}
