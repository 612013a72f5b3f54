package com.galmetia.elife.mvp.presenter;

import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.model.UserLuckFlowResponseModel;
import com.galmetia.elife.ui.fragment.MomentsPrizeGoodsFragment;

/**
 * Pages of the prizes the user won, each of which can get a moment. A next page is asked for
 * only while fewer prizes than the total have arrived and none is loading.
 */
public class PrizeGoodsPresenter {

    private final MomentsPrizeGoodsFragment view;
    private int page;
    private int loaded;
    private int total;
    private boolean loading;

    public PrizeGoodsPresenter(MomentsPrizeGoodsFragment view) {
        this.view = view;
    }

    public boolean hasMore() {
        return loaded < total;
    }

    public void loadData(final boolean refresh) {
        if (!refresh && (loading || !hasMore())) {
            return;
        }
        loading = true;
        final int target = refresh ? 1 : page + 1;
        CommunityApi.request(view.getRequestManager(),
                CommunityApi.moments().getPrizeGoods(target, CommunityApi.PAGE_COUNT),
                new CommunityApi.Callback<UserLuckFlowResponseModel>() {
                    @Override
                    protected void onFinish() {
                        loading = false;
                        view.hideRefreshing();
                        view.refreshAdapter();
                    }

                    @Override
                    public void onNext(UserLuckFlowResponseModel model) {
                        page = target;
                        loaded = (refresh ? 0 : loaded) + model.getList().size();
                        total = model.getPageInfoDtoModel().getTotal();
                        view.addPrizeGoods(refresh, model.getList());
                    }
                });
    }
}
