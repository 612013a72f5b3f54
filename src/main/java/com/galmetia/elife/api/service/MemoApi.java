/*
 * Retrofit interface for memos: paged listing plus create, edit and delete, where each memo has a
 * title and content.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.MemoListModel;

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
 * 备忘录
 */
public interface MemoApi {

    /**
     * The page number goes in the path and the page size in the pageCount query.
     */
    @GET("memo/page/{page}") Observable<MemoListModel> getMemoList(@Path("page") String pageNum,
            @Query("pageCount") int pageSize);

    @FormUrlEncoded @POST("memo")
    Observable<Void> addMemo(@Field("title") String memoTitle, @Field("content") String memoContent);

    /**
     * The memo id picks the target in the path, while the new title and content are sent as form
     * fields.
     */
    @FormUrlEncoded @PUT("memo/{memoId}")
    Observable<Void> editMemo(@Path("memoId") String memoId, @Field("title") String memoTitle,
            @Field("content") String memoContent);

    @DELETE("memo/{memoId}") Observable<Void> deleteMemo(@Path("memoId") String memoId);
}
