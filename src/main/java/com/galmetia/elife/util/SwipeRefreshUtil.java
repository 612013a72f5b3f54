/*
 * Gives a pull-to-refresh layout the app's spinner colours, under four method names that all do
 * the same thing.
 */
package com.galmetia.elife.util;

import android.support.v4.widget.SwipeRefreshLayout;

import com.galmetia.elife.R;

/**
 * Gives every pull-to-refresh list the app's spinner colours.
 */
public class SwipeRefreshUtil {

    /**
     * The spinner cycles through primary, accent and primary-dark in this order.
     */
    public static void setup(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark);
    }

    public static void setUp(SwipeRefreshLayout layout) {
        setup(layout);
    }

    public static void init(SwipeRefreshLayout layout) {
        setup(layout);
    }

    public static void applyStyle(SwipeRefreshLayout layout) {
        setup(layout);
    }
}
