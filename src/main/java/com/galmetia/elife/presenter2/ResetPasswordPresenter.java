/*
 * Completes login password recovery: the phone number and SMS code arrive in the fragment's
 * arguments, and the new password typed here is checked and sent with them through
 * AccountApi.resetPassword. setView must therefore run before resetPassword, and a successful
 * reset closes the hosting activity.
 */
package com.galmetia.elife.presenter2;

import android.os.Bundle;
import android.text.TextUtils;

import com.galmetia.elife.R;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.ui.fragment.RetrievePasswordResetFragment;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class ResetPasswordPresenter {

    private RetrievePasswordResetFragment view;
    private String phone;
    private String code;

    public void setView(RetrievePasswordResetFragment view) {
        this.view = view;
        // Reading both values here means the bundle must exist when setView runs; a missing key
        // yields null, passed on unchanged.
        Bundle bundle = this.view.getArguments();
        phone = bundle.getString("phone");
        code = bundle.getString("code");
    }

    public void resetPassword(String password) {
        // Validation stops at the first failure: an empty password, then one shorter than six
        // characters, so a five-character entry gets the too-short toast.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.please_input_new_password);
        } else if (password.length() < 6) {
            ToastUtil.showToast(R.string.password_is_too_short);
        } else {
            view.showLoading();
            AccountApi.resetPassword(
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
                            // Success simply finishes the hosting activity; no result code is set.
                            view.getActivity().finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            HttpErrorHandler.handle(e);
                        }
                    }
            );
        }
    }
}
