/*
 * Wraps the card-holder endpoints of CardService as static calls that each build a fresh Retrofit
 * instance with the RxJava call adapter and Gson converter, then create the service. addCard2 only
 * returns the cold Observable. The other methods hand the subscriber to the RequestBinder, then
 * subscribe it with the request on the IO scheduler and its callbacks on the Android main thread.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.CardService;
import com.galmetia.elife.model.CardHolderListModel;
import com.galmetia.elife.model.CardTypeNameListModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardHolderApi {
    /**
     * Card category used by the list queries, which turn it into a request string rather than
     * sending the int code.
     */
    public enum CardType {
        BANK_CARD(1),
        OTHER_CARD(2);

        private int code;

        CardType(int code) {
            this.code = code;
        }
    }

    /**
     * Returns the request without subscribing: Retrofit's RxJava Observable sends nothing until
     * subscribed, and no schedulers are applied here, so the caller picks the threads.
     */
    public static Observable<Void> addCard2(String cardUrl, String cardType, String remark, String cardName) {
        return RetrofitHelper.newBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CardService.class)
                .addCard(cardUrl, cardType, remark, cardName);
    }

    /**
     * page is sent as a decimal string, so page 3 becomes "3", while pageSize goes as an int.
     */
    public static void getCardList2(RequestBinder binder, int page, int pageSize, CardHolderApi.CardType cardType, Subscriber<CardHolderListModel> subscriber) {
        // Compared with ==, so a null cardType does not throw and maps to "OTHERCARD", just as
        // OTHER_CARD does.
        String card = cardType == CardType.BANK_CARD ? "BANKCARD" : "OTHERCARD";
        Observable<CardHolderListModel> listModelObservable = RetrofitHelper.newBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CardService.class)
                .getCardList(page + "", pageSize, card);
        // The subscriber goes to the binder before subscribing, so the binder already holds it
        // when the request starts.
        binder.bind(subscriber);
        // Network work runs on the IO scheduler, and onNext, onError and onCompleted are delivered
        // on the main thread.
        listModelObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getCardTypeNameList2(RequestBinder binder, CardType type, Subscriber<CardTypeNameListModel> subscriber) {
        // Same mapping as getCardList2: BANK_CARD gives "BANKCARD", and anything else, including
        // null, gives "OTHERCARD".
        String card = type == CardType.BANK_CARD ? "BANKCARD" : "OTHERCARD";
        Observable<CardTypeNameListModel> nameListModelObservable = RetrofitHelper.newBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CardService.class)
                .getCardTypeNameList(card);
        binder.bind(subscriber);
        nameListModelObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unlike the list calls, cardType here is a caller-supplied string passed through unchanged,
     * not the enum.
     */
    public static void editCard2(RequestBinder binder, String cardId, String cardUrl, String cardType, String remark, String cardName, Subscriber<Void> subscriber) {
        Observable<Void> observable = RetrofitHelper.newBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CardService.class)
                .editCard(cardId, cardUrl, cardType, remark, cardName);
        binder.bind(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void deleteCard2(RequestBinder binder, String cardCode, Subscriber<Void> subscriber) {
        Observable<Void> observable = RetrofitHelper.newBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CardService.class)
                .deleteCard(cardCode);
        binder.bind(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
