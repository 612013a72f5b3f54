/*
 * For one trial goods code, fetches four things, each as a separate HiQuApi request bound to the
 * activity's request manager: the goods detail, the first reports, the first applicants, and
 * whether the user has applied. Each answer or failure goes straight to one activity method. No
 * request depends on another, so the four methods can be called in any order. Only checkApplyState
 * shows a loading state, and it hides that state first on both success and failure.
 */
package com.galmetia.elife.mvp.presenter;

import com.galmetia.elife.api.HiQuApi;
import com.galmetia.elife.model.HiQuTrialApplyStatusModel;
import com.galmetia.elife.model.HiQuTrialGoodsApplyUserListModel;
import com.galmetia.elife.model.HiQuTrialGoodsDetailModel;
import com.galmetia.elife.model.TrialReportModel;
import com.galmetia.elife.ui.activity.HiQuTrialGoodsDetailActivity;

/**
 * The trial goods detail with its first reports and its applicants, and the user's apply state.
 */
public class GoodsDetailPresenter {

    private HiQuTrialGoodsDetailActivity activity;

    public GoodsDetailPresenter(HiQuTrialGoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void loadGoodsDetail(String goodsCode) {
        HiQuApi.request(activity.getRequestManager(), HiQuApi.service().getTrialGoodsDetail(goodsCode),
                new HiQuApi.Result<HiQuTrialGoodsDetailModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs Result's own error handling first; then the empty
                        // state replaces the page.
                        super.onError(e);
                        activity.onEmptyState();
                    }

                    @Override
                    public void onNext(HiQuTrialGoodsDetailModel model) {
                        activity.showGoodsDetail(model);
                    }
                });
    }

    public void loadReports(String goodsCode) {
        HiQuApi.request(activity.getRequestManager(), HiQuApi.service().getTrialReports(goodsCode, 1, 2),
                new HiQuApi.Result<TrialReportModel>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.hideReports();
                    }

                    @Override
                    public void onNext(TrialReportModel model) {
                        // A null list hides the section just as a failure does. An empty but
                        // non-null list is still passed to showReports.
                        if (model.getList() == null) {
                            activity.hideReports();
                        } else {
                            activity.showReports(model.getList());
                        }
                    }
                });
    }

    public void loadApplyUsers(String goodsCode) {
        HiQuApi.request(activity.getRequestManager(), HiQuApi.service().getTrialApplyUsers(goodsCode, 1, 20),
                new HiQuApi.Result<HiQuTrialGoodsApplyUserListModel>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.hideApplyUsers();
                    }

                    @Override
                    public void onNext(HiQuTrialGoodsApplyUserListModel model) {
                        // The whole model goes to the activity without checks; unlike the reports
                        // path, there is no null-list test here.
                        activity.showApplyUsers(model);
                    }
                });
    }

    public void checkApplyState(String goodsCode) {
        activity.showLoading();
        HiQuApi.request(activity.getRequestManager(), HiQuApi.service().getTrialApplyStatus(goodsCode),
                new HiQuApi.Result<HiQuTrialApplyStatusModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the base error handling runs, so the spinner
                        // does not stay up after a failure.
                        activity.hideLoading();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HiQuTrialApplyStatusModel model) {
                        activity.hideLoading();
                        // Boolean.TRUE.equals treats a null goodsApply as "not applied" and avoids
                        // an unboxing error.
                        activity.onApplyStateLoaded(Boolean.TRUE.equals(model.getGoodsApply()));
                    }
                });
    }
}
