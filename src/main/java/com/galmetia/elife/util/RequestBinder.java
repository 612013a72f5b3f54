package com.galmetia.elife.util;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The requests of one screen: every subscription bound here is released together when the
 * screen goes away (unsubscribe), or on demand (cancelAll, after which the binder stays usable).
 */
public class RequestBinder extends ViewLifecycleBinder implements Subscription {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void bind(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void addSubscriber(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void cancelAll() {
        subscriptions.clear();
    }

    public boolean hasSubscriptions() {
        return subscriptions.hasSubscriptions();
    }

    @Override
    public boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
