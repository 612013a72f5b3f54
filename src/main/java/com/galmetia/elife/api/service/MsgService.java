/*
 * Declares one Retrofit GET that pages community messages, with the message type chosen by a path
 * segment.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.MsgResponseModel;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 社区消息：通知（notification）、回复（reply）、收到的赞（support）
 */
public interface MsgService {

    /**
     * type fills the first path segment, e.g. msg/reply/page/1?pageCount=20.
     */
    @GET("msg/{type}/page/{page}") Observable<MsgResponseModel> getMsgList(
            @Path("type") String type, @Path("page") int page, @Query("pageCount") int pageCount);
}
