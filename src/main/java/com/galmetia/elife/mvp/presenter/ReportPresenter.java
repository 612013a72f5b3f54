/*
 * Loads one trial report by id through HiQuApi for HiQuTrialReportActivity and passes it to
 * showReport. Only onNext is overridden, so nothing in this class reacts to a failed load.
 */
package com.galmetia.elife.mvp.presenter;

import com.galmetia.elife.api.HiQuApi;
import com.galmetia.elife.model.HiQuTrialReportModel;
import com.galmetia.elife.ui.activity.HiQuTrialReportActivity;

public class ReportPresenter {

    private HiQuTrialReportActivity activity;

    public ReportPresenter(HiQuTrialReportActivity activity) {
        this.activity = activity;
    }

    public void loadReport(String reportId) {
        HiQuApi.request(activity.getRequestManager(), HiQuApi.service().getTrialReport(reportId),
                new HiQuApi.Result<HiQuTrialReportModel>() {
                    @Override
                    public void onNext(HiQuTrialReportModel model) {
                        activity.showReport(model);
                    }
                });
    }
}
