/*
 * Fetches the category list through HiQuApi under the activity's request manager and hands it to
 * HiQuCategoryGoodsListActivity.showCategories; only the answer is handled here, and no failure
 * path is defined.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.HiQuApi;
import com.galmetia.elife.model.HiQuCategoryListModel;
import com.galmetia.elife.ui.activity.HiQuCategoryGoodsListActivity;

public class CategoryPresenter {

    private HiQuCategoryGoodsListActivity activity;

    public CategoryPresenter(HiQuCategoryGoodsListActivity activity) {
        this.activity = activity;
    }

    public void loadCategories() {
        HiQuApi.request(activity.getRequestManager(), HiQuApi.service().getCategoryList(),
                new HiQuApi.Result<HiQuCategoryListModel>() {
                    @Override
                    public void onNext(HiQuCategoryListModel model) {
                        activity.showCategories(model);
                    }
                });
    }
}
