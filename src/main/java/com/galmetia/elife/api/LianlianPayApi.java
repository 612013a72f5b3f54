/*
 * pay is an instance method, unlike the static wrappers. The payment runs inside fromCallable, so
 * nothing starts until the subscribe at the end of the chain.
 */
package com.galmetia.elife.api;

import android.app.Activity;

import com.galmetia.elife.util.RequestBinder;
import com.lianlianpay.sdk.SecurePayer;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 连连支付：把服务端签好的订单JSON交给连连SDK，结果（ret_code、ret_msg、result_pay）以JSONObject
 * 交给订阅者（主线程）。
 */
public class LianlianPayApi {

    public void pay(final Activity activity, final String orderInfo, RequestBinder binder,
                    Subscriber<JSONObject> subscriber) {
        binder.bind(subscriber);
        Observable.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                // The SDK call blocks on the io thread, and its reply string is parsed into a
                // JSONObject. A parse failure reaches onError on the main thread.
                return new JSONObject(new SecurePayer().pay(orderInfo, activity));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
