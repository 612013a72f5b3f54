/*
 * Declares the Retrofit GET requests for the group-buying mall: categories, adverts, marketing
 * icons, rush goods, hot goods and toasts. Each call returns an RxJava Observable that sends its
 * request when subscribed. The calls share no state, so they can run in any order.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.GroupMallAdResponseModel;
import com.galmetia.elife.model.GroupMallCategoryModel;
import com.galmetia.elife.model.GroupMallHotGoodsResponseModel;
import com.galmetia.elife.model.GroupMallToastResponseModel;
import com.galmetia.elife.model.MarketingIconsListModel;
import com.galmetia.elife.model.RushGoodsDayListModel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 团购商城
 */
public interface GroupMallService {

    @GET("groupmall/categories") Observable<GroupMallCategoryModel> getCategories();

    @GET("groupmall/adverts") Observable<GroupMallAdResponseModel> getAdverts();

    @GET("groupmall/icons") Observable<MarketingIconsListModel> getMarketingIcons();

    /**
     * The body is parsed as a bare JSON array into a list, not into a wrapper model.
     */
    @GET("groupmall/rushgoods") Observable<List<RushGoodsDayListModel>> getRushGoods();

    /**
     * Only this list is paged, with both values sent as query parameters, e.g.
     * groupmall/hotgoods?pageIndex=1&pageSize=20.
     */
    @GET("groupmall/hotgoods") Observable<GroupMallHotGoodsResponseModel> getHotGoods(
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("groupmall/toasts") Observable<GroupMallToastResponseModel> getToasts();
}
