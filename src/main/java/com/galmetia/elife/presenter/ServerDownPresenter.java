package com.galmetia.elife.presenter;

import com.galmetia.elife.api.TradePasswordApi;
import com.galmetia.elife.api.TradePasswordVerifyApi;
import com.galmetia.elife.ui.activity.ServerDownActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;
import com.galmetia.elife.widget.dialog.ConfirmDialog;

import rx.Subscriber;

/**
 * Sends the trade password, with or without a verify code, only after the user confirms in a
 * dialog.
 */
public class ServerDownPresenter {

    private ServerDownActivity activity;

    /**
     * Loading is hidden on both error and success so the spinner never stays up after a reply.
     */
    private void sendRequest(final String password) {
        activity.showLoading();
        TradePasswordApi.submit(activity.getRequestManager(), password, new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(Void aVoid) {
                onSuccess(aVoid);
            }

            // Not a Subscriber override; it is called only from onNext.
            public void onSuccess(Void aVoid) {
                activity.hideLoading();
                activity.showOrderListAfterReceipt();
            }
        });
    }

    /**
     * Same flow as sendRequest, but it also passes the verify code and refreshes the toolbar on
     * success.
     */
    private void sendRequestWithSecondary(final String password, final String verifyCode) {
        activity.showLoading();
        TradePasswordVerifyApi.submit(activity.getRequestManager(), password, verifyCode, new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(Void aVoid) {
                onSuccess(aVoid);
            }

            public void onSuccess(Void aVoid) {
                activity.hideLoading();
                activity.reloadAfterReceipt();
            }
        });
    }

    public void setActivity(ServerDownActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is sent until the user confirms; cancelling drops the request.
     */
    public void confirmRequest(final String password) {
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                sendRequest(password);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    public void confirmRequestPair(final String password, final String verifyCode) {
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                sendRequestWithSecondary(password, verifyCode);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }
}
