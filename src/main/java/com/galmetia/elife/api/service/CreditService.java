/*
 * Declares the credit and loan endpoints. Every path is relative with no leading slash, so it is
 * appended to the base URL the service is built with, which LendingApi sets to credit/ or loan/.
 * Form methods send @Field values, while saveBranch and borrow send their model as the request
 * body through the configured converter.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.BankBranchCityResponseListModel;
import com.galmetia.elife.model.BankBranchInfoRequestModel;
import com.galmetia.elife.model.BankBranchListModel;
import com.galmetia.elife.model.BankBranchProvinceResponseListModel;
import com.galmetia.elife.model.BankCardModel;
import com.galmetia.elife.model.BankCardSupportModel;
import com.galmetia.elife.model.CreditAmountModel;
import com.galmetia.elife.model.CreditStatusModel;
import com.galmetia.elife.model.LoanBorrowRequestModel;
import com.galmetia.elife.model.LoanRateModel;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 授信：认证状态、学生/上班族申请、还款银行卡（授权、解绑、开户支行）、充值（credit/），可用额度、分期试算与借款（loan/）
 */
public interface CreditService {

    @GET("status") Observable<CreditStatusModel> getCreditStatus();

    /**
     * The student flag is sent as an int, but the worker flag below is a String; each is written
     * into the form as its text.
     */
    @FormUrlEncoded @POST("student") Observable<Void> studentApplyForCredit(
            @Field("hasValidStudentId") int hasValidStudentId);

    @FormUrlEncoded @POST("worker") Observable<Void> workerApplyForCredit(
            @Field("hasValidWorkId") String hasValidWorkId);

    @GET("amount") Observable<CreditAmountModel> getCreditAmount();

    @GET("bankcard") Observable<BankCardModel> getBankCard();

    @POST("bankcard/unbind") Observable<Void> unbindBankCard();

    @GET("bankcard/support") Observable<BankCardSupportModel> getBankCardSupport();

    @FormUrlEncoded @POST("bankcard/auth/code") Observable<Void> sendAuthCode(@Field("phone") String phone);

    /**
     * amount travels as a String here. recharge's double, by contrast, is written in its default
     * text form, so 100 is sent as "100.0".
     */
    @FormUrlEncoded @POST("bankcard/auth") Observable<Void> authorize(@Field("amount") String amount,
            @Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded @POST("recharge") Observable<Void> recharge(@Field("amount") double amount);

    @GET("branch/provinces") Observable<BankBranchProvinceResponseListModel> getBranchProvinces(
            @Query("bankCardId") String bankCardId);

    @GET("branch/cities") Observable<BankBranchCityResponseListModel> getBranchCities(
            @Query("bankCardId") String bankCardId, @Query("provinceCode") String provinceCode);

    @GET("branch/list") Observable<BankBranchListModel> getBranches(@Query("bankCardId") String bankCardId,
            @Query("cityCode") String cityCode);

    /**
     * The model is serialised by the converter the Retrofit instance was built with; in LendingApi
     * that is Gson.
     */
    @POST("bankcard/branch") Observable<Void> saveBranch(@Body BankBranchInfoRequestModel branch);

    /**
     * borrowAmount is formatted the same way as recharge's double, and installmentType is sent as
     * its integer text.
     */
    @FormUrlEncoded @POST("rate") Observable<LoanRateModel> getLoanRate(@Field("borrowAmount") double borrowAmount,
            @Field("installmentType") int installmentType);

    @POST("borrow") Observable<Void> borrow(@Body LoanBorrowRequestModel borrow);
}
