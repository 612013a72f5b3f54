/*
 * Loads one page of the trial center's goods for the page index and size the caller gives, keeping
 * no paging state of its own. The whole model goes to the activity. Only success is overridden, so
 * errors take HiQuApi.Result's default path.
 */
package com.galmetia.elife.presenter.impl;

import com.galmetia.elife.api.HiQuApi;
import com.galmetia.elife.model.HiQuTrialGoodsListModel;
import com.galmetia.elife.ui.activity.HiQuTrialCenterActivity;

public class TrialGoodsLoader {

    private HiQuTrialCenterActivity activity;

    public TrialGoodsLoader(HiQuTrialCenterActivity activity) {
        this.activity = activity;
    }

    public void loadTrialGoods(int pageIndex, int pageSize) {
        HiQuApi.request(activity.getRequestManager(), HiQuApi.service().getTrialGoodsList(pageIndex, pageSize),
                new HiQuApi.Result<HiQuTrialGoodsListModel>() {
                    @Override
                    public void onNext(HiQuTrialGoodsListModel model) {
                        activity.showTrialGoods(model);
                    }
                });
    }
}
