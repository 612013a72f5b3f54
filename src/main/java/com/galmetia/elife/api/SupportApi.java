/*
 * Sends user feedback and fetches the supported city list. Each call goes through a fresh AboutApi
 * proxy from service() and the shared subscribe helper, which binds the subscriber and runs the
 * call on io with results on the main thread. Nothing is caught, so exceptions raised while
 * building or subscribing reach the caller.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.AboutApi;
import com.galmetia.elife.model.SupportCityListModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The support calls of api/service/AboutApi: user feedback (POST about/feedback) and the cities
 * that the SDM service supports (GET qianmi/wc/citylist).
 */
public class SupportApi {

    public static void submitFeedback(RequestBinder binder, String content, Subscriber<Void> subscriber) {
        // service() and the Observable are built before subscribe runs, so a failure there happens
        // before the subscriber is bound.
        subscribe(binder, service().userFeedback(content), subscriber);
    }

    public static void getSupportCityList(RequestBinder binder, Subscriber<SupportCityListModel> subscriber) {
        subscribe(binder, service().getSDMSupportCityList(), subscriber);
    }

    private static AboutApi service() {
        return RetrofitHelper.newBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(AboutApi.class);
    }

    private static <T> void subscribe(RequestBinder binder, Observable<T> observable, Subscriber<T> subscriber) {
        binder.bind(subscriber);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
