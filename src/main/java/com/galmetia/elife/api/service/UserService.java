/*
 * Declares the Retrofit requests for the user's basic info and identity, for setting the identity,
 * and for updating the avatar.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.BasicUserInfoModel;
import com.galmetia.elife.model.UserIdentityModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 借贷账户：基本信息、头像（account/），身份：学生或上班族（wallet/）
 */
public interface UserService {

    @GET("info") Observable<BasicUserInfoModel> getBasicUserInfo();

    @GET("identity") Observable<UserIdentityModel> getUserIdentity();

    /**
     * userType is posted as a form field to the same identity path that the GET above reads.
     */
    @FormUrlEncoded @POST("identity") Observable<Void> setUserIdentity(@Field("userType") int userType);

    /**
     * A form-encoded POST whose avatar field carries the base64 string; the Void result reports
     * only success or failure.
     */
    @FormUrlEncoded @POST("avatar") Observable<Void> updateAvatar(@Field("avatar") String base64);
}
