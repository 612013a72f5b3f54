/*
 * Checks for an app update. checkVersion binds the subscriber, builds a fresh service and sends
 * the version code with the platform fixed to "android", running on io with the answer on the main
 * thread.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.model.VersionInfoModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The update check (GET about/version) that the splash screen and the settings screen make.
 */
public class VersionApi {

    public static void checkVersion(RequestBinder binder, String versionCode, Subscriber<VersionInfoModel> subscriber) {
        // Binding happens before the service is built, so if building throws, the subscriber stays
        // bound and the exception reaches the caller.
        binder.bind(subscriber);
        RetrofitHelper.newBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(com.galmetia.elife.api.service.VersionApi.class).checkUpdate(versionCode, "android")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
