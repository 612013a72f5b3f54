/*
 * Declares the Retrofit GET requests for inviting friends: the user's own code, the bounty, the
 * invite count, a paged invite list, banners and allowed days. Each request is sent when its
 * Observable is subscribed.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.BannerListModel;
import com.galmetia.elife.model.BountyModel;
import com.galmetia.elife.model.InviteCountModel;
import com.galmetia.elife.model.InviteListResponseModel;
import com.galmetia.elife.model.MineCodeModel;
import com.galmetia.elife.model.OrderedAllowDaysModel;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 邀请好友
 */
public interface InviteService {

    @GET("invite/code") Observable<MineCodeModel> getMineCode();

    @GET("invite/bounty") Observable<BountyModel> getBounty();

    @GET("invite/count") Observable<InviteCountModel> getInviteCount();

    /**
     * The page number is a path segment and the size is sent as pageCount, e.g.
     * invite/page/2?pageCount=10.
     */
    @GET("invite/page/{page}") Observable<InviteListResponseModel> getInviteList(
            @Path("page") int page, @Query("pageCount") int pageCount);

    @GET("invite/banner") Observable<BannerListModel> getBanners();

    @GET("invite/allowdays") Observable<OrderedAllowDaysModel> getOrderedAllowDays();
}
