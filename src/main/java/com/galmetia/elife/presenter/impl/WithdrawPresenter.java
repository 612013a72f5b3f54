/*
 * Loads the user's bank cards so the screen can restore its chosen card, and submits a withdraw of
 * the given amount to a card. Both calls use the screen's request manager and report failures
 * through HttpErrorHandler. withdraw checks the card fields before anything is shown. It wraps the
 * request in onLoadStart and onLoadFinish alongside the loading indicator.
 */
package com.galmetia.elife.presenter.impl;

import android.text.TextUtils;

import com.galmetia.elife.api.BankCardApi;
import com.galmetia.elife.api.WithdrawApi;
import com.galmetia.elife.model.QJSBankCardListModel;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.ui.activity.WithDrawActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * Loads the user's bank cards (to restore the last chosen one) and sends a bounty withdraw.
 */
public class WithdrawPresenter {

    private final WithDrawActivity view;

    public WithdrawPresenter(WithDrawActivity view) {
        this.view = view;
    }

    public void loadBankCardList() {
        // The user id is read from AccountStore when this runs, so the list belongs to whoever is
        // signed in at that moment.
        BankCardApi.getBankCardList2(view.getRequestManager(), AccountStore.getUserId(), new Subscriber<QJSBankCardListModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(QJSBankCardListModel model) {
                view.restoreSelectedCard(model);
            }
        });
    }

    public void withdraw(String bankCardNo, String money, String braBankName, int type, String bankCardId) {
        // A card number or id that is null or empty stops here with a toast. This happens before
        // onLoadStart, so no onLoadFinish is needed on this path.
        if (TextUtils.isEmpty(bankCardNo) || TextUtils.isEmpty(bankCardId)) {
            view.showIncompleteCardToast();
            return;
        }
        view.onLoadStart();
        view.showLoading();
        WithdrawApi.withdraw2(view.getRequestManager(), bankCardNo, money, braBankName, type, bankCardId, new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                // onLoadFinish runs on both outcomes, pairing the onLoadStart above.
                view.onLoadFinish();
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(Void aVoid) {
                view.hideLoading();
                view.onLoadFinish();
                view.onWithdrawSuccess();
            }
        });
    }
}
