/*
 * Shows a horizontal notice with a message and an avatar that slides in, stays for a few seconds
 * and slides out on its own. The constructor inflates the layout and builds both animations once.
 * slideIn starts the entry animation, which makes the view visible when it starts and starts
 * slideOut when it ends. The exit waits 3000 ms before moving and hides the view with GONE when it
 * finishes. The setters return this, so a message and an avatar can be chained before slideIn.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvalia.picassoimageview.PicassoImageView;

import com.galmetia.elife.R;

public class WinnerToast extends LinearLayout {
    private TextView messageView;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private Context context;
    private PicassoImageView avatarView;

    public WinnerToast(Context context) {
        this(context, null);
    }

    public WinnerToast(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WinnerToast(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(HORIZONTAL);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_winner_toast, this);
        messageView = (TextView) findViewById(R.id.winnerMsgView);
        avatarView = (PicassoImageView) findViewById(R.id.avatarView);
        // The animations are built after the context field is set, because loading them reads that
        // field.
        initAnimations();
    }

    private void initAnimations() {
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.roll_message_in);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chaining the exit here lets one slideIn call drive the whole cycle: 200 ms in, a
                // 3000 ms wait, then 200 ms out, about 3.4 s in total.
                slideOut();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // An interpolator and duration set in code replace any the animation resource gave.
        slideInAnimation.setInterpolator(new DecelerateInterpolator());
        slideInAnimation.setDuration(200);

        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.roll_message_out);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE rather than INVISIBLE frees the space the view took in its parent once it
                // has left.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideOutAnimation.setDuration(200);
        // This start offset of 3 * 1000 ms is how long the message stays fully shown before the
        // exit begins.
        slideOutAnimation.setStartOffset(3 * 1000);
        slideOutAnimation.setInterpolator(new AccelerateInterpolator());
    }

    public WinnerToast setMessage(SpannableStringBuilder message) {
        messageView.setText(message);
        return this;
    }

    public WinnerToast setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public void slideIn() {
        startAnimation(slideInAnimation);
    }

    public WinnerToast setAvatarUrl(String url) {
        // Appends a fixed suffix with 60 for both w and h; e.g. "a.jpg" becomes
        // "a.jpg?imageView2/2/w/60/h/60".
        avatarView.setPicassoImageUrl(url + "?imageView2/2/w/" + 60 + "/h/" + 60);
        return this;
    }

    public void slideOut() {
        // Calling this directly still waits out the 3000 ms start offset before the view moves.
        startAnimation(slideOutAnimation);
    }

    /**
     * No method in this class shows the avatar again, so it stays hidden for the life of the view.
     */
    public void hideAvatar() {
        avatarView.setVisibility(GONE);
    }
}
