/*
 * Declares the Retrofit requests for withdrawing bounty: the form POST that withdraws to a bank
 * card, the paged history, the withdrawable balance and the withdraw rule.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.BountyModel;
import com.galmetia.elife.model.BountyWithdrawRuleModel;
import com.galmetia.elife.model.WithdrawHistoryResponseModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 赏金提现：可提现赏金与提现规则、提现到银行卡、提现记录
 */
public interface WithdrawService {

    /**
     * Form-encoded; money is sent as the string it is given, so the caller has to format it, and
     * the Void result reports only success or failure.
     */
    @FormUrlEncoded @POST("bounty/withdraw") Observable<Void> withdraw(@Field("bankCardNo") String bankCardNo,
            @Field("money") String money, @Field("braBankName") String braBankName,
            @Field("type") int type, @Field("bankCardId") String bankCardId);

    /**
     * Paged by page and pageSize query parameters.
     */
    @GET("bounty/withdraw/history") Observable<WithdrawHistoryResponseModel> getWithdrawHistory(
            @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("bounty/withdraw/balance") Observable<BountyModel> getBounty();

    @GET("bounty/withdraw/rule") Observable<BountyWithdrawRuleModel> getWithdrawRule();
}
