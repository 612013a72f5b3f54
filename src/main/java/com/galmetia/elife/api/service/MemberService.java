/*
 * Declares the Retrofit requests for the member centre: available points and their paged records,
 * points banners and games, paged points tasks, claiming a task reward, a coupon summary, coupons
 * by status and paged sale messages. Each request is sent when its Observable is subscribed.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.AccumulatedPointsListModel;
import com.galmetia.elife.model.AvailablePointsModel;
import com.galmetia.elife.model.BannerListModel;
import com.galmetia.elife.model.CouponListResponseModel;
import com.galmetia.elife.model.GainTaskModel;
import com.galmetia.elife.model.GetAllCouponResponseModel;
import com.galmetia.elife.model.MsgResponseModel;
import com.galmetia.elife.model.PointsRewardTaskModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 会员中心: 积分, 积分任务, 优惠券, 促销消息
 */
public interface MemberService {

    @GET("member/integral") Observable<AvailablePointsModel> getAvailablePoints();

    /**
     * Paged by pageIndex and pageSize query parameters, as are the tasks and coupons below.
     */
    @GET("member/integral/records") Observable<AccumulatedPointsListModel> getPointsRecords(
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("member/integral/banners") Observable<BannerListModel> getPointsBanners();

    /**
     * Games parse into the same BannerListModel as the points banners above.
     */
    @GET("member/integral/games") Observable<BannerListModel> getPointsGames();

    @GET("member/integral/tasks") Observable<PointsRewardTaskModel> getPointsTasks(
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * The task model is sent as the JSON body; the Void result means only success or failure
     * reaches the caller.
     */
    @POST("member/integral/tasks/reward") Observable<Void> receiveReward(@Body GainTaskModel task);

    @GET("member/coupons/summary") Observable<GetAllCouponResponseModel> getCouponSummary();

    /**
     * status is sent as a plain int beside the paging values, e.g.
     * member/coupons?status=1&pageIndex=1&pageSize=10.
     */
    @GET("member/coupons") Observable<CouponListResponseModel> getCoupons(
            @Query("status") int status, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Unlike the lists above, the page index is a path segment, and the Java pageSize argument
     * goes out under the name pageCount.
     */
    @GET("message/sale/page/{pageIndex}") Observable<MsgResponseModel> getSaleMessages(
            @Path("pageIndex") int pageIndex, @Query("pageCount") int pageSize);
}
