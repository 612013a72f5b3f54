/*
 * Declares two form-encoded POSTs to the same device/android path, each sending the phone number
 * and the IMEI.
 */
package com.galmetia.elife.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 追踪相关API
 */
public interface YoumiTrackService {

    @FormUrlEncoded @POST("device/android") Observable<Void> youmiTrack(@Field("phone") String phone,
            @Field("imei") String imei, @Field("trackingId") String youmiTrackingId);

    /**
     * Same path as youmiTrack, but the third form field is userId instead of trackingId.
     */
    @FormUrlEncoded @POST("device/android")
    Observable<Void> youmiTrackForPay(@Field("phone") String phone,
            @Field("imei") String imei, @Field("userId") String userId);
}
