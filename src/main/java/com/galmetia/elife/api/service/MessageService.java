/*
 * Retrofit interface for messages: paged listing by index, and a GET on message/0 that marks every
 * message read.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.MessageListModel;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 消息容器
 */
public interface MessageService {

    @GET("message/page/{pageIndex}") Observable<MessageListModel> getMessageList(
            @Path("pageIndex") int index, @Query("pageCount") int pageSize);

    @GET("message/0") Observable<Void> updateAllMessageStatusToRead();
}
