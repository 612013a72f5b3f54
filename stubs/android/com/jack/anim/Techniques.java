/*
 * Stand-in for the com.jack.anim view animation library (not served under this name): the
 * techniques the app plays, done with Android's own property animators.
 */
package com.jack.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public enum Techniques {
    FadeIn;

    Animator animatorFor(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
    }
}
