package com.galmetia.elife.presenter.impl;

import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.model.MsgResponseModel;
import com.galmetia.elife.ui.activity.NotificationCenterActivity;

/**
 * Pages of the community notifications. hasNextPage holds while the pages loaded so far are fewer
 * than the total the server reports; a next page is asked for only when none is loading.
 */
public class MsgListPresenter {

    public boolean hasNextPage = true;

    private final NotificationCenterActivity view;
    private int page;
    private boolean loading;

    public MsgListPresenter(NotificationCenterActivity view) {
        this.view = view;
    }

    public boolean canLoadMore() {
        return hasNextPage && !loading;
    }

    public void refresh() {
        load(1);
    }

    public void loadMore() {
        if (canLoadMore()) {
            load(page + 1);
        }
    }

    private void load(final int target) {
        loading = true;
        CommunityApi.request(view.getRequestManager(),
                CommunityApi.messages().getMsgList("notification", target, CommunityApi.PAGE_COUNT),
                new CommunityApi.Callback<MsgResponseModel>() {
                    @Override
                    protected void onFinish() {
                        loading = false;
                        view.stopRefreshing();
                    }

                    @Override
                    public void onNext(MsgResponseModel model) {
                        page = target;
                        hasNextPage = target * CommunityApi.PAGE_COUNT < model.getPageInfoDtoModel().getTotal();
                        view.onDataLoaded(model, target == 1);
                    }
                });
    }
}
