/*
 * Holds the state of a home screen and loads it through a fixed chain of requests: advertisements,
 * then roll messages, then five recommended goods, then the first page of goods, after which
 * refreshView pushes every list to the view at once. Each link starts the next one from both
 * onNext and onError, so one failed request leaves its list as it was and never stops the chain.
 * Separate paging loads send results straight to the view, and a timer cycles roll messages
 * through a TextSwitcher. The loading and hasMore flags are kept here with public accessors.
 */
package com.galmetia.elife.presenter2;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextSwitcher;

import com.galmetia.elife.R;
import com.galmetia.elife.api.GoodsApi;
import com.galmetia.elife.model.AdvertiseModel;
import com.galmetia.elife.model.GetAdvertiseResponseModel;
import com.galmetia.elife.model.GetGoodsListResponseModel;
import com.galmetia.elife.model.GoodsModel;
import com.galmetia.elife.model.GoodsOrderEnum;
import com.galmetia.elife.model.RollMessageModel;
import com.galmetia.elife.ui.fragment.HaiWanFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class HomePresenter {

    /**
     * These four lists are cleared and refilled in place, so every refreshView call passes the
     * same list objects.
     */
    private List<AdvertiseModel> advertises = new ArrayList<>();
    private List<RollMessageModel> rollMessages = new ArrayList<>();
    private List<GoodsModel> goods = new ArrayList<>();
    private List<GoodsModel> recommendedGoods = new ArrayList<>();
    /**
     * Order used for the goods page at the end of the loading chain; setGoodsOrder changes it for
     * the next chain.
     */
    private GoodsOrderEnum goodsOrder = GoodsOrderEnum.Popular;
    private int rollIndex = 0;
    private boolean loading;
    private boolean hasMore;
    private HaiWanFragment view;
    private boolean firstRoll = true;
    /**
     * The current roll timer subscription, kept so a later startRollMessages call can end the
     * previous timer first.
     */
    private Subscriber<Long> rollSubscriber;

    private void loadAdvertises() {
        GoodsApi.getAdvertises(view.getRequestManager(), new Subscriber<GetAdvertiseResponseModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(GetAdvertiseResponseModel data) {
                // Replaced rather than merged, so a repeated loadHomeData does not duplicate
                // advertisements.
                advertises.clear();
                advertises.addAll(data.getList());

                // 加载滚动消息
                loadRollMessages();
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
                // 加载滚动消息
                loadRollMessages();
            }
        });
    }

    private void loadRollMessages() {
        GoodsApi.getRollMessages(view.getRequestManager(), new Subscriber<List<RollMessageModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(List<RollMessageModel> data) {
                rollMessages.clear();
                rollMessages.addAll(data);

                // 加载获奖推荐商品列表
                loadRecommendedGoods();
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
                // 加载获奖推荐商品列表
                loadRecommendedGoods();
            }
        });
    }

    /**
     * Fetches page 1 of 5 goods ordered by Progress into recommendedGoods, then, on success or
     * failure, loads page 1 of 20 goods in the current order.
     */
    private void loadRecommendedGoods() {
        GoodsApi.getGoodsList(view.getRequestManager(), 1, 5, GoodsOrderEnum.Progress, new Subscriber<GetGoodsListResponseModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(GetGoodsListResponseModel data) {
                recommendedGoods.clear();
                recommendedGoods.addAll(data.getList());
                loadGoods(1, 20, getGoodsOrder());
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
                // 加载商品列表
                loadGoods(1, 20, getGoodsOrder());
            }
        });
    }

    /**
     * The only place the chained results reach the view; it also calls stopRefreshing, and
     * loadGoods calls it on both outcomes.
     */
    private void refreshView() {
        view.setRollMessages(rollMessages);
        view.setAdvertises(advertises);
        view.setWinners(recommendedGoods);
        view.setGoods(goods);
        view.refreshData();
        view.stopRefreshing();
    }

    public GoodsOrderEnum getGoodsOrder() {
        return goodsOrder;
    }

    /**
     * 静默加载
     */
    public void loadGoods(final int page, final int pageSize, final GoodsOrderEnum order) {
        // Marks a load in progress until either callback clears it; the fetched page replaces
        // goods entirely, whatever page number was asked for, and ends in refreshView.
        setLoading(true);
        GoodsApi.getGoodsList(view.getRequestManager(), page, pageSize, order, new Subscriber<GetGoodsListResponseModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(GetGoodsListResponseModel data) {
                setLoading(false);

                // hasMore uses a fixed threshold of 20, not pageSize: a page of 19 items clears
                // it, a page of 20 sets it.
                if (data.getList().size() < 20) {
                    setHasMore(false);
                } else {
                    setHasMore(true);
                }

                goods.clear();
                goods.addAll(data.getList());
                refreshView();
            }

            @Override
            public void onError(Throwable e) {
                // On failure hasMore goes false and the view is still refreshed with the lists it
                // already holds.
                setLoading(false);
                setHasMore(false);
                refreshView();
                HttpErrorHandler.handle(e);
            }
        });
    }

    /**
     * 非静默加载
     */
    public void loadGoodsWithView(final int page, int pageSize, final GoodsOrderEnum order, final boolean append) {
        // This leaves the presenter's lists alone and hands the page to appendGoods together with
        // the append flag and the order.
        view.showLoading();
        setLoading(true);
        GoodsApi.getGoodsList(view.getRequestManager(), page, pageSize, order, new Subscriber<GetGoodsListResponseModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(GetGoodsListResponseModel data) {
                view.hideLoading();
                setLoading(false);

                // The threshold here is 10, again fixed: 9 items clears hasMore, 10 sets it.
                if (data.getList().size() < 10) {
                    setHasMore(false);
                } else {
                    setHasMore(true);
                }

                view.appendGoods(data.getList(), append, order);
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                setLoading(false);
                setHasMore(false);
                HttpErrorHandler.handle(e);
                // An empty list still goes to appendGoods on failure, so each request ends in
                // exactly one appendGoods call.
                view.appendGoods(new ArrayList<GoodsModel>(), append, order);
            }
        });
    }

    public void setGoodsOrder(GoodsOrderEnum goodsOrder) {
        this.goodsOrder = goodsOrder;
    }

    public void setView(HaiWanFragment view) {
        this.view = view;
    }

    /**
     * Shows one roll message per tick, cycling through the given list; the list must not be empty,
     * as the index is taken modulo its size.
     */
    public void startRollMessages(final List<RollMessageModel> rollMessages, final TextSwitcher switcher) {
        Subscriber<Long> subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Long data) {
                // rollIndex is incremented before use and never reset, so with 3 messages the
                // ticks show indices 1, 2, 0, 1, and a restarted timer continues where the last
                // one stopped.
                rollIndex++;
                RollMessageModel rollMessage = rollMessages.get(rollIndex % rollMessages.size());
                String text = String.format(view.getString(R.string.format_roll_message), rollMessage.getPrizeUserName(), rollMessage.getGoodsName());
                SpannableStringBuilder builder= new SpannableStringBuilder(text);
                // Colours the characters from index 2 up to 2 plus the name length, which matches
                // the name only where the format string puts it at position 2 of the text.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FDA649")), 2, rollMessage.getPrizeUserName().length()+2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                switcher.setText(builder);
                firstRoll = false;
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
            }
        };
        // Ending the previous subscription first keeps a single timer running, so repeated calls
        // do not stack rolls.
        if (rollSubscriber != null && !rollSubscriber.isUnsubscribed()) {
            rollSubscriber.unsubscribe();
        }
        rollSubscriber = subscriber;
        view.getRequestManager().add(subscriber);
        // First tick after one second, then every five seconds; observeOn moves each tick onto the
        // Android main thread, where the TextSwitcher is updated.
        Observable.interval(1, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadHomeData() {
        // 加载广告列表
        loadAdvertises();
    }

    public int getRollIndex() {
        return rollIndex;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
