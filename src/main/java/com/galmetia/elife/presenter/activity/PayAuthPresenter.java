/*
 * Drives the payment authorisation screen through three server calls, each made through
 * LendingApi.call with the screen's request manager: the bank-support query fired by attachView,
 * the code request and the authorisation. attachView must run first, because it is the only place
 * the view field is set, and sendCode and authorize dereference it. Each subscriber passes
 * failures to HttpErrorHandler and does nothing on completion. The two user actions show the
 * loading indicator before calling and hide it in both onNext and onError.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.LendingApi;
import com.galmetia.elife.model.BankCardSupportModel;
import com.galmetia.elife.ui.activity.PayAuthActivity;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * Payment authorisation of the repayment card: whether its bank is supported and the amount the
 * authorisation charges (on attach), the SMS code to the card's phone, then the authorisation.
 */
public class PayAuthPresenter {

    private PayAuthActivity view;

    public void attachView(PayAuthActivity view) {
        this.view = view;
        // The support query shows no loading indicator, so a failure only reaches HttpErrorHandler
        // and the screen keeps what it showed before.
        LendingApi.call(view.getRequestManager(), LendingApi.service().getBankCardSupport(), new Subscriber<BankCardSupportModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(BankCardSupportModel model) {
                // Reads the field rather than the parameter. Both hold the same object here, since
                // the field was assigned just above.
                PayAuthPresenter.this.view.showSupport(model);
            }
        });
    }

    public void sendCode(String phone) {
        view.showLoading();
        LendingApi.call(view.getRequestManager(), LendingApi.service().sendAuthCode(phone), new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(Void aVoid) {
                view.hideLoading();
                ToastUtil.showToast("验证码已发送");
            }
        });
    }

    public void authorize(String amount, String phone, String code) {
        view.showLoading();
        LendingApi.call(view.getRequestManager(), LendingApi.service().authorize(amount, phone, code), new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(Void aVoid) {
                view.hideLoading();
                ToastUtil.showToast("授权成功");
                // The screen closes only after a successful authorisation. On error it stays open
                // so the user can try again.
                view.finish();
            }
        });
    }
}
