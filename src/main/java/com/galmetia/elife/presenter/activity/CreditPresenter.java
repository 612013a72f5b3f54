/*
 * Decides which credit form CreditActivity opens from the user's identity. loadCreditInfo fetches
 * the identity and passes it to route. route opens the student or worker form, or, when the
 * identity is neither, shows a two-item chooser. A choice goes to saveIdentity, which stores it on
 * the server and then routes with it. Any failure, and cancelling the chooser, finishes the
 * activity; attachView must run first, since every step uses the stored view.
 */
package com.galmetia.elife.presenter.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.galmetia.elife.api.CommonUserApi;
import com.galmetia.elife.model.UserIdentityModel;
import com.galmetia.elife.ui.activity.CreditActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * Loads the user's identity from the lending server and routes to the student or the worker
 * credit form; a user without one picks it first, and the choice is stored.
 */
public class CreditPresenter {

    private CreditActivity view;

    public void attachView(CreditActivity view) {
        this.view = view;
    }

    public void loadCreditInfo() {
        view.showLoading();
        CommonUserApi.loadUserIdentity(view.getRequestManager(), new Subscriber<UserIdentityModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                HttpErrorHandler.handleError(e);
                // A failed lookup closes the screen after the error is reported, so it does not
                // stay open without a form.
                view.finish();
            }

            @Override
            public void onNext(UserIdentityModel model) {
                view.hideLoading();
                route(model.getUserType());
            }
        });
    }

    private void route(CommonUserApi.UserIdentity identity) {
        if (identity == CommonUserApi.UserIdentity.STUDENT) {
            view.gotoStudentCredit();
        } else if (identity == CommonUserApi.UserIdentity.WORKER) {
            view.gotoWorkerCredit();
        } else {
            new AlertDialog.Builder(view)
                    .setItems(new String[]{"我是学生", "我是上班族"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 is the student entry; item 1, and any other index, maps to
                            // WORKER.
                            saveIdentity(which == 0 ? CommonUserApi.UserIdentity.STUDENT : CommonUserApi.UserIdentity.WORKER);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Backing out of the chooser closes the activity, since no form can be
                            // picked.
                            view.finish();
                        }
                    })
                    .show();
        }
    }

    private void saveIdentity(final CommonUserApi.UserIdentity identity) {
        view.showLoading();
        CommonUserApi.setUserIdentity2(view.getRequestManager(), identity, new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                HttpErrorHandler.handleError(e);
                view.finish();
            }

            @Override
            public void onNext(Void aVoid) {
                view.hideLoading();
                // Routes with the chosen value instead of reloading, and since it is STUDENT or
                // WORKER the chooser does not open again.
                route(identity);
            }
        });
    }
}
