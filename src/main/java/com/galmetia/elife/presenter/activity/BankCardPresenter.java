/*
 * Shows and unbinds the repayment bank card for BankCardActivity through LendingApi. attachView
 * stores the activity and loads the card at once, so it must come before loadBankCard or unbind,
 * which dereference the view. Each request shows the loading indicator and hides it on answer or
 * error. A successful unbind reloads the card, so bankCard and the screen follow the server's new
 * state.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.LendingApi;
import com.galmetia.elife.model.BankCardModel;
import com.galmetia.elife.ui.activity.BankCardActivity;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * The repayment card: loads it when attached, unbinds it.
 */
public class BankCardPresenter {

    private BankCardActivity view;
    private BankCardModel bankCard;

    public void attachView(BankCardActivity view) {
        this.view = view;
        loadBankCard();
    }

    public boolean isBound() {
        // True only when a card has loaded and its isbinded value is 1; before the first answer,
        // or when the value is null or anything else, it is false.
        return bankCard != null && bankCard.getIsbinded() != null && bankCard.getIsbinded() == 1;
    }

    public void loadBankCard() {
        view.showLoading();
        LendingApi.call(view.getRequestManager(), LendingApi.service().getBankCard(), new Subscriber<BankCardModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(BankCardModel model) {
                view.hideLoading();
                // Kept for isBound; a failed load leaves the previous card in place.
                bankCard = model;
                view.showBankCard(model);
            }
        });
    }

    public void unbind() {
        view.showLoading();
        LendingApi.call(view.getRequestManager(), LendingApi.service().unbindBankCard(), new Subscriber<Void>() {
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
                ToastUtil.showToast("已解除绑定");
                // Reloads instead of clearing bankCard, so isBound stays true until the new answer
                // arrives.
                loadBankCard();
            }
        });
    }
}
