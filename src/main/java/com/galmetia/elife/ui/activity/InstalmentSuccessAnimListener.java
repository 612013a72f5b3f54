package com.galmetia.elife.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the success mark once the page's content has faded in.
 */
class InstalmentSuccessAnimListener extends AnimatorListenerAdapter {

    private final InstalmentSuccessActivity activity;

    InstalmentSuccessAnimListener(InstalmentSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.successView.setVisibility(View.VISIBLE);
    }
}
