/*
 * Reads the user's basic info and updates the avatar. Calls are built from service() and run
 * through request, which binds the subscriber and runs them on io with results on the main thread.
 * getUserInfo also hands out the raw Observable.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.model.BasicUserInfoModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户基本信息与头像
 */
public class UserInfoApi {

    /**
     * Fully qualified because the service interface shares this class's simple name; it starts
     * from getRetrofitBuilder rather than newBuilder.
     */
    private static com.galmetia.elife.api.service.UserInfoApi service() {
        return RetrofitHelper.getRetrofitBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(com.galmetia.elife.api.service.UserInfoApi.class);
    }

    /**
     * The try covers only binding and subscribing. The Observable argument is built by the caller
     * first, so an exception thrown there propagates.
     */
    private static <T> void request(RequestBinder binder, Observable<T> observable, Subscriber<T> subscriber) {
        try {
            binder.bind(subscriber);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Returns the call unsubscribed and without schedulers, so the caller chooses the threads and
     * when it runs.
     */
    public static Observable<BasicUserInfoModel> getUserInfo() {
        return service().getBasicUserInfo();
    }

    public static void fetchUserInfo(RequestBinder binder, Subscriber<BasicUserInfoModel> subscriber) {
        request(binder, getUserInfo(), subscriber);
    }

    public static void getBasicUserInfo(RequestBinder binder, Subscriber<BasicUserInfoModel> subscriber) {
        request(binder, getUserInfo(), subscriber);
    }

    public static void updateAvatar(RequestBinder binder, String avatar, Subscriber<Void> subscriber) {
        request(binder, service().updateAvatar(avatar), subscriber);
    }
}
