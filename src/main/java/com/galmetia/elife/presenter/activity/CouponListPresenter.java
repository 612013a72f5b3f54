package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.MemberApi;
import com.galmetia.elife.model.CouponListResponseModel;
import com.galmetia.elife.model.GetAllCouponResponseModel;
import com.galmetia.elife.ui.activity.CouponControlActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * My coupons: the count of each status (0 unused, 1 used, 2 overdue) and the coupons of one
 * status, 10 a page.
 */
public class CouponListPresenter {

    private static final int PAGE_SIZE = 10;

    private CouponControlActivity view;
    private int status;
    private int pageIndex = 1;
    private int loaded;
    private int total;
    private boolean loading;

    public CouponListPresenter(CouponControlActivity view) {
        this.view = view;
    }

    public boolean hasMoreData() {
        return loaded < total;
    }

    public void loadCouponCounts() {
        MemberApi.getCouponSummary(view.getRequestManager(), new Subscriber<GetAllCouponResponseModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(GetAllCouponResponseModel model) {
                view.showCouponCounts(model);
            }
        });
    }

    /**
     * A refresh loads the first page of the status; otherwise the next page of the status shown,
     * unless one is loading or none is left.
     */
    public void loadCoupons(final int status, final boolean refresh) {
        if (!refresh && (loading || !hasMoreData() || status != this.status)) {
            return;
        }
        final int page = refresh ? 1 : pageIndex + 1;
        this.status = status;
        loading = true;
        MemberApi.getCoupons(view.getRequestManager(), status, page, PAGE_SIZE, new Subscriber<CouponListResponseModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(CouponListResponseModel model) {
                // An answer for a status the user has left is dropped.
                if (status != CouponListPresenter.this.status) {
                    return;
                }
                loading = false;
                pageIndex = page;
                loaded = (refresh ? 0 : loaded) + model.getList().size();
                total = model.getPageInfo() == null ? loaded : model.getPageInfo().getTotal();
                view.appendCoupons(refresh, model);
            }
        });
    }
}
