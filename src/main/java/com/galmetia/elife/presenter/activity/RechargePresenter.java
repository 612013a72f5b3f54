/*
 * Fetches the repayment card in attachView and later sends a recharge, both through
 * LendingApi.call bound to the screen's request manager. Each call shows the loading indicator
 * first, hides it in both onNext and onError, and passes errors to HttpErrorHandler. recharge
 * depends on attachView having set view.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.LendingApi;
import com.galmetia.elife.model.BankCardModel;
import com.galmetia.elife.ui.activity.RechargeActivity;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * Recharge from the repayment card: shows the card when attached, recharges a confirmed amount.
 */
public class RechargePresenter {

    private RechargeActivity view;

    public void attachView(RechargeActivity view) {
        this.view = view;
        view.showLoading();
        LendingApi.call(view.getRequestManager(), LendingApi.service().getBankCard(), new Subscriber<BankCardModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                RechargePresenter.this.view.hideLoading();
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(BankCardModel model) {
                // Loading is hidden before the card is shown, so the indicator is gone before the
                // view redraws the card.
                RechargePresenter.this.view.hideLoading();
                RechargePresenter.this.view.showBankCard(model);
            }
        });
    }

    public void recharge(double amount) {
        view.showLoading();
        LendingApi.call(view.getRequestManager(), LendingApi.service().recharge(amount), new Subscriber<Void>() {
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
                ToastUtil.showToast("充值成功");
                // The screen closes only after a successful recharge. On error the user stays on
                // it.
                view.finish();
            }
        });
    }
}
