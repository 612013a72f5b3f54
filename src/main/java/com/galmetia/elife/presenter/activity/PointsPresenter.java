/*
 * Keeps a page cursor for the points history screen. refresh loads the usable points and then page
 * 1 whether that call succeeds or fails, and loadMore asks for the page after the last one that
 * arrived. pageIndex, loaded and total change only when a page succeeds. loading blocks a second
 * page request while one is in flight and is cleared on both outcomes.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.MemberApi;
import com.galmetia.elife.model.AccumulatedPointsListModel;
import com.galmetia.elife.model.AvailablePointsModel;
import com.galmetia.elife.ui.activity.AccumulatedPointsActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * Points history: the usable points and the records, 20 a page.
 */
public class PointsPresenter {

    private static final int PAGE_SIZE = 20;

    private AccumulatedPointsActivity view;
    /**
     * Last page that arrived. Before any page succeeds, loaded and total are both 0, so hasMore is
     * false and loadMore does nothing.
     */
    private int pageIndex = 1;
    private int loaded;
    private int total;
    private boolean loading;

    public PointsPresenter(AccumulatedPointsActivity view) {
        this.view = view;
    }

    public boolean hasMore() {
        return loaded < total;
    }

    /**
     * Reloads the usable points, then the first page of records.
     */
    public void refresh() {
        MemberApi.getAvailablePoints(view.getRequestManager(), new Subscriber<AvailablePointsModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
                // Page 1 is still requested when the points call fails, so the list does not
                // depend on the points header.
                loadPage(1);
            }

            @Override
            public void onNext(AvailablePointsModel model) {
                view.setAvailablePoints(model);
                loadPage(1);
            }
        });
    }

    public void loadMore() {
        if (!loading && hasMore()) {
            loadPage(pageIndex + 1);
        }
    }

    private void loadPage(final int page) {
        loading = true;
        MemberApi.getPointsRecords(view.getRequestManager(), page, PAGE_SIZE, new Subscriber<AccumulatedPointsListModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                view.hideRefresh();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(AccumulatedPointsListModel model) {
                loading = false;
                pageIndex = page;
                // A first page resets the count. For example, pages of 20, 20 and 7 records give
                // loaded values of 20, 40 and 47.
                loaded = (page == 1 ? 0 : loaded) + model.getIntegralList().size();
                // Without page info the total is set to what was loaded, so hasMore turns false
                // and paging stops. With page info, a total of 47 stops paging once loaded reaches
                // 47.
                total = model.getPageInfo() == null ? loaded : model.getPageInfo().getTotal();
                // The flag is true only for page 1, the case in which loaded was reset above.
                view.showPointsList(model, page == 1);
            }
        });
    }
}
