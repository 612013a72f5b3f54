/*
 * Retrofit interface for the user account: registration, login and logout, phone existence checks,
 * login status, and checking, setting, updating and resetting both login and pay passwords. The
 * reset calls identify the user by phone plus SMS code, while the update calls send the old
 * password instead.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.LoginStatusModel;
import com.galmetia.elife.model.LoginUserInfoResponseModel;
import com.galmetia.elife.model.PayPasswordStatusModel;
import com.galmetia.elife.model.PayPasswordVerifyModel;
import com.galmetia.elife.model.UpdatePayPasswordModel;
import com.galmetia.elife.model.VerifyRegisterPhoneModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PayPasswordService {

    /**
     * Registration sets the login and pay passwords in one request and needs an SMS code. The type
     * and referrer values are passed through unchanged.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<Void> signUp(@Field("phone") String phone, @Field("password") String loginPassword,
            @Field("payPassword") String payPassword, @Field("smsCode") String smsCode,
            @Field("type") String type,
            @Field("referrer") String referrer);

    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginUserInfoResponseModel> login(@Field("phone") String phone,
            @Field("password") String password);


    /**
     * The phone number is a path segment, so it is part of the URL itself.
     */
    @GET("user/phone/exist/{phone}")
    Observable<VerifyRegisterPhoneModel> verifyRegisterPhone(@Path("phone") String phone);

    @GET("user/islogined")
    Observable<LoginStatusModel> getLoginStatus();

    @GET("user/password/pay/status")
    Observable<PayPasswordStatusModel> getPayPasswordStatus();

    /**
     * A GET, so the password is sent as the password query parameter instead of in a form body.
     */
    @GET("user/password/pay/check")
    Observable<PayPasswordVerifyModel> verifyPayPassword(@Query("password") String payPassword);

    /**
     * Needs no old password; the phone number plus SMS code authorize the reset.
     */
    @PUT("user/reset/password/login_password")
    @FormUrlEncoded
    Observable<Void> resetLoginPassword(@Field("phone") String phone, @Field("newPassword") String password,
            @Field("smsCode") String smsCode);

    /**
     * Needs the current login password along with the new one.
     */
    @PUT("user/password/login_password")
    @FormUrlEncoded
    Observable<Void> updateLoginPassword(@Field("password") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * Unlike the login-password update, this returns a body parsed into UpdatePayPasswordModel.
     */
    @PUT("user/password/pay_password")
    @FormUrlEncoded
    Observable<UpdatePayPasswordModel> updateTradePassword(@Field("password") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * POST sets the first pay password, while the PUT calls on the same path change it.
     */
    @POST("user/password/pay_password")
    @FormUrlEncoded
    Observable<Void> setPayPassword(@Field("password") String payPassword);

    @PUT("user/reset/password/pay_password")
    @FormUrlEncoded
    Observable<Void> resetPayPassword(@Field("phone") String phone, @Field("newPassword") String payPassword,
            @Field("smsCode") String smsCode);

    /**
     * Sends a single form field named logout.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<Void> logout(@Field("logout") String logout);
}
