/*
 * Loads the goods pictures for the report preview and sends the report, either new or edited,
 * through one shared send routine. The two submit paths differ only in which service call they
 * build. send shows the loading indicator, hides it on both outcomes, and shows the success dialog
 * only on success.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.HiQuApi;
import com.galmetia.elife.model.HiQuTrialGoodsDetailModel;
import com.galmetia.elife.model.HiQuTrialReportModel;
import com.galmetia.elife.ui.activity.HiQuTrialReportPreviewActivity;

import rx.Observable;

/**
 * Sends a new report, or the edited one under its id.
 */
public class ReportSubmitPresenter {

    private HiQuTrialReportPreviewActivity activity;

    public ReportSubmitPresenter(HiQuTrialReportPreviewActivity activity) {
        this.activity = activity;
    }

    public void loadGoodsDetail(String goodsCode) {
        HiQuApi.request(activity.getRequestManager(), HiQuApi.service().getTrialGoodsDetail(goodsCode),
                new HiQuApi.Result<HiQuTrialGoodsDetailModel>() {
                    @Override
                    public void onNext(HiQuTrialGoodsDetailModel model) {
                        activity.showGoodsPics(model);
                    }
                });
    }

    public void submitReport(HiQuTrialReportModel report) {
        send(HiQuApi.service().submitReport(report));
    }

    public void updateReport(HiQuTrialReportModel report) {
        // An edit depends on getReportId holding the id of the existing report. A new report goes
        // through submitReport and uses no id.
        send(HiQuApi.service().updateReport(report.getReportId(), report));
    }

    private void send(Observable<Void> call) {
        activity.showLoading();
        HiQuApi.request(activity.getRequestManager(), call, new HiQuApi.Result<Void>() {
            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                // Loading is hidden first, then HiQuApi.Result's own error handling still runs
                // through super.
                super.onError(e);
            }

            @Override
            public void onNext(Void nothing) {
                activity.hideLoading();
                activity.showSuccessDialog();
            }
        });
    }
}
