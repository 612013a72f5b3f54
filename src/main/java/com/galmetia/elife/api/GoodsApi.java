/*
 * Wraps the mall service's home-page calls: adverts, rolling messages, goods lists and prize
 * status. Each public method builds a fresh MallApi through service(), asks it for an Observable
 * and hands that to subscribe. subscribe binds the subscriber to the screen's RequestBinder, runs
 * the request on the io scheduler and delivers results on the Android main thread. Any exception
 * thrown while building the call or subscribing is caught and passed to the subscriber's onError
 * instead of reaching the caller.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.MallApi;
import com.galmetia.elife.model.GetAdvertiseResponseModel;
import com.galmetia.elife.model.GetGoodsListResponseModel;
import com.galmetia.elife.model.GoodsOrderEnum;
import com.galmetia.elife.model.IsWinPrizeModel;
import com.galmetia.elife.model.RollMessageModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import java.util.List;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 嗨玩商品相关的api (over {@link MallApi})
 */
public class GoodsApi {

    /**
     * The advert location of the home banner.
     */
    public static final String ADVERTISE_LOCATION_HOME = "1";

    /**
     * A new Retrofit instance and service proxy are built on every call; nothing is cached between
     * requests.
     */
    private static MallApi service() {
        return RetrofitHelper.newBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MallApi.class);
    }

    /**
     * Binding comes first so the binder already holds the subscriber when the request is started.
     */
    private static <T> void subscribe(RequestBinder binder, Observable<T> observable, Subscriber<T> subscriber) {
        binder.bind(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getAdvertises(RequestBinder binder, Subscriber<GetAdvertiseResponseModel> subscriber) {
        try {
            subscribe(binder, service().getAdvertise(ADVERTISE_LOCATION_HOME), subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    public static void getRollMessages(RequestBinder binder, Subscriber<List<RollMessageModel>> subscriber) {
        try {
            subscribe(binder, service().getRollMessage(), subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Every paging value is sent as a string: page 2, pageSize 20 and an order whose code is 1
     * send "2", "20" and "1". A null order throws NullPointerException at getCode, and the catch
     * turns that into onError.
     */
    public static void getGoodsList(RequestBinder binder, int page, int pageSize, GoodsOrderEnum order, Subscriber<GetGoodsListResponseModel> subscriber) {
        try {
            subscribe(binder, service().getGoodsListAll(String.valueOf(page), String.valueOf(pageSize), String.valueOf(order.getCode())), subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * The goods of one category; a null category gives all goods.
     */
    public static void getGoodsList(RequestBinder binder, int page, int pageSize, GoodsOrderEnum order, Long categoryId, Subscriber<GetGoodsListResponseModel> subscriber) {
        try {
            // Uses the four-argument getGoodsListAll and passes categoryId through as a boxed Long
            // rather than a string.
            subscribe(binder, service().getGoodsListAll(String.valueOf(page), String.valueOf(pageSize), String.valueOf(order.getCode()), categoryId), subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    public static void getWinPrizeStatus(RequestBinder binder, Subscriber<IsWinPrizeModel> subscriber) {
        try {
            subscribe(binder, service().isWinPrize(), subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
