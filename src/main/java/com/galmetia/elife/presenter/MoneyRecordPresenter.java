package com.galmetia.elife.presenter;

import com.galmetia.elife.api.PayApi;
import com.galmetia.elife.model.QJSMoneyRecordListModel;
import com.galmetia.elife.ui.activity.MoneyRecordActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class MoneyRecordPresenter {

    private MoneyRecordActivity view;

    /**
     * Page number sent with the next request. It starts at 1 and changes at the start of each
     * loadRecords call, before the request is sent; a next page that fails to come is asked for
     * again.
     */
    public int pageIndex = 1;

    public void setView(MoneyRecordActivity view) {
        this.view = view;
    }

    public void loadRecords(String userId, boolean isRefreshing) {
        view.showLoading();
        if (isRefreshing) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        // Requests 10 of the user's records per page. Both callbacks clear view.isLoading and
        // stop the refresh indicator.
        PayApi.getFundRecordList2(view.getRequestManager(), userId, pageIndex, 10, new Subscriber<QJSMoneyRecordListModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (!isRefreshing) {
                    pageIndex -= 1;
                }
                view.hideLoading();
                HttpErrorHandler.handleError(e);
                view.isLoading = false;
                if (view.refreshLayout.isRefreshing()) {
                    view.refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onNext(QJSMoneyRecordListModel model) {
                view.hideLoading();
                view.isLoading = false;
                if (view.refreshLayout.isRefreshing()) {
                    view.refreshLayout.setRefreshing(false);
                }
                view.showRecords(model.getList());
            }
        });
    }
}
