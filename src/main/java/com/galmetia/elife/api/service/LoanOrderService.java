/*
 * Declares the Retrofit GET requests for loan orders: a paged list filtered by type, one order's
 * detail, and that order's stages. The last two take the order id as a path segment.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.LoanOrderDetailModel;
import com.galmetia.elife.model.LoanOrderListModel;
import com.galmetia.elife.model.LoanOrderStageListModel;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 借款单
 */
public interface LoanOrderService {

    /**
     * All three values are query parameters, e.g. order/list?page=1&type=0&pageSize=10.
     */
    @GET("order/list") Observable<LoanOrderListModel> getLoanOrderList(
            @Query("page") int page, @Query("type") int type, @Query("pageSize") int pageSize);

    @GET("order/{orderId}") Observable<LoanOrderDetailModel> getLoanOrderDetail(@Path("orderId") String orderId);

    @GET("order/{loanOrderId}/stages") Observable<LoanOrderStageListModel> getLoanOrderStageDetail(
            @Path("loanOrderId") String loanOrderId);
}
