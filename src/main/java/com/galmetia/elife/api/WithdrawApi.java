/*
 * Withdraws bounty to a bank card, pages the withdraw history and fetches the bounty together with
 * its rule. Every method builds its Observable from service() and passes it to subscribe, which
 * binds the subscriber, runs on io and delivers on the main thread. Nothing is caught, so
 * construction failures reach the caller.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.WithdrawService;
import com.galmetia.elife.model.BountyModel;
import com.galmetia.elife.model.BountyWithdrawRuleModel;
import com.galmetia.elife.model.WithdrawHistoryResponseModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Bounty withdraw calls, built like the other wrappers: a fresh Retrofit per call, the request on
 * IO and callbacks on the main thread.
 */
public class WithdrawApi {

    private static WithdrawService service() {
        return RetrofitHelper.newBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WithdrawService.class);
    }

    public static void withdraw2(RequestBinder binder, String bankCardNo, String money, String braBankName,
                                 int type, String bankCardId, Subscriber<Void> subscriber) {
        // All five values go to the service unchanged; type is the only int.
        subscribe(binder, service().withdraw(bankCardNo, money, braBankName, type, bankCardId), subscriber);
    }

    public static void getWithdrawHistory2(RequestBinder binder, int page, int pageSize,
                                           Subscriber<WithdrawHistoryResponseModel> subscriber) {
        subscribe(binder, service().getWithdrawHistory(page, pageSize), subscriber);
    }

    /** The bounty that can be withdrawn and the withdraw rule, together. */
    public static void getBountyAndRule2(RequestBinder binder, Subscriber<Object[]> subscriber) {
        // zip subscribes to both calls, each on its own fresh service, and emits once both have
        // answered: index 0 holds the BountyModel and index 1 the BountyWithdrawRuleModel. If
        // either call fails, onError fires and no array is emitted.
        subscribe(binder, Observable.zip(service().getBounty(), service().getWithdrawRule(),
                new rx.functions.Func2<BountyModel, BountyWithdrawRuleModel, Object[]>() {
                    @Override
                    public Object[] call(BountyModel bounty, BountyWithdrawRuleModel rule) {
                        return new Object[]{bounty, rule};
                    }
                }), subscriber);
    }

    /**
     * Binding comes before subscription so the binder holds the subscriber before either request
     * starts.
     */
    private static <T> void subscribe(RequestBinder binder, Observable<T> observable, Subscriber<T> subscriber) {
        binder.bind(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
