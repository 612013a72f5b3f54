/*
 * Fills the static TrialReportStore.report that the report form works on. loadGoods copies the
 * goods code, name and three picture URLs from the trial goods detail into the report already
 * stored. loadReport instead replaces the whole report with the one fetched by id, then has the
 * fragment fill its form.
 */
package com.galmetia.elife.mvp.presenter;

import com.galmetia.elife.api.HiQuApi;
import com.galmetia.elife.data.TrialReportStore;
import com.galmetia.elife.model.HiQuTrialGoodsDetailModel;
import com.galmetia.elife.model.HiQuTrialReportModel;
import com.galmetia.elife.ui.fragment.HiQuTrialReportFragment;

/**
 * Fills the shared report: a new one from the trial goods, or an existing one to edit.
 */
public class TrialReportPresenter {

    private HiQuTrialReportFragment fragment;

    public TrialReportPresenter(HiQuTrialReportFragment fragment) {
        this.fragment = fragment;
    }

    public void loadGoods(final String goodsCode) {
        HiQuApi.request(fragment.getRequestManager(), HiQuApi.service().getTrialGoodsDetail(goodsCode),
                new HiQuApi.Result<HiQuTrialGoodsDetailModel>() {
                    @Override
                    public void onNext(HiQuTrialGoodsDetailModel goods) {
                        // Writes into whatever report the store already holds, leaving its other
                        // fields as they were; the fragment is not called here.
                        TrialReportStore.report.setGoodsCode(goodsCode);
                        TrialReportStore.report.setGoodsName(goods.getGoodsName());
                        TrialReportStore.report.setGoodsPicUrl1(goods.getGoodsPicUrl1());
                        TrialReportStore.report.setGoodsPicUrl2(goods.getGoodsPicUrl2());
                        TrialReportStore.report.setGoodsPicUrl3(goods.getGoodsPicUrl3());
                    }
                });
    }

    public void loadReport(String reportId) {
        HiQuApi.request(fragment.getRequestManager(), HiQuApi.service().getTrialReport(reportId),
                new HiQuApi.Result<HiQuTrialReportModel>() {
                    @Override
                    public void onNext(HiQuTrialReportModel report) {
                        // Replaces the shared object, so a reference to the previous report held
                        // elsewhere no longer matches the store.
                        TrialReportStore.report = report;
                        // Runs on the newly stored report before the form is filled; any return
                        // value is ignored.
                        TrialReportStore.getReportContent();
                        fragment.fillFormFromReport();
                    }
                });
    }
}
