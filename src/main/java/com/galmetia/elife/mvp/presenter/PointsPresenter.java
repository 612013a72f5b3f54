/*
 * Drives the points park screen of PointsParkActivity: the usable points, the banners followed by
 * the points games, a paged list of reward tasks, and the claim of a reward. Each request goes
 * through MemberApi with a Subscriber that passes errors to HttpErrorHandler. Task paging keeps
 * pageIndex, loaded and total from each answer, plus a loading flag that is set before the request
 * and cleared on answer or error; loadMore uses them to refuse a second load or one past the end.
 * A claimed reward reloads the points and the first task page.
 */
package com.galmetia.elife.mvp.presenter;

import com.galmetia.elife.api.MemberApi;
import com.galmetia.elife.model.AvailablePointsModel;
import com.galmetia.elife.model.BannerListModel;
import com.galmetia.elife.model.PointsRewardTaskModel;
import com.galmetia.elife.ui.activity.PointsParkActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * Points park: the usable points, the banners, the points games and the reward tasks, and the
 * claim of a task's reward.
 */
public class PointsPresenter {

    /**
     * Tasks per page sent to getPointsTasks.
     */
    private static final int PAGE_SIZE = 10;

    private PointsParkActivity view;
    /**
     * Last task page answered; only a successful answer moves it.
     */
    private int pageIndex = 1;
    private int loaded;
    private int total;
    private boolean loading;

    public PointsPresenter(PointsParkActivity view) {
        this.view = view;
    }

    public boolean hasMore() {
        return loaded < total;
    }

    public void loadPoints() {
        MemberApi.getAvailablePoints(view.getRequestManager(), new Subscriber<AvailablePointsModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(AvailablePointsModel model) {
                view.setAvailablePoints(model);
            }
        });
    }

    /**
     * The banners, then the games row.
     */
    public void loadBanners() {
        MemberApi.getPointsBanners(view.getRequestManager(), new Subscriber<BannerListModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
                // The games load whether the banners arrive or fail, so a banner failure does not
                // skip the games row.
                loadGames();
            }

            @Override
            public void onNext(BannerListModel model) {
                view.showBanners(model);
                loadGames();
            }
        });
    }

    private void loadGames() {
        MemberApi.getPointsGames(view.getRequestManager(), new Subscriber<BannerListModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the game row is hidden rather than left empty.
                view.hideGameLayout();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(BannerListModel model) {
                view.showPointGames(model);
            }
        });
    }

    public void loadTasks() {
        loadTasks(1);
    }

    public void loadMore() {
        // Before any task answer total is 0, so loadMore does nothing until loadTasks has returned
        // a page.
        if (!loading && hasMore()) {
            loadTasks(pageIndex + 1);
        }
    }

    private void loadTasks(final int page) {
        // Set without a guard, so loadTasks() for page 1 runs even while a next page is loading.
        loading = true;
        MemberApi.getPointsTasks(view.getRequestManager(), page, PAGE_SIZE, new Subscriber<PointsRewardTaskModel>() {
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
            public void onNext(PointsRewardTaskModel model) {
                loading = false;
                pageIndex = page;
                // Page 1 resets the count: after 20 loaded, a page-1 answer of 10 gives 10, while
                // a page-3 answer of 10 gives 30.
                loaded = (page == 1 ? 0 : loaded) + model.getList().size();
                // Without page info, total equals loaded, so hasMore turns false and no further
                // page is asked for.
                total = model.getPageInfoDto() == null ? loaded : model.getPageInfoDto().getTotal();
                view.hideRefresh();
                // The second argument is true only for pages after the first, which tells the view
                // the tasks extend the list.
                view.showTasks(model, page > 1);
            }
        });
    }

    /**
     * Claims the reward of a completed task, then reloads the points and the tasks.
     *
     * @param taskType "common" or "daily"
     */
    public void receiveReward(Long rewardTaskId, String taskType) {
        MemberApi.receiveReward(view.getRequestManager(), rewardTaskId, taskType, new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                // The reload sits in onCompleted, not in onNext, so it depends on the stream
                // completing; an error only reports.
                loadPoints();
                loadTasks();
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(Void result) {
            }
        });
    }
}
