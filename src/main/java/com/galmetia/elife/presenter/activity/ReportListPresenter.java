/*
 * Asks the HiQu service for page 1 with a size of 1000, so one request covers up to 1000 reports
 * of the item, and hands the list to the activity. Only onNext is overridden, so failures take
 * HiQuApi.Result's own handling.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.HiQuApi;
import com.galmetia.elife.model.ReportItemModel;
import com.galmetia.elife.model.TrialReportModel;
import com.galmetia.elife.ui.activity.HiQuTrialReportListActivity;

import java.util.ArrayList;

/**
 * All trial reports of one goods item.
 */
public class ReportListPresenter {

    private HiQuTrialReportListActivity activity;

    public ReportListPresenter(HiQuTrialReportListActivity activity) {
        this.activity = activity;
    }

    public void loadReports(String goodsCode) {
        HiQuApi.request(activity.getRequestManager(), HiQuApi.service().getTrialReports(goodsCode, 1, 1000),
                new HiQuApi.Result<TrialReportModel>() {
                    @Override
                    public void onNext(TrialReportModel model) {
                        // A null list is replaced by an empty one, so the activity receives a list
                        // in every successful case.
                        activity.showReports(model.getList() == null ? new ArrayList<ReportItemModel>() : model.getList());
                    }
                });
    }
}
