/*
 * Loads a page of card holders of a given card type, and deletes a card holder, for a card holder
 * fragment. Each request shows a loading indicator, runs through CardHolderApi with the view's
 * request manager, and hides the indicator in onNext or onError. The presenter keeps only the view
 * reference, so setView must be called before either action, even though it is declared between
 * them.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.api.CardHolderApi;
import com.galmetia.elife.model.CardHolderListModel;
import com.galmetia.elife.ui.fragment.CardHolderFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class CardHolderDetailPresenter {

    private CardHolderFragment view;

    /**
     * The page size is fixed at 100 here, so callers choose only the page number and card type;
     * the whole response model, not just its list, goes to onCardsLoaded.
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
                        view.onCardsLoaded(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        HttpErrorHandler.handle(e);
                    }
                });
    }

    public void setView(CardHolderFragment view) {
        this.view = view;
    }

    /**
     * On success the view only hears onDeleteSuccess; the presenter itself does not reload the
     * list afterwards.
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
