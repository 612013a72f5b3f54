/*
 * Loads the user's trial applications in one request for page 1 with up to 1000 entries and passes
 * the list to the activity as returned. Failures take HiQuApi.Result's default handling.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.HiQuApi;
import com.galmetia.elife.model.HiQuTrialGoodsApplyListModel;
import com.galmetia.elife.ui.activity.MineHiQuTrialGoodsActivity;

/**
 * The user's trial applications.
 */
public class TrialGoodsPresenter2 {

    private MineHiQuTrialGoodsActivity activity;

    public TrialGoodsPresenter2(MineHiQuTrialGoodsActivity activity) {
        this.activity = activity;
    }

    public void loadTrialGoods() {
        HiQuApi.request(activity.getRequestManager(), HiQuApi.service().getMyTrialGoods(1, 1000),
                new HiQuApi.Result<HiQuTrialGoodsApplyListModel>() {
                    @Override
                    public void onNext(HiQuTrialGoodsApplyListModel model) {
                        activity.setGoods(model.getList());
                    }
                });
    }
}
