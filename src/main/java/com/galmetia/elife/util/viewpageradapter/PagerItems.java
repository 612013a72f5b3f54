/*
 * A list of page entries that also carries a Context, which the fragment adapter later passes to
 * each item when it builds a page.
 */
package com.galmetia.elife.util.viewpageradapter;

import android.content.Context;

import java.util.ArrayList;

public abstract class PagerItems<T extends PagerItem> extends ArrayList<T> {

    private final Context context;

    protected PagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
