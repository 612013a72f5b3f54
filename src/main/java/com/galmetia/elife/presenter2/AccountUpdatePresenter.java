package com.galmetia.elife.presenter2;

import com.galmetia.elife.api.UserAccountApi;
import com.galmetia.elife.ui.fragment.MemoEditFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * Saves account fields for the memo edit fragment. setView must be called first.
 */
public class AccountUpdatePresenter {

    private MemoEditFragment view;

    public void setView(MemoEditFragment view) {
        this.view = view;
    }

    public void updateAccount(String key, String value) {
        view.showLoading();
        UserAccountApi.updateAccount(
                view.getRequestManager(),
                key, 
                value, 
                new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Void data) {
                        view.hideLoading();
                        view.onAddSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        HttpErrorHandler.handle(e);
                    }
                });
    }

    public void updateAccountDetail(String key, String value, String detail) {
        view.showLoading();
        UserAccountApi.updateAccountDetail(
                view.getRequestManager(),
                key,
                value,
                detail,
                new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Void data) {
                        view.hideLoading();
                        // In both methods, failures reach the user solely through HttpErrorHandler.
                        view.onEditSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        HttpErrorHandler.handle(e);
                    }
                });
    }
}
