/*
 * Pages the sale messages through MemberApi ten at a time. It keeps the last loaded page, a
 * loading guard and hasNextPage. refresh loads page 1, and loadMore loads the page after
 * pageIndex, but only when nothing is in flight and more remain. The starting pageIndex depends on
 * whether the launching intent carried a first page.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.MemberApi;
import com.galmetia.elife.model.MsgResponseModel;
import com.galmetia.elife.ui.activity.SaleMsgActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.util.List;

import rx.Subscriber;

/**
 * Sale messages, 10 a page.
 */
public class SaleMsgPresenter {

    private static final int PAGE_SIZE = 10;

    public boolean hasNextPage = true;

    private SaleMsgActivity view;
    private int pageIndex;
    private boolean loading;

    public SaleMsgPresenter(SaleMsgActivity view) {
        this.view = view;
        // A screen started with a first page (SaleMsgActivity.start) continues at page 2.
        List<?> firstPage = (List<?>) view.getIntent().getSerializableExtra("msgList");
        // A missing extra and an empty list are treated alike. Without a first page, loadMore asks
        // for page 1.
        pageIndex = firstPage == null || firstPage.isEmpty() ? 0 : 1;
    }

    public boolean hasMore() {
        return hasNextPage;
    }

    public void refresh() {
        load(1);
    }

    public void loadMore() {
        if (!loading && hasNextPage) {
            load(pageIndex + 1);
        }
    }

    private void load(final int page) {
        loading = true;
        MemberApi.getSaleMessages(view.getRequestManager(), page, PAGE_SIZE, new Subscriber<MsgResponseModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The guard is cleared on failure too. Otherwise loadMore would not request again
                // after a failed page.
                loading = false;
                view.stopRefresh();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(MsgResponseModel model) {
                loading = false;
                pageIndex = page;
                // Missing page info counts as a total of 0, which makes hasNextPage false and
                // stops paging.
                int total = model.getPageInfoDtoModel() == null ? 0 : model.getPageInfoDtoModel().getTotal();
                // With 10 a page and a total of 25, page 2 gives 20 < 25, so more remain. Page 3
                // gives 30, so none remain.
                hasNextPage = page * PAGE_SIZE < total;
                view.onDataLoaded(model, page == 1);
            }
        });
    }
}
