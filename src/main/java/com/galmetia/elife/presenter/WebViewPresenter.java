/*
 * Attaches to WebViewActivity and turns each of its two receipt requests into a confirmation
 * dialog followed by an OrderApi call, with loading shown while the call runs. The public confirm
 * methods open a dialog, and only its onConfirm reaches the private submit methods that send the
 * request. setActivity must be called first, since every method uses activity.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.api.OrderApi;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;
import com.galmetia.elife.widget.dialog.ConfirmDialog;

import rx.Subscriber;

/**
 * Runs the order-receipt confirmations of WebViewActivity only after the user confirms in a
 * dialog; cancelling does nothing.
 */
public class WebViewPresenter {
    private WebViewActivity activity;

    /**
     * On success the order list is shown; failures go to HttpErrorHandler after loading is hidden.
     */
    private void submitAction(final String orderCode) {
        activity.showLoading();
        // Both callbacks hide loading first, so it never stays visible once the request has
        // finished.
        OrderApi.goodsReceipt(activity.getRequestManager(), orderCode, new Subscriber<Void>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(Void aVoid) {
                activity.hideLoading();
                activity.showOrderListAfterReceipt();
            }
        });
    }

    /**
     * Same flow as submitAction for a duobao prize (goods code and period); on success the page
     * is reloaded.
     */
    private void submitActionWithParams(final String goodsCode, String period) {
        activity.showLoading();
        // The goods code and period are passed to the server exactly as received; only reloading
        // the page differs from submitAction.
        OrderApi.duobaoGoodsReceipt(activity.getRequestManager(), goodsCode, period, new Subscriber<Void>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(Void aVoid) {
                activity.hideLoading();
                activity.reloadAfterReceipt();
            }
        });
    }

    public void setActivity(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new dialog; the order code is captured for the listener and submitted
     * only if the user confirms.
     */
    public void confirmAction(final String orderCode) {
        new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                submitAction(orderCode);
            }

            @Override
            public void onCancel() {}
        }).show();
    }

    /**
     * Both values are captured for the listener, so the request uses the goods code and period in
     * effect when the dialog was opened.
     */
    public void confirmActionWithParams(final String goodsCode, final String period) {
        new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                submitActionWithParams(goodsCode, period);
            }

            @Override
            public void onCancel() {}
        }).show();
    }
}
