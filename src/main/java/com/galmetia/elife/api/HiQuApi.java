package com.galmetia.elife.api;

import com.galmetia.elife.api.service.HiQuService;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.HttpErrorHandler;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * HiQu calls: the request runs on IO and the subscriber is called on the main thread, bound to
 * the screen's binder.
 */
public class HiQuApi {

    public static HiQuService service() {
        return RetrofitHelper.newRetrofitBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(HiQuService.class);
    }

    public static <T> void request(RequestBinder binder, Observable<T> observable, Subscriber<T> subscriber) {
        binder.bind(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * A call's answer: onNext carries it; an error goes to the app's error handler.
     */
    public abstract static class Result<T> extends Subscriber<T> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            HttpErrorHandler.handle(e);
        }
    }
}
