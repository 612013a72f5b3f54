/*
 * Retrofit interface that asks the server about updates, sending the current version code and
 * device type as query parameters.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.VersionInfoModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 版本更新
 */
public interface VersionApi {

    @GET("about/version") Observable<VersionInfoModel> checkUpdate(
            @Query("versionCode") String currentVersion,
            @Query("deviceType") String deviceType);
}
