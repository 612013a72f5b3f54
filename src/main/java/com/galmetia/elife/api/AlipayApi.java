package com.galmetia.elife.api;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.galmetia.elife.util.RequestBinder;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付宝支付：把服务端签好的订单串交给支付宝SDK，结果串原样交给订阅者（主线程）。
 */
public class AlipayApi {

    public static void pay(RequestBinder binder, final Activity activity, final String orderInfo,
                           Subscriber<String> subscriber) {
        binder.bind(subscriber);
        // PayTask.pay blocks until the user leaves the cashier, so it runs on the IO scheduler.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return new PayTask(activity).pay(orderInfo, true);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
