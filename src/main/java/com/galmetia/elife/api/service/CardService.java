/*
 * Retrofit interface for the card holder: pages through cards, lists card type names, and adds,
 * edits and deletes cards by id.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.CardHolderListModel;
import com.galmetia.elife.model.CardTypeNameListModel;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 卡包
 */
public interface CardService {

    /**
     * The page number is a path segment, while the page size and classifyType go as query
     * parameters.
     */
    @GET("card/page/{page}") Observable<CardHolderListModel> getCardList(
            @Path("page") String pageNum, @Query("pageCount") int pageSize,
            @Query("classifyType") String classifyType);

    @GET("card/types") Observable<CardTypeNameListModel> getCardTypeNameList(
            @Query("classifyType") String classifyType);

    @FormUrlEncoded @POST("card") Observable<Void> addCard(@Field("cardUrl") String cardUrl,
            @Field("cardType") String cardType,
            @Field("remark") String cardRemark, @Field("userCardName") String cardName);

    /**
     * The last argument, cardNo, is sent in the userCardName field, the same field addCard uses
     * for the card name.
     */
    @FormUrlEncoded @PUT("card/{cardId}") Observable<Void> editCard(@Path("cardId") String cardId,
            @Field("cardUrl") String cardUrl, @Field("cardType") String cardType,
            @Field("remark") String cardRemark, @Field("userCardName") String cardNo);

    @DELETE("card/{cardId}") Observable<Void> deleteCard(@Path("cardId") String cardId);
}
