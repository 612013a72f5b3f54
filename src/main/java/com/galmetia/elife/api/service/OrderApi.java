/*
 * Retrofit interface that confirms an order's goods receipt; orderStatus=2 is fixed in the path
 * template for every call.
 */
package com.galmetia.elife.api.service;

import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 订单接口
 */
public interface OrderApi {

    @PUT("order/{orderCode}?orderStatus=2") Observable<Void> goodsReceipt(@Path("orderCode") String orderCode);
}
