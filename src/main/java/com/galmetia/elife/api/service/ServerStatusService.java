/*
 * Declares a single Retrofit GET that reads the server status and sends it when the returned
 * Observable is subscribed.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.ServerStatusModel;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 查询服务器状态
 */
public interface ServerStatusService {

    @GET("server/status") Observable<ServerStatusModel> getServerStatus();
}
