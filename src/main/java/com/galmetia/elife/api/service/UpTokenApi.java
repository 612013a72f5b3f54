/*
 * Retrofit interface that fetches Qiniu upload tokens, one endpoint for card images and one for
 * certificate images.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.ImageUpTokenModel;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 获取UPTOKEN
 */
public interface UpTokenApi {

    @GET("uptoken/card") Observable<ImageUpTokenModel> getCardPicUpToken();

    @GET("uptoken/certificates") Observable<ImageUpTokenModel> getCreditPicUpToken();
}
