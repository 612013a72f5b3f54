/*
 * Stand-in for the com.jack.anim view animation library (not served under this name):
 * AnimationPlayer.with(technique).duration(ms).withListener(listener).playOn(view), over Android's
 * own property animators.
 */
package com.jack.anim;

import android.animation.Animator;
import android.view.View;

public final class AnimationPlayer {

    private final Techniques technique;
    private long duration = 1000L;
    private Animator.AnimatorListener listener;

    private AnimationPlayer(Techniques technique) {
        this.technique = technique;
    }

    public static AnimationPlayer with(Techniques technique) {
        return new AnimationPlayer(technique);
    }

    public AnimationPlayer duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationPlayer withListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public Animator playOn(View target) {
        Animator animator = technique.animatorFor(target);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }
}
