package com.galmetia.elife.api.service;

import com.galmetia.elife.model.SecurityQuestionCheckModel;
import com.galmetia.elife.model.SecurityQuestionListModel;
import com.galmetia.elife.model.SecurityQuestionStatusModel;
import com.galmetia.elife.model.UserSecurityQuestionModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 保密问题相关，检查、找回、获取保密问题列表等
 */
public interface SecurityQuestionService {

    /**
     * 获取保密问题状态
     */
    @GET("security/question/status") Observable<SecurityQuestionStatusModel>
    getSecurityQuestionStatus();

    /**
     * 设置保密问题
     * @param questionId 问题编号
     * @param question 问题内容
     * @param answer 用户的回答
     */
    @FormUrlEncoded @POST("security/question") Observable<Void>
    setSecurityQuestion(@Field("questionId") Integer questionId,
            @Field("question") String question, @Field("answer") String answer);

    /**
     * 获取保密问题列表
     */
    @GET("security/questions") Observable<SecurityQuestionListModel> getSecurityQuestionList();

    /**
     * 用户确认保密问题
     * @param questionId 问题编号
     * @param question 问题内容
     * @param answer 用户的回答
     */
    @FormUrlEncoded @POST("security/question/check") Observable<SecurityQuestionCheckModel>
    checkSecurityAnswer(@Field("questionId") Integer questionId,
            @Field("question") String question, @Field("answer") String answer);


    /**
     * 获取当前用户保密问题
     */
    @GET("security/question") Observable<UserSecurityQuestionModel> getUserSecurityQuestion();

    /**
     * 申请找回保密问题
     * @param device 手机唯一码
     */
    @FormUrlEncoded @POST("security/question/apply")
    Observable<Void> retrieveSecurityQuestion(@Field("device") String device);
}
