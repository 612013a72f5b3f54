/*
 * Drives the phone verification step of password recovery: it checks a phone number locally, asks
 * the server to text a code, and then checks the code the user typed. Both methods validate in a
 * fixed order and show a toast for the first failing check without sending anything. A sent code
 * starts the view's countdown; a code that fails verification only raises a toast. Both requests
 * pass the same SMS type, SMS_FINDLOGINPWD.
 */
package com.galmetia.elife.presenter2;

import android.text.TextUtils;

import com.galmetia.elife.R;
import com.galmetia.elife.api.SMSApi;
import com.galmetia.elife.model.VerifySMSCodeModel;
import com.galmetia.elife.ui.fragment.RetrievePasswordVerifyFragment;
import com.galmetia.elife.util.PhoneValidator;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class FindPasswordPresenter {

    private RetrievePasswordVerifyFragment view;

    public void setView(RetrievePasswordVerifyFragment view) {
        this.view = view;
    }

    /**
     * Checks run empty first, then format, so an empty string gets the empty-phone toast rather
     * than the format one; the view is not null-checked here, so setView must have been called.
     */
    public void sendSmsCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(R.string.phone_is_empty);
        } else if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtil.showToast(R.string.phone_format_wrong);
        } else {
            view.showLoading();
            SMSApi.sendSmsCode(
                    view.getRequestManager(),
                    phone,
                    SMSApi.SMSType.SMS_FINDLOGINPWD,
                    new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(Void data) {
                            view.hideLoading();
                            // The countdown starts only after the request succeeds; a failed send
                            // does not start it.
                            view.startCountDown();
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

    /**
     * The whole method does nothing when no view is set. Otherwise it checks phone emptiness,
     * phone format and code emptiness in that order, stopping at the first failure with its own
     * toast.
     */
    public void verifySmsCode(String phone, String code) {
        if (view != null) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(R.string.phone_is_empty);
            } else if (!PhoneValidator.isValidPhone(phone)) {
                ToastUtil.showToast(R.string.phone_format_wrong);
            } else if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(R.string.auth_code_is_null);
            } else {
                view.showLoading();
                SMSApi.verifySmsCode(
                        view.getRequestManager(),
                        phone,
                        code,
                        SMSApi.SMSType.SMS_FINDLOGINPWD,
                        new Subscriber<VerifySMSCodeModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onNext(VerifySMSCodeModel data) {
                                view.hideLoading();
                                // A verified code goes on to the reset step, which
                                // view.showResetStep opens.
                                if (data.getVerifyResult()) {
                                    view.showResetStep();
                                } else {
                                    // A reply saying the code did not match is not treated as an
                                    // error: the indicator is already hidden and the user stays on
                                    // this step with a toast.
                                    ToastUtil.showToast(R.string.auth_code_is_wrong);
                                }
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
}
