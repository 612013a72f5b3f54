/*
 * Drives the group mall home page through GroupMallApi, binding each request to the view's request
 * manager. loadGoods pages the hot goods and keeps pageIndex, loading and morePages between calls.
 * loadHeaderData sends the banner, marketing icon and rush goods requests together, and each
 * answer reaches the view on its own. loadToastData shows the first toast entry. All errors go to
 * HttpErrorHandler; only the goods and rush requests also change the view on failure.
 */
package com.galmetia.elife.mvp.presenter;

import com.galmetia.elife.api.GroupMallApi;
import com.galmetia.elife.model.GroupMallAdResponseModel;
import com.galmetia.elife.model.GroupMallHotGoodsResponseModel;
import com.galmetia.elife.model.GroupMallToastResponseModel;
import com.galmetia.elife.model.MarketingIconsListModel;
import com.galmetia.elife.model.RushGoodsDayListModel;
import com.galmetia.elife.ui.fragment.GroupMallHomePageFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.util.List;

import rx.Subscriber;

/**
 * Group mall home: banners, marketing icons and rush goods (the header), hot goods 10 a page, and
 * the winners toast.
 */
public class GroupMallHomePresenter {

    private static final int PAGE_SIZE = 10;

    /**
     * This field is static, so every instance shares it and it outlives this presenter. It copies
     * morePages after each successful page.
     */
    public static boolean hasMore = true;

    private GroupMallHomePageFragment view;
    private int pageIndex;
    private boolean loading;
    private boolean morePages = true;

    public GroupMallHomePresenter(GroupMallHomePageFragment view) {
        this.view = view;
    }

    /**
     * The first page, or with loadMore the next one while more exist and none is loading.
     */
    public void loadGoods(final boolean loadMore) {
        if (loadMore && (loading || !morePages)) {
            return;
        }
        final int page = loadMore ? pageIndex + 1 : 1;
        loading = true;
        GroupMallApi.request(view.getRequestManager(), GroupMallApi.service().getHotGoods(page, PAGE_SIZE), new Subscriber<GroupMallHotGoodsResponseModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failure keeps pageIndex and morePages, so the next load-more asks for the same
                // page again.
                loading = false;
                view.stopRefresh();
                view.setLoadingVisible(false);
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(GroupMallHotGoodsResponseModel model) {
                loading = false;
                pageIndex = page;
                // A missing pageInfoDto counts as a total of 0, which ends paging.
                int total = model.getPageInfoDto() == null ? 0 : model.getPageInfoDto().getTotal();
                // Paging uses the server total, not the length of the page. With a total of 25,
                // page 2 gives 20 < 25 and continues; page 3 gives 30, which ends paging.
                morePages = page * PAGE_SIZE < total;
                hasMore = morePages;
                view.stopRefresh();
                view.setLoadingVisible(false);
                // The same appendGoods call serves both a refresh and a load-more, and it runs
                // before the loading footer item is removed.
                view.appendGoods(model.getList());
                view.removeLoadingItem();
            }
        });
    }

    public void loadHeaderData() {
        GroupMallApi.request(view.getRequestManager(), GroupMallApi.service().getAdverts(), new Subscriber<GroupMallAdResponseModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(GroupMallAdResponseModel model) {
                view.bindBanners(model.getList());
            }
        });
        // The icons request is sent without waiting for the adverts answer, so the three header
        // parts can arrive in any order.
        GroupMallApi.request(view.getRequestManager(), GroupMallApi.service().getMarketingIcons(), new Subscriber<MarketingIconsListModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(MarketingIconsListModel model) {
                view.bindMarketingIcons(model);
            }
        });
        loadRushGoods();
    }

    public void loadRushGoods() {
        GroupMallApi.request(view.getRequestManager(), GroupMallApi.service().getRushGoods(), new Subscriber<List<RushGoodsDayListModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only the rush goods hide their container on failure; a failed banner or icon
                // request leaves the view as it is.
                view.hideRushContainer();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(List<RushGoodsDayListModel> days) {
                view.bindRushGoods(days);
            }
        });
    }

    /**
     * Shows one winner of the list.
     */
    public void loadToastData() {
        GroupMallApi.request(view.getRequestManager(), GroupMallApi.service().getToasts(), new Subscriber<GroupMallToastResponseModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(GroupMallToastResponseModel model) {
                // Only the first entry is shown, and an empty list shows nothing.
                if (!model.getList().isEmpty()) {
                    view.showGroupMallToast(model.getList().get(0));
                }
            }
        });
    }
}
