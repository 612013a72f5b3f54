/*
 * A list of pager items that also carries the Context it was built with and exposes it through
 * getContext.
 */
package com.galmetia.elife.util.pageradapter;

import android.content.Context;

import java.util.ArrayList;

public abstract class PagerItems <T extends PagerItem> extends ArrayList<T> {
    private final Context context;

    protected PagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
