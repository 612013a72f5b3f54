package com.galmetia.elife.base;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * A subscriber that registers itself in the given subscriptions, so unsubscribing them stops it,
 * and hands each item to onSuccess and an error to onFailure.
 */
public abstract class ResponseCallback<T> extends Subscriber<T> {

    public ResponseCallback(CompositeSubscription subscriptions) {
        subscriptions.add(this);
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onCompleted() {
    }
}
