/*
 * Hands callers the group-mall service and a runner for its calls: a screen builds an Observable
 * from service() and passes it to request. Unlike GoodsApi, nothing here catches exceptions, so a
 * failure while binding or subscribing reaches the caller rather than onError.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.GroupMallService;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 团购商城相关的api (over {@link GroupMallService}).
 */
public class GroupMallApi {

    /**
     * Builds a new Retrofit instance and proxy on every call.
     */
    public static GroupMallService service() {
        return RetrofitHelper.newBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GroupMallService.class);
    }

    /**
     * Runs the call on the io scheduler and delivers to the subscriber on the main thread.
     */
    public static <T> void request(RequestBinder binder, Observable<T> observable, Subscriber<T> subscriber) {
        binder.bind(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
