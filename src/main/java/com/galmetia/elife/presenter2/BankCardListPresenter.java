/*
 * Fetches the bank card list for one user and hands the cards to the quick-pay bank card screen;
 * setView must come first, since view is read on every call.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.api.BankCardApi;
import com.galmetia.elife.model.QJSBankCardListModel;
import com.galmetia.elife.ui.fragment.QuickPayBankCardFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class BankCardListPresenter {

    private QuickPayBankCardFragment view;

    public void setView(QuickPayBankCardFragment view) {
        this.view = view;
    }

    /**
     * No loading indicator is shown for this request; only the list inside the response model
     * reaches the view, and failures go to HttpErrorHandler alone.
     */
    public void loadBankCards(String userId) {
        BankCardApi.getBankCardList2(
                view.getRequestManager(),
                userId,
                new Subscriber<QJSBankCardListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(QJSBankCardListModel data) {
                        view.onBankCardsLoaded(data.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        HttpErrorHandler.handle(e);
                    }
                }
        );
    }
}
