/*
 * Retrofit interface that reads the user's basic info and updates the avatar value through a
 * form-encoded PUT.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.BasicUserInfoModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;

import rx.Observable;

public interface UserInfoApi {

    @GET("user/basic")
    Observable<BasicUserInfoModel> getBasicUserInfo();

    @FormUrlEncoded
    @PUT("user/avatar")
    Observable<Void> updateAvatar(@Field("avatar") String avatar);

}
