/*
 * Advances a ViewPager by itself every five seconds. startAutoScroll stores the wrap-around
 * position and subscribes one interval timer on the main thread, whose ticks go to timerObserver.
 * stopAutoScroll drops that subscription so a later start can create a new one, and the started
 * flag keeps repeated starts from stacking timers.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.galmetia.elife.base.ResponseCallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import java.util.concurrent.TimeUnit;

public class AutoViewPager extends ViewPager {

    private int startPosition = 0;
    private boolean paused = false;
    private boolean started = false;
    private CompositeSubscription disposables = new CompositeSubscription();

    private ResponseCallback<Long> timerObserver = new ResponseCallback<Long>(disposables) {
        @Override
        public void onSuccess(Long aLong) {
            // Each tick moves one page forward and wraps to startPosition from the last page. For
            // example, with 4 pages and startPosition 1, page 2 goes to 3 and page 3 goes back to
            // 1. A missing or empty adapter skips the tick.
            if (!paused && getAdapter() != null) {
                int count = getAdapter().getCount();
                if (count > 0) {
                    int position = getCurrentItem();
                    count--;
                    if (position == count) {
                        setCurrentItem(startPosition);
                    } else {
                        setCurrentItem(++position);
                    }
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {

        }
    };

    public AutoViewPager(Context context) {
        this(context, null);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void startTimer() {
        // The first tick comes five seconds after the start, and then one comes every five
        // seconds.
        disposables.add(Observable.interval(5, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        timerObserver.onSuccess(aLong);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        timerObserver.onFailure(e);
                    }
                }));
    }

    /**
     * Same as startAutoScroll: callers that stop the scroll later start it through this name.
     */
    public void initPosition(int startPosition) {
        startAutoScroll(startPosition);
    }

    /**
     * A second call while the timer runs only changes the wrap-around position used by that timer.
     */
    public void startAutoScroll(int startPosition) {
        this.startPosition = startPosition;
        if (!started) {
            started = true;
            startTimer();
        }
    }

    public void stopAutoScroll() {
        if (disposables != null && !disposables.isUnsubscribed()) {
            // clear, unlike unsubscribe, keeps the composite usable, so startTimer can add to it
            // again.
            disposables.clear();
        }
        started = false;
    }

}
