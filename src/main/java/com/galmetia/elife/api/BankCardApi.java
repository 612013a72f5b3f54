/*
 * Sends bank card requests (add, delete, list, verification check and branch lookup) to the server
 * reached through RetrofitHelper.qjsBuilder(), and delivers each reply to a Subscriber that the
 * caller supplies. Every method takes the same path: it builds a Retrofit with the RxJava call
 * adapter and the Gson converter, and gets a BankCardService call whose first six arguments are a
 * request id, three fixed codes, the device id and an action name. It then registers the
 * subscriber with the RequestBinder, subscribes on the IO scheduler and observes on the Android
 * main thread. No state is kept between calls; each call builds its own Retrofit.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.BankCardService;
import com.galmetia.elife.model.BraBankModel;
import com.galmetia.elife.model.QJSBankCardAddResponseModel;
import com.galmetia.elife.model.QJSBankCardListModel;
import com.galmetia.elife.model.QJSBankCardVerificationModel;
import com.galmetia.elife.util.DeviceUtil;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import java.util.UUID;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BankCardApi {

    /**
     * bankCardNo, realName and idCardNo are passed to the service unchanged, with no checks here,
     * so empty values are sent as given.
     */
    public static void addBankCard2(RequestBinder bindable, String userId, String bankCardNo, String realName, String idCardNo,
                                    Subscriber<QJSBankCardAddResponseModel> subscriber) {
        // The RxJava adapter is what lets the service methods return an Observable. Gson turns the
        // response body into the model type.
        Retrofit retrofit = RetrofitHelper.qjsBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build();

        // The first argument joins a fixed prefix with a random UUID, so every request carries a
        // different id string: the prefix followed by a 36-character UUID. SaveBankcard selects
        // the operation, and the channel string after userId is always the same constant.
        Observable<QJSBankCardAddResponseModel> observable =
                retrofit.create(BankCardService.class)
                    .addBankCard("elife_app_android" + UUID.randomUUID(), "00", "00000006", "00000001",
                            DeviceUtil.getDeviceId(), "SaveBankcard", userId, "lianlian",
                            bankCardNo, realName, idCardNo);

        // The subscriber is handed to the binder before subscribing, so the binder already holds
        // it when the request starts.
        bindable.bind(subscriber);
        // Retrofit's RxJava adapter sends nothing until subscription. subscribeOn(io) runs the
        // blocking HTTP call off the main thread, and observeOn delivers onNext, onError and
        // onCompleted on the main thread, where views can be updated.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
    }


    /**
     * Uses the same pattern with action DelBankcard. The Observable carries no body value, so
     * success shows as completion without an error.
     */
    public static void deleteBankCard2(RequestBinder bindable,String userId,String bankCardId,Subscriber<Void> subscriber){
        Retrofit retrofit = RetrofitHelper.qjsBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();

        Observable<Void> observable = retrofit.create(BankCardService.class)
                .deleteBankCard("elife_app_android" + UUID.randomUUID(), "00", "00000006", "00000001",
                        DeviceUtil.getDeviceId(), "DelBankcard", userId,bankCardId);

        bindable.bind(subscriber);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Lists the user's cards with action GetAllBankcard and the same constant channel string as
     * the add call.
     */
    public static void getBankCardList2(RequestBinder bindable,String userId,Subscriber<QJSBankCardListModel> subscriber){
        Retrofit retrofit = RetrofitHelper.qjsBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();

        Observable<QJSBankCardListModel> observable = retrofit.create(BankCardService.class)
                .getBankCardList("elife_app_android" + UUID.randomUUID(), "00", "00000006", "00000001",
                        DeviceUtil.getDeviceId(), "GetAllBankcard", userId,"lianlian");

        bindable.bind(subscriber);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * Sends action CheckBankcardAuth for userId with the same channel string, and takes no card
     * number. The reply is parsed into the verification model.
     */
    public static void checkBankCardVerification2(RequestBinder bindable,String userId,
                                                  Subscriber<QJSBankCardVerificationModel> subscriber){
        Retrofit retrofit = RetrofitHelper.qjsBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();

        Observable<QJSBankCardVerificationModel> observable = retrofit.create(BankCardService.class)
                .checkBankCardVerification("elife_app_android" + UUID.randomUUID(), "00", "00000006", "00000001",
                        DeviceUtil.getDeviceId(), "CheckBankcardAuth", userId,"lianlian");

        bindable.bind(subscriber);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unlike the other methods here, this one takes no userId: action GetBraBank is keyed only by
     * bankCode.
     */
    public static void getBraBankList2(RequestBinder bindable, String bankCode, Subscriber<BraBankModel> subscriber) {
        Retrofit retrofit = RetrofitHelper.qjsBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();

        Observable<BraBankModel> observable = retrofit.create(BankCardService.class)
                .getBraBankList("elife_app_android" + UUID.randomUUID(), "00", "00000006", "00000001",
                        DeviceUtil.getDeviceId(), "GetBraBank", bankCode);

        bindable.bind(subscriber);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
