/*
 * Pages moments for the all or the elite tab and sends likes. The public constructors bind one
 * fragment as both the request owner and the MomentsView, and fix the elite flag that picks the
 * endpoint. loadMoments updates page, loaded and total from each answer and clears loading in
 * onFinish, so hasMore and the in-flight guard decide whether a next page may start. The static
 * vote is shared with MomentsHistoryPresenter.
 */
package com.galmetia.elife.mvp.presenter;

import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.MomentModel;
import com.galmetia.elife.model.MomentsListModel;
import com.galmetia.elife.ui.fragment.AllMomentsFragment;
import com.galmetia.elife.ui.fragment.EliteMomentsFragment;

import java.util.List;

import rx.Observable;

/**
 * Pages of moments for the all and the elite tab, and likes. A next page is asked for only while
 * fewer moments than the total have arrived and none is loading.
 */
public class MomentsPresenter {

    /** What a moments tab shows. */
    public interface MomentsView {
        /**
         * isClear carries the refresh flag: true only for an answer to a refresh (page 1), false
         * for a next page.
         */
        void appendMoments(boolean isClear, List<MomentModel> moments);

        /** Stops the pull-to-refresh spinner. */
        void stopRefreshing();

        /** Rebinds the footer row. */
        void notifyListChanged();
    }

    private final BaseFragment fragment;
    private final MomentsView view;
    /**
     * True only through the EliteMomentsFragment constructor; it selects getEliteMoments over
     * getAllMoments for every load.
     */
    private final boolean elite;
    private int page;
    private int loaded;
    private int total;
    private boolean loading;

    public MomentsPresenter(AllMomentsFragment view) {
        // The fragment is passed as both arguments, so it must implement MomentsView as well as
        // extend BaseFragment.
        this(view, view, false);
    }

    public MomentsPresenter(EliteMomentsFragment view) {
        this(view, view, true);
    }

    private MomentsPresenter(BaseFragment fragment, MomentsView view, boolean elite) {
        this.fragment = fragment;
        this.view = view;
        this.elite = elite;
    }

    public boolean hasMore() {
        return loaded < total;
    }

    public void loadMoments(final boolean refresh) {
        // A refresh bypasses the guard; a next page needs no load in flight and loaded < total,
        // which is false until a first answer sets total.
        if (!refresh && (loading || !hasMore())) {
            return;
        }
        loading = true;
        // Page 1 for a refresh, else one past the last page answered; after page 2 has arrived,
        // target is 3.
        final int target = refresh ? 1 : page + 1;
        Observable<MomentsListModel> call = elite
                ? CommunityApi.moments().getEliteMoments(target, CommunityApi.PAGE_COUNT)
                : CommunityApi.moments().getAllMoments(target, CommunityApi.PAGE_COUNT);
        CommunityApi.request(fragment.getRequestManager(), call, new CommunityApi.Callback<MomentsListModel>() {
            @Override
            protected void onFinish() {
                loading = false;
                view.stopRefreshing();
                view.notifyListChanged();
            }

            @Override
            public void onNext(MomentsListModel model) {
                page = target;
                // With 40 loaded and a next page of 20, loaded becomes 60; a refresh of 20 resets
                // it to 20. Once loaded reaches total, hasMore turns false.
                loaded = (refresh ? 0 : loaded) + model.getList().size();
                total = model.getPageInfoDtoModel().getTotal();
                view.appendMoments(refresh, model.getList());
            }
        });
    }

    public void vote(String shareId) {
        vote(fragment, shareId);
    }

    /**
     * Sends the like under the fragment's request manager and ignores the answer, so no paging
     * state changes in either presenter.
     */
    static void vote(BaseFragment fragment, String shareId) {
        CommunityApi.request(fragment.getRequestManager(), CommunityApi.moments().vote(shareId),
                new CommunityApi.Callback<Void>() {
                    @Override
                    public void onNext(Void result) {
                    }
                });
    }
}
