/*
 * Retrofit interface for the marketplace: adverts by location, paged goods lists, the prize-win
 * notice and rolling messages.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.GetAdvertiseResponseModel;
import com.galmetia.elife.model.GetGoodsListResponseModel;
import com.galmetia.elife.model.IsWinPrizeModel;
import com.galmetia.elife.model.RollMessageModel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/** 云集市
 */

public interface MallApi {

    @GET("mall/playluckadvert/advert") Observable<GetAdvertiseResponseModel> getAdvertise(
            @Query("advertiseLocation") String advertiseLocation);


    /**
     * Both overloads call the same path; the second adds categoryId to filter by one category.
     * Retrofit leaves out a query parameter whose value is null.
     */
    @GET("mall/playluckgoods/goods/listAll") Observable<GetGoodsListResponseModel> getGoodsListAll(
            @Query("pageIndex") String pageIndex,
            @Query("pageSize") String pageSize,
            @Query("order") String order);

    /**
     * The goods of one category.
     */
    @GET("mall/playluckgoods/goods/listAll") Observable<GetGoodsListResponseModel> getGoodsListAll(
            @Query("pageIndex") String pageIndex,
            @Query("pageSize") String pageSize,
            @Query("order") String order,
            @Query("categoryId") Long categoryId);

    /**
     * Takes no parameters, so the server answers for the current session.
     */
    @GET("playluckorder/prize/notice") Observable<IsWinPrizeModel> isWinPrize();

    /**
     * The body is parsed directly into a list rather than into a wrapper model.
     */
    @GET("playluckorder/prize/roll") Observable<List<RollMessageModel>> getRollMessage();


}
