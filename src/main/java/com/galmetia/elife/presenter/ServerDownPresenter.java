/*
 * Asks the user to confirm with a ConfirmDialog and, only on confirmation, posts a receipt request
 * through OrderApi while the attached activity shows loading. Both flows have the same shape: an
 * order code leads to the order list, while a duobao goods code with its period reloads the page.
 * setActivity must be called before either confirm method, since every step reads the activity
 * field. Failures hide loading and go to HttpErrorHandler, and cancelling the dialog sends
 * nothing.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.api.OrderApi;
import com.galmetia.elife.ui.activity.ServerDownActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;
import com.galmetia.elife.widget.dialog.ConfirmDialog;

import rx.Subscriber;

/**
 * Sends an order receipt, or a duobao prize receipt with its period, only after the user confirms
 * in a dialog.
 */
public class ServerDownPresenter {

    /**
     * Screen that owns the loading indicator, the request manager and the navigation after a
     * receipt; it is set once through setActivity.
     */
    private ServerDownActivity activity;

    /**
     * Passes the activity's request manager to OrderApi.goodsReceipt along with a subscriber that
     * ends the loading state whether the request succeeds or fails.
     */
    private void sendRequest(final String orderCode) {
        activity.showLoading();
        OrderApi.goodsReceipt(activity.getRequestManager(), orderCode, new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                HttpErrorHandler.handle(e);
            }

            // Each emitted value is routed to onSuccess; onCompleted does nothing, so all UI work
            // happens either here or in onError.
            @Override
            public void onNext(Void aVoid) {
                onSuccess(aVoid);
            }

            public void onSuccess(Void aVoid) {
                activity.hideLoading();
                // After a successful order receipt the activity switches to its order list.
                activity.showOrderListAfterReceipt();
            }
        });
    }

    /**
     * Same flow as sendRequest for a duobao prize (goods code and period); on success the page is
     * reloaded.
     */
    private void sendRequestWithSecondary(final String goodsCode, final String period) {
        activity.showLoading();
        OrderApi.duobaoGoodsReceipt(activity.getRequestManager(), goodsCode, period, new Subscriber<Void>() {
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
     * Only onConfirm triggers the request; onCancel is empty, so dismissing the dialog leaves the
     * order untouched.
     */
    public void confirmRequest(final String orderCode) {
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                sendRequest(orderCode);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Uses the same confirmation as confirmRequest, but captures both goodsCode and period and
     * forwards them to the duobao receipt.
     */
    public void confirmRequestPair(final String goodsCode, final String period) {
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                sendRequestWithSecondary(goodsCode, period);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }
}
