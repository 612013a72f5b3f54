/*
 * Submits a login-password change for UpdateLoginPasswordActivity. Success shows a confirmation
 * toast and closes the screen, while failure hides the loading state and passes the error to
 * HttpErrorHandler.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.R;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.ui.activity.UpdateLoginPasswordActivity;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class UpdateLoginPasswordPresenter {
    private UpdateLoginPasswordActivity activity;

    public void setActivity(UpdateLoginPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * hideLoading is called only on the error path; on success the activity is finished instead.
     */
    public void updateLoginPassword(String oldPassword, String newPassword) {
        activity.showLoading();
        AccountApi.changeLoginPassword(activity.getRequestManager(), oldPassword, newPassword, new Subscriber<Void>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(Void aVoid) {
                ToastUtil.showToast(R.string.update_login_password_success);
                activity.finish();
            }
        });
    }
}
