package com.galmetia.elife.api.service;

import com.galmetia.elife.model.VerifySMSCodeModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 短信相关
 */
public interface SmsService {

    /**
     * 发送短信验证码
     *
     * @param type 短信类型
     */
    @FormUrlEncoded @POST("sms") Observable<Void> getSMSCode(@Field("platformCode") String platformCode,
            @Field("phone") String phoneNum, @Field("type") String type);

    /**
     * 验证短信验证码
     *
     * @param phoneNum 手机号
     * @param smsCode 验证码
     * @param type 短信类型
     */
    @FormUrlEncoded @POST("sms/verify") Observable<VerifySMSCodeModel> verifySMSCode(
            @Field("phone") String phoneNum, @Field("smsCode") String smsCode,
            @Field("type") String type);
}
