/*
 * Every public method wraps one MemberService call in an anonymous Call and passes it to request.
 * request builds a fresh service, lets the Call produce the Observable, binds the subscriber, then
 * runs the call on the io scheduler with results on the main thread. The Observable is built
 * inside request's try, so an exception thrown while building it, binding or subscribing goes to
 * the subscriber's onError.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.MemberService;
import com.galmetia.elife.model.AccumulatedPointsListModel;
import com.galmetia.elife.model.AvailablePointsModel;
import com.galmetia.elife.model.BannerListModel;
import com.galmetia.elife.model.CouponListResponseModel;
import com.galmetia.elife.model.GainTaskModel;
import com.galmetia.elife.model.GetAllCouponResponseModel;
import com.galmetia.elife.model.MsgResponseModel;
import com.galmetia.elife.model.PointsRewardTaskModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员中心相关的api (over {@link MemberService}): points, points tasks, coupons, sale messages.
 */
public class MemberApi {

    private static MemberService service() {
        return RetrofitHelper.newBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MemberService.class);
    }

    /**
     * Exceptions thrown while building the request go to subscriber.onError.
     */
    private interface Call<T> {
        /**
         * Receives the freshly built service and returns the not-yet-subscribed Observable for one
         * endpoint.
         */
        Observable<T> on(MemberService service);
    }

    private static <T> void request(RequestBinder binder, Call<T> call, Subscriber<T> subscriber) {
        try {
            // The Observable is built before binding, so if building throws, the subscriber gets
            // onError without ever being bound.
            Observable<T> observable = call.on(service());
            binder.bind(subscriber);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            // Only exceptions thrown synchronously in this block arrive here; failures of the
            // request itself come through the Observable on the main thread.
            subscriber.onError(e);
        }
    }

    /**
     * The simplest form of the pattern: the Call only names the endpoint and has no arguments to
     * capture.
     */
    public static void getAvailablePoints(RequestBinder binder, Subscriber<AvailablePointsModel> subscriber) {
        request(binder, new Call<AvailablePointsModel>() {
            public Observable<AvailablePointsModel> on(MemberService service) {
                return service.getAvailablePoints();
            }
        }, subscriber);
    }

    /**
     * pageIndex and pageSize are final so the anonymous Call can capture them; they go to the
     * service unchanged as ints.
     */
    public static void getPointsRecords(RequestBinder binder, final int pageIndex, final int pageSize, Subscriber<AccumulatedPointsListModel> subscriber) {
        request(binder, new Call<AccumulatedPointsListModel>() {
            public Observable<AccumulatedPointsListModel> on(MemberService service) {
                return service.getPointsRecords(pageIndex, pageSize);
            }
        }, subscriber);
    }

    public static void getPointsBanners(RequestBinder binder, Subscriber<BannerListModel> subscriber) {
        request(binder, new Call<BannerListModel>() {
            public Observable<BannerListModel> on(MemberService service) {
                return service.getPointsBanners();
            }
        }, subscriber);
    }

    /**
     * Banners and games share BannerListModel as their answer type.
     */
    public static void getPointsGames(RequestBinder binder, Subscriber<BannerListModel> subscriber) {
        request(binder, new Call<BannerListModel>() {
            public Observable<BannerListModel> on(MemberService service) {
                return service.getPointsGames();
            }
        }, subscriber);
    }

    public static void getPointsTasks(RequestBinder binder, final int pageIndex, final int pageSize, Subscriber<PointsRewardTaskModel> subscriber) {
        request(binder, new Call<PointsRewardTaskModel>() {
            public Observable<PointsRewardTaskModel> on(MemberService service) {
                return service.getPointsTasks(pageIndex, pageSize);
            }
        }, subscriber);
    }

    /**
     * The GainTaskModel is filled before request is called, outside its try, and the Call passes
     * that same object to receiveReward.
     */
    public static void receiveReward(RequestBinder binder, Long rewardTaskId, String taskType, Subscriber<Void> subscriber) {
        final GainTaskModel task = new GainTaskModel();
        task.setRewardTaskId(rewardTaskId);
        task.setTaskType(taskType);
        request(binder, new Call<Void>() {
            public Observable<Void> on(MemberService service) {
                return service.receiveReward(task);
            }
        }, subscriber);
    }

    public static void getCouponSummary(RequestBinder binder, Subscriber<GetAllCouponResponseModel> subscriber) {
        request(binder, new Call<GetAllCouponResponseModel>() {
            public Observable<GetAllCouponResponseModel> on(MemberService service) {
                return service.getCouponSummary();
            }
        }, subscriber);
    }

    /**
     * status is passed through unchanged, together with the paging values.
     */
    public static void getCoupons(RequestBinder binder, final int status, final int pageIndex, final int pageSize, Subscriber<CouponListResponseModel> subscriber) {
        request(binder, new Call<CouponListResponseModel>() {
            public Observable<CouponListResponseModel> on(MemberService service) {
                return service.getCoupons(status, pageIndex, pageSize);
            }
        }, subscriber);
    }

    /**
     * Sale messages page the same way as points records, with pageIndex and pageSize captured by
     * the Call.
     */
    public static void getSaleMessages(RequestBinder binder, final int pageIndex, final int pageSize, Subscriber<MsgResponseModel> subscriber) {
        request(binder, new Call<MsgResponseModel>() {
            public Observable<MsgResponseModel> on(MemberService service) {
                return service.getSaleMessages(pageIndex, pageSize);
            }
        }, subscriber);
    }
}
