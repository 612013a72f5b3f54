/*
 * Backs a bank card fragment with two card holder requests: a paged list filtered by card type,
 * and deletion by id. Both show the loading indicator, call CardHolderApi with the view's request
 * manager and hide the indicator in whichever callback fires, with errors passed to
 * HttpErrorHandler. The single view field is read immediately in both methods, so setView has to
 * run first.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.api.CardHolderApi;
import com.galmetia.elife.model.CardHolderListModel;
import com.galmetia.elife.ui.fragment.BankCardFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class CardHolderListPresenter {

    private BankCardFragment view;

    /**
     * Requests at most 100 entries per page, a fixed size; the full CardHolderListModel is handed
     * unchanged to onCardListLoaded.
     */
    public void loadCardHolders(int page, CardHolderApi.CardType type) {
        view.showLoading();
        CardHolderApi.getCardList2(
                view.getRequestManager(),
                page,
                100,
                type,
                new Subscriber<CardHolderListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(CardHolderListModel data) {
                        view.hideLoading();
                        view.onCardListLoaded(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        HttpErrorHandler.handle(e);
                    }
                });
    }

    public void setView(BankCardFragment view) {
        this.view = view;
    }

    /**
     * Success is reported only through onDeleteSuccess; this method does not fetch the list again
     * afterwards.
     */
    public void deleteCardHolder(String cardHolderId) {
        view.showLoading();
        CardHolderApi.deleteCard2(
                view.getRequestManager(),
                cardHolderId,
                new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Void data) {
                        view.hideLoading();
                        view.onDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        HttpErrorHandler.handle(e);
                    }
                });
    }
}
