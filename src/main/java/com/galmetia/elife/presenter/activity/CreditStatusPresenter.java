/*
 * Loads the credit status through CreditApi for CreditStatusActivity, showing the loading
 * indicator until an answer or error arrives. It then passes the model to updateStatus or the
 * error to HttpErrorHandler; attachView must be called before loadStatus.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.CreditApi;
import com.galmetia.elife.model.CreditStatusModel;
import com.galmetia.elife.ui.activity.CreditStatusActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class CreditStatusPresenter {

    private CreditStatusActivity view;

    public void attachView(CreditStatusActivity view) {
        this.view = view;
    }

    public void loadStatus() {
        view.showLoading();
        CreditApi.loadCreditStatus(view.getRequestManager(), new Subscriber<CreditStatusModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                // Unlike CreditPresenter, the screen stays open on error.
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(CreditStatusModel model) {
                view.hideLoading();
                view.updateStatus(model);
            }
        });
    }
}
