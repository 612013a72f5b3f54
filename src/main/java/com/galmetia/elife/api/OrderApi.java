/*
 * Confirms receipt of goods, either for a mall order or for a duobao prize. Each method builds a
 * fresh Retrofit service, creates the Observable, then hands it to subscribe. subscribe binds the
 * subscriber and runs the call on io, with the Void result on the main thread. No exception is
 * caught, so a failure while building or subscribing reaches the caller.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.DuobaoApi;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receipt confirmation of a mall order (api/service/OrderApi) and of a duobao prize
 * (api/service/DuobaoApi), as the web pages' goodsReceipt / duobaoGoodsReceipt commands ask.
 */
public class OrderApi {

    public static void goodsReceipt(RequestBinder binder, String orderCode, Subscriber<Void> subscriber) {
        // The service interface is fully qualified because its simple name, OrderApi, is already
        // taken by this class.
        Observable<Void> observable = RetrofitHelper.newBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(com.galmetia.elife.api.service.OrderApi.class).goodsReceipt(orderCode);
        subscribe(binder, observable, subscriber);
    }

    /**
     * goodsCode and period are passed to the service unchanged.
     */
    public static void duobaoGoodsReceipt(RequestBinder binder, String goodsCode, String period, Subscriber<Void> subscriber) {
        Observable<Void> observable = RetrofitHelper.newBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(DuobaoApi.class).duobaoGoodsReceipt(goodsCode, period);
        subscribe(binder, observable, subscriber);
    }

    private static void subscribe(RequestBinder binder, Observable<Void> observable, Subscriber<Void> subscriber) {
        binder.bind(subscriber);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
