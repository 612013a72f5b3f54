/*
 * Submits the user's feedback text and closes the feedback screen once the server accepts it.
 */
package com.galmetia.elife.presenter;

import android.text.TextUtils;

import com.galmetia.elife.R;
import com.galmetia.elife.api.SupportApi;
import com.galmetia.elife.ui.activity.FeedBackActivity;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class FeedBackPresenter {

    FeedBackActivity view;

    public void setView(FeedBackActivity view) {
        this.view = view;
    }

    public void submitFeedback(String desc) {
        // Null or empty text returns at once: no request, no loading indicator and no message.
        if (!TextUtils.isEmpty(desc)) {
            view.showLoading();
            SupportApi.submitFeedback(view.getRequestManager(), desc, new Subscriber<Void>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On failure the screen stays open, so the user can submit again.
                    HttpErrorHandler.handleError(e);
                    view.hideLoading();
                }

                @Override
                public void onNext(Void aVoid) {
                    view.hideLoading();
                    view.finish();
                    ToastUtil.showToast(R.string.commit_success);
                }
            });
        }

    }
}
