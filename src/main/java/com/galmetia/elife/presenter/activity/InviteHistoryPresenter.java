/*
 * Loads invited friends for InviteHistoryActivity a page at a time. loadInviteHistory zips the
 * invite counts with page 1 of the list into one answer, resets the paging state from it and
 * passes both to showSummary. loadMore then asks for page + 1 while loaded < total and no load is
 * in flight. onFinish clears the loading flag in both paths, and only the first-page path stops
 * the refresh indicator.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.model.InviteCountModel;
import com.galmetia.elife.model.InviteListResponseModel;
import com.galmetia.elife.ui.activity.InviteHistoryActivity;

import rx.Observable;
import rx.functions.Func2;

/**
 * Invited friends, a page at a time. The first page comes with the month and total counts; a
 * next page is asked for only while fewer rows than the total have arrived and none is loading.
 */
public class InviteHistoryPresenter {

    private final InviteHistoryActivity view;
    private int page;
    private int loaded;
    private int total;
    private boolean loading;

    public InviteHistoryPresenter(InviteHistoryActivity view) {
        this.view = view;
    }

    public boolean hasMore() {
        return loaded < total;
    }

    public void loadInviteHistory() {
        // No guard here: a refresh always starts, even while loadMore is pending.
        loading = true;
        // zip emits only when both requests have answered, pairing one count with one list, so the
        // summary and page 1 arrive together.
        Observable<Object[]> both = Observable.zip(CommunityApi.invites().getInviteCount(),
                CommunityApi.invites().getInviteList(1, CommunityApi.PAGE_COUNT),
                new Func2<InviteCountModel, InviteListResponseModel, Object[]>() {
                    @Override
                    public Object[] call(InviteCountModel count, InviteListResponseModel list) {
                        return new Object[]{count, list};
                    }
                });
        CommunityApi.request(view.getRequestManager(), both, new CommunityApi.Callback<Object[]>() {
            @Override
            protected void onFinish() {
                loading = false;
                view.stopRefresh();
            }

            @Override
            public void onNext(Object[] result) {
                // The array keeps zip's argument order: index 0 is the count, index 1 the list.
                InviteListResponseModel list = (InviteListResponseModel) result[1];
                // Paging restarts from this first page: with 20 rows in and a total of 45, hasMore
                // is true and loadMore next asks for page 2.
                page = 1;
                loaded = list.getList().size();
                total = list.getPageInfo().getTotal();
                view.showSummary((InviteCountModel) result[0], list);
            }
        });
    }

    public void loadMore() {
        if (loading || !hasMore()) {
            return;
        }
        loading = true;
        CommunityApi.request(view.getRequestManager(),
                CommunityApi.invites().getInviteList(page + 1, CommunityApi.PAGE_COUNT),
                new CommunityApi.Callback<InviteListResponseModel>() {
                    @Override
                    protected void onFinish() {
                        loading = false;
                    }

                    @Override
                    public void onNext(InviteListResponseModel list) {
                        // page advances only on an answer, so a failed next page is asked for
                        // again; after page 1 of 20 rows, a page 2 of 20 gives page 2 and loaded
                        // 40, still below 45.
                        page++;
                        loaded += list.getList().size();
                        total = list.getPageInfo().getTotal();
                        view.appendHistory(list);
                    }
                });
    }
}
