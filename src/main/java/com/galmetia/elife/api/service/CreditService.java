package com.galmetia.elife.api.service;

import com.galmetia.elife.model.CreditAmountModel;
import com.galmetia.elife.model.CreditStatusModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 授信：认证状态、学生/上班族申请（credit/），可用额度（loan/）
 */
public interface CreditService {

    @GET("status") Observable<CreditStatusModel> getCreditStatus();

    @FormUrlEncoded @POST("student") Observable<Void> studentApplyForCredit(
            @Field("hasValidStudentId") int hasValidStudentId);

    @FormUrlEncoded @POST("worker") Observable<Void> workerApplyForCredit(
            @Field("hasValidWorkId") String hasValidWorkId);

    @GET("amount") Observable<CreditAmountModel> getCreditAmount();
}
