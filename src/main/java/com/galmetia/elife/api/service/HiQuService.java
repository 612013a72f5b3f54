/*
 * Declares the Retrofit requests for the HiQu section: the paged home feed, cart count, message
 * state, categories and goods, and the trial-goods flow. The trial flow goes from the trial list
 * to one goods' detail, reports, applicants and apply status, then to the POST that applies, the
 * user's own trials and the report they read, submit or update. Each request is sent when its
 * Observable is subscribed. Calls that return Void bring back no data, only success or failure.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.HiQuCategoryListModel;
import com.galmetia.elife.model.HiQuGoodsListModel;
import com.galmetia.elife.model.HiQuTrialApplicationModel;
import com.galmetia.elife.model.HiQuTrialApplyStatusModel;
import com.galmetia.elife.model.HiQuTrialGoodsApplyListModel;
import com.galmetia.elife.model.HiQuTrialGoodsApplyUserListModel;
import com.galmetia.elife.model.HiQuTrialGoodsDetailModel;
import com.galmetia.elife.model.HiQuTrialGoodsListModel;
import com.galmetia.elife.model.HiQuTrialReportModel;
import com.galmetia.elife.model.HiQuUIListModel;
import com.galmetia.elife.model.ImageUpTokenModel;
import com.galmetia.elife.model.MessageReadStatusModel;
import com.galmetia.elife.model.TrialReportModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * HiQu 优选: home views, goods, categories, trial goods, applications and trial reports
 */
public interface HiQuService {

    /**
     * Paged with pageIndex and pageSize query parameters, as are the goods, trial, report,
     * applicant and my-trial lists below.
     */
    @GET("hiqu/home") Observable<HiQuUIListModel> getHomeViews(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * The body is a bare JSON number parsed straight to Integer, with no wrapper model.
     */
    @GET("hiqu/cart/count") Observable<Integer> getCartCount();

    @GET("hiqu/message/state") Observable<MessageReadStatusModel> getMessageState();

    @GET("hiqu/category") Observable<HiQuCategoryListModel> getCategoryList();

    /** label is left out of the query when null. */
    @GET("hiqu/goods") Observable<HiQuGoodsListModel> getGoodsList(
            @Query("categoryCode") Long categoryCode,
            @Query("label") Long label,
            @Query("sortLabel") String sortLabel,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    @GET("hiqu/trial/goods") Observable<HiQuTrialGoodsListModel> getTrialGoodsList(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * goodsCode is URL-encoded into the path, and the reports, users and apply paths below hang
     * off the same hiqu/trial/goods/{goodsCode} prefix.
     */
    @GET("hiqu/trial/goods/{goodsCode}") Observable<HiQuTrialGoodsDetailModel> getTrialGoodsDetail(
            @Path("goodsCode") String goodsCode);

    @GET("hiqu/trial/goods/{goodsCode}/reports") Observable<TrialReportModel> getTrialReports(
            @Path("goodsCode") String goodsCode,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    @GET("hiqu/trial/goods/{goodsCode}/users") Observable<HiQuTrialGoodsApplyUserListModel> getTrialApplyUsers(
            @Path("goodsCode") String goodsCode,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * Apply status for one goods, read with the same goodsCode path as the detail; the application
     * itself goes through applyTrial as a JSON body, not through this path.
     */
    @GET("hiqu/trial/goods/{goodsCode}/apply") Observable<HiQuTrialApplyStatusModel> getTrialApplyStatus(
            @Path("goodsCode") String goodsCode);

    /**
     * The application model is serialized as the JSON request body; with a Void result, completion
     * or error is the only outcome the caller sees.
     */
    @POST("hiqu/trial/apply") Observable<Void> applyTrial(@Body HiQuTrialApplicationModel application);

    @GET("hiqu/trial/mine") Observable<HiQuTrialGoodsApplyListModel> getMyTrialGoods(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    @GET("hiqu/trial/report/{reportId}") Observable<HiQuTrialReportModel> getTrialReport(
            @Path("reportId") String reportId);

    /**
     * A new report is POSTed with no id, while updateReport PUTs the same model type to
     * hiqu/trial/report/{reportId}; both send the whole report as JSON.
     */
    @POST("hiqu/trial/report") Observable<Void> submitReport(@Body HiQuTrialReportModel report);

    @PUT("hiqu/trial/report/{reportId}") Observable<Void> updateReport(
            @Path("reportId") String reportId,
            @Body HiQuTrialReportModel report);

    /**
     * Fetches an upload token for report pictures; its path is outside the hiqu/ prefix.
     */
    @GET("uptoken/report") Observable<ImageUpTokenModel> getReportUpToken();
}
