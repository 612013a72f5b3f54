/*
 * Loads a user's bank cards into the list screen and deletes single cards from it. Each call shows
 * the loading indicator and hides it on both success and failure, with failures passed to
 * HttpErrorHandler.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.api.BankCardApi;
import com.galmetia.elife.model.QJSBankCardListModel;
import com.galmetia.elife.ui.activity.BankCardListActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class BankCardListPresenter {

    private BankCardListActivity view;

    public void setView(BankCardListActivity view) {
        this.view = view;
    }

    public void loadBankCards(String userId) {
        view.showLoading();

        BankCardApi.getBankCardList2(view.getRequestManager(), userId, new Subscriber<QJSBankCardListModel>()  {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handleError(e);
                view.hideLoading();
            }

            @Override
            public void onNext(QJSBankCardListModel qjsBankCardListModel) {
                view.hideLoading();

                // The server list is handed to the view unchanged; no filtering or paging happens
                // here.
                view.setCards(qjsBankCardListModel.getList());
            }
        });


    }

    /**
     * position is captured when the delete starts. The row is removed from the view only after the
     * server confirms, and the list is not reloaded. A failed delete therefore leaves the row in
     * place.
     */
    public void deleteBankCard(final int position, String userId, String bankCardId) {
        view.showLoading();
        BankCardApi.deleteBankCard2(view.getRequestManager(), userId, bankCardId, new Subscriber<Void>() {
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
                view.removeCard(position);
            }
        });
    }
}
