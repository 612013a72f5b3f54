/*
 * Sends two fire-and-forget tracking requests, each through its own RetrofitHelper builder,
 * carrying a phone number, an IMEI and either a tracking id or a user id. Each method subscribes
 * with an anonymous Subscriber whose callbacks do nothing, so the caller gets no result or error
 * and no RequestBinder is involved. The request still runs on the IO scheduler, and exceptions
 * during setup are only printed.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.YoumiTrackService;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YoumiTrackApi {

    /**
     * phone, imei and trackingId are passed unchanged to the tracking call.
     */
    public static void trackYoumi(String phone, String imei, String trackingId) {
        try {
            Retrofit retrofit = RetrofitHelper.youmiBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();
            Observable<Void> observable = retrofit.create(YoumiTrackService.class)
                    .youmiTrack(phone, imei, trackingId);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Void aVoid) {
                            handleResult(aVoid);
                        }

                        void handleResult(Void aVoid) {

                        }
                    });
        } catch (Exception exception) {
            // Exceptions while building or subscribing are printed and swallowed, and the caller
            // is never told.
            exception.printStackTrace();
        }
    }
    /**
     * Follows the same flow as the method above, but uses a different RetrofitHelper builder and a
     * different service method, and sends userId in place of a tracking id.
     */
    public static void trackYoumiForPay(String phone, String imei, String userId) {
        try {
            Retrofit retrofit = RetrofitHelper.youmiPayBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();
            Observable<Void> observable = retrofit.create(YoumiTrackService.class)
                    .youmiTrackForPay(phone, imei, userId);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Void aVoid) {
                            handleResult(aVoid);
                        }

                        void handleResult(Void aVoid) {

                        }
                    });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
