package com.galmetia.elife.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the success mark once the page's content has faded in.
 */
class RepaySuccessAnimListener extends AnimatorListenerAdapter {

    private final RepaySuccessActivity activity;

    RepaySuccessAnimListener(RepaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.successView.setVisibility(View.VISIBLE);
    }
}
