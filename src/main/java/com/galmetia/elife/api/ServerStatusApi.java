/*
 * Fetches the server status through RetrofitHelper.serverStatusBuilder() and delivers it on the
 * Android main thread to a subscriber registered with the RequestBinder.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.ServerStatusService;
import com.galmetia.elife.model.ServerStatusModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServerStatusApi {

    public static void getServerStatus2(RequestBinder bindable, Subscriber<ServerStatusModel>  subscriber) {
        // Any exception thrown while building or subscribing is only printed, so in that case the
        // subscriber gets no callback. Failures of the request itself still reach onError.
        try {
            Retrofit retrofit = RetrofitHelper.serverStatusBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();
            Observable<ServerStatusModel> observable = retrofit.create(ServerStatusService.class)
                    .getServerStatus();
            bindable.bind(subscriber);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
