/*
 * Stand-in for the GrowingIO analytics SDK's VdsAgent (not served under this name): the calls its
 * build-time plugin leaves in click handlers. It records nothing.
 */
package com.growingio.android.sdk.agent;

import android.view.View;

public final class VdsAgent {

    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }
}
