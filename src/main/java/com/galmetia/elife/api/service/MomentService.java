/*
 * Declares the Retrofit requests for shared orders: paged lists of all, elite and own moments,
 * paged prize goods, posting a new moment and voting for one. Each request is sent when its
 * Observable is subscribed, and the two writes return Void.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.CreateMomentModel;
import com.galmetia.elife.model.MomentsListModel;
import com.galmetia.elife.model.UserLuckFlowResponseModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 晒单
 */
public interface MomentService {

    /**
     * All four lists page the same way, page in the path and size as pageCount, e.g.
     * moment/elite/page/1?pageCount=20; prize goods parse into a different model.
     */
    @GET("moment/page/{page}") Observable<MomentsListModel> getAllMoments(
            @Path("page") int page, @Query("pageCount") int pageCount);

    @GET("moment/elite/page/{page}") Observable<MomentsListModel> getEliteMoments(
            @Path("page") int page, @Query("pageCount") int pageCount);

    @GET("moment/mine/page/{page}") Observable<MomentsListModel> getMineMoments(
            @Path("page") int page, @Query("pageCount") int pageCount);

    @GET("moment/prize/page/{page}") Observable<UserLuckFlowResponseModel> getPrizeGoods(
            @Path("page") int page, @Query("pageCount") int pageCount);

    /**
     * The new moment is serialized as the JSON request body.
     */
    @POST("moment") Observable<Void> createMoment(@Body CreateMomentModel moment);

    /**
     * A PUT with no body; the share id in the path alone picks the moment voted for.
     */
    @PUT("moment/{shareId}/vote") Observable<Void> vote(@Path("shareId") String shareId);
}
