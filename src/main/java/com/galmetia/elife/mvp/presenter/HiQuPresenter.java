/*
 * Pages the HiQu home views through HiQuApi and reports the cart count and the unread message
 * state to the fragment. loadData starts again at page 1. loadMore asks for the page after
 * pageIndex, but only when hasMore is true and no load is running. Both use load, which updates
 * the paging state and then passes the items on with a flag that marks a new list. The cart and
 * message calls are separate and do not touch the paging state.
 */
package com.galmetia.elife.mvp.presenter;

import com.galmetia.elife.api.HiQuApi;
import com.galmetia.elife.model.HiQuUIListModel;
import com.galmetia.elife.model.MessageReadStatusModel;
import com.galmetia.elife.ui.fragment.HiQuFragment;

/**
 * Pages the HiQu home views; a page shorter than PAGE_SIZE is the last one.
 */
public class HiQuPresenter {

    private static final int PAGE_SIZE = 20;

    private HiQuFragment fragment;
    private int pageIndex = 1;
    private boolean hasMore = false;
    private boolean loading = false;

    public HiQuPresenter(HiQuFragment fragment) {
        this.fragment = fragment;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void loadData() {
        load(1);
    }

    public void loadMore() {
        if (hasMore && !loading) {
            load(pageIndex + 1);
        }
    }

    private void load(final int page) {
        loading = true;
        HiQuApi.request(fragment.getRequestManager(), HiQuApi.service().getHomeViews(page, PAGE_SIZE),
                new HiQuApi.Result<HiQuUIListModel>() {
                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        // A failure clears hasMore, so loadMore does nothing until a later
                        // loadData succeeds.
                        hasMore = false;
                        super.onError(e);
                        fragment.showNoDataAndStopRefreshing();
                    }

                    @Override
                    public void onNext(HiQuUIListModel model) {
                        loading = false;
                        pageIndex = page;
                        hasMore = model.getViewDtoList().size() >= PAGE_SIZE;
                        // page == 1 marks a new list; only loadData's request can have it, because
                        // loadMore always asks for page 2 or later.
                        fragment.updateItems(model.getViewDtoList(), page == 1);
                    }
                });
    }

    public void loadCartCount() {
        HiQuApi.request(fragment.getRequestManager(), HiQuApi.service().getCartCount(),
                new HiQuApi.Result<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        // A null count is shown as 0.
                        fragment.setCartCount(count == null ? 0 : count);
                    }
                });
    }

    public void loadMessageState() {
        HiQuApi.request(fragment.getRequestManager(), HiQuApi.service().getMessageState(),
                new HiQuApi.Result<MessageReadStatusModel>() {
                    @Override
                    public void onNext(MessageReadStatusModel model) {
                        // A null have flag hides the dot.
                        fragment.setMessageDotVisible(Boolean.TRUE.equals(model.getHave()));
                    }
                });
    }
}
