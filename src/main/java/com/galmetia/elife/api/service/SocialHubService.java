/*
 * Declares the Retrofit requests for a community member: the selectable interest labels, the
 * member info, and saving gender together with the chosen labels.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.community.model.MemberInfoModel;
import com.galmetia.elife.community.model.MemberLabelsModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * 社区会员：兴趣标签、性别与会员信息
 */
public interface SocialHubService {

    @GET("member/labels") Observable<MemberLabelsModel> getLabels();

    @GET("member/info") Observable<MemberInfoModel> getMemberInfo();

    /**
     * Sent as a form-encoded PUT; Retrofit leaves a null gender out of the form, and labelIds is
     * one string holding the ids.
     */
    @FormUrlEncoded
    @PUT("member/gender") Observable<Void> saveGender(
            @Field("gender") Integer gender, @Field("labelIds") String labelIds);
}
