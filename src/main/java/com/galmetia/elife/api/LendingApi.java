package com.galmetia.elife.api;

import com.galmetia.elife.api.service.CreditService;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.HttpClientProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The lending server's repayment card, recharge and branch calls, on CreditApi's base: a call is
 * made with service(), then run with call(binder, observable, subscriber): request on IO,
 * callbacks on the main thread.
 */
public class LendingApi {

    public static CreditService service() {
        return service("credit/");
    }

    /** The loan calls (rate, borrow) of the same service, under loan/. */
    public static CreditService loanService() {
        return service("loan/");
    }

    private static CreditService service(String path) {
        return new Retrofit.Builder()
                .client(HttpClientProvider.getClient())
                .baseUrl(AppConfig.getBaseUrl() + path)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CreditService.class);
    }

    public static <T> void call(RequestBinder binder, Observable<T> observable, Subscriber<T> subscriber) {
        binder.bind(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
