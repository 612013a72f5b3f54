/*
 * Retrofit interface for the about section: posts user feedback as a form field and fetches the
 * list of supported cities.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.SupportCityListModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/** 关于e生活
 */
public interface AboutApi {

    @FormUrlEncoded
    @POST("about/feedback")
    Observable<Void> userFeedback(@Field("content") String content);

    @GET("qianmi/wc/citylist") Observable<SupportCityListModel> getSDMSupportCityList();

}
