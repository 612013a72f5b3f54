/*
 * Pages through the user's own moments for MomentsHistoryFragment and forwards likes. loadData
 * asks CommunityApi for a page. Its callback's onNext records the page number, the running count
 * and the server total, then hands the list to the fragment. Its onFinish clears the loading flag
 * and refreshes the view. hasMore compares the two counters, and vote reuses the static helper in
 * MomentsPresenter.
 */
package com.galmetia.elife.mvp.presenter;

import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.model.MomentsListModel;
import com.galmetia.elife.ui.fragment.MomentsHistoryFragment;

/**
 * Pages of the user's own moments, and likes. A next page is asked for only while fewer moments
 * than the total have arrived and none is loading.
 */
public class MomentsHistoryPresenter {

    private final MomentsHistoryFragment view;
    private int page;
    private int loaded;
    private int total;
    private boolean loading;

    public MomentsHistoryPresenter(MomentsHistoryFragment view) {
        this.view = view;
    }

    public boolean hasMore() {
        return loaded < total;
    }

    public void loadData(final boolean refresh) {
        // A refresh always proceeds, even while a page loads; a next-page call is dropped while
        // one is in flight or when loaded has reached total. Before the first answer both counters
        // are 0, so only a refresh can start loading.
        if (!refresh && (loading || !hasMore())) {
            return;
        }
        loading = true;
        final int target = refresh ? 1 : page + 1;
        CommunityApi.request(view.getRequestManager(),
                CommunityApi.moments().getMineMoments(target, CommunityApi.PAGE_COUNT),
                new CommunityApi.Callback<MomentsListModel>() {
                    @Override
                    protected void onFinish() {
                        loading = false;
                        view.hideRefreshing();
                        view.refreshAdapter();
                    }

                    @Override
                    public void onNext(MomentsListModel model) {
                        // page moves only on an answer, so a failed next page leaves it unchanged
                        // and the same page is asked for again.
                        page = target;
                        // A refresh restarts the count: with 20 loaded and a refresh returning 10,
                        // loaded becomes 10, while a next page of 10 would make it 30.
                        loaded = (refresh ? 0 : loaded) + model.getList().size();
                        total = model.getPageInfoDtoModel().getTotal();
                        view.addMoments(refresh, model.getList());
                    }
                });
    }

    public void vote(String shareId) {
        MomentsPresenter.vote(view, shareId);
    }
}
