package com.galmetia.elife.util;

import rx.Subscription;

/**
 * The other version's name for a screen's request binder; RequestBinder is the one the screens
 * hand out.
 */
public abstract class ViewLifecycleBinder {

    public abstract void bind(Subscription subscription);

    public static void bind(ViewLifecycleBinder binder, Subscription subscription) {
        binder.bind(subscription);
    }
}
