/*
 * Keeps the paging state for one goods list. load asks HiQuApi for either the first page or the
 * page after pageIndex, records that page on success, and passes the result to the fragment with a
 * first-page flag. Both loadGoods overloads go through load; the first one passes no label.
 */
package com.galmetia.elife.mvp.presenter;

import com.galmetia.elife.api.HiQuApi;
import com.galmetia.elife.model.HiQuGoodsListModel;
import com.galmetia.elife.ui.fragment.HiQuGoodsListFragment;

/**
 * Pages the HiQu goods of one category, optionally of one label, in the selected order.
 */
public class GoodsPresenter {

    private static final int PAGE_SIZE = 20;

    private HiQuGoodsListFragment fragment;
    private int pageIndex = 1;
    private boolean hasMore = false;
    private boolean loading = false;

    public GoodsPresenter(HiQuGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void loadGoods(Long categoryCode, String selectedLabel, boolean isFirstPage) {
        load(categoryCode, null, selectedLabel, isFirstPage);
    }

    public void loadGoods(Long categoryCode, long label, String selectedLabel, boolean isFirstPage) {
        load(categoryCode, label, selectedLabel, isFirstPage);
    }

    private void load(Long categoryCode, Long label, String selectedLabel, final boolean isFirstPage) {
        // A first-page request is always sent, even while another load is running. A next-page
        // request needs hasMore to be true and no load in flight.
        if (!isFirstPage && (!hasMore || loading)) {
            return;
        }
        final int page = isFirstPage ? 1 : pageIndex + 1;
        loading = true;
        HiQuApi.request(fragment.getRequestManager(),
                HiQuApi.service().getGoodsList(categoryCode, label, selectedLabel, page, PAGE_SIZE),
                new HiQuApi.Result<HiQuGoodsListModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failure keeps pageIndex and hasMore, so the next load-more retries the
                        // same page.
                        loading = false;
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HiQuGoodsListModel model) {
                        loading = false;
                        pageIndex = page;
                        // A full page means more may follow. For example, 20 items sets hasMore
                        // and 19 items clears it.
                        hasMore = model.getList().size() >= PAGE_SIZE;
                        fragment.appendGoods(model, isFirstPage);
                    }
                });
    }
}
