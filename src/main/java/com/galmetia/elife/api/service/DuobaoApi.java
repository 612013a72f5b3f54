/*
 * Retrofit interface that confirms receipt of a Duobao prize, identified by goods code and period,
 * with a form-encoded PUT.
 */
package com.galmetia.elife.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

import rx.Observable;

/** 夺宝
 */
public interface DuobaoApi {

    @FormUrlEncoded
    @PUT("playluckorder/prize/sure")
    Observable<Void> duobaoGoodsReceipt(@Field("goodsCode") String goodsCode, @Field("period") String period);
}
