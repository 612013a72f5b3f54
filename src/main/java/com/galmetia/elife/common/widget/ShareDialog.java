/*
 * Shows a bottom-anchored, full-width share sheet and passes each tap to a callback method. The
 * constructor sets the layout and makes this dialog the click listener for the four targets and
 * the cancel button. onClick dismisses first, then calls the callback method that matches the
 * tapped view's id.
 */
package com.galmetia.elife.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.galmetia.elife.R;

/**
 * Share sheet with four targets in the order WeChat friend, WeChat moments, Weibo, QQ; the
 * callback's first to fourth methods answer them in that order. Each tap closes the sheet.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    public interface ShareCallback {
        void onFirstOptionClick();

        void onSecondOptionClick();

        void onThirdOptionClick();

        void onFourthOptionClick();
    }

    private final ShareCallback callback;

    public ShareDialog(Context context, ShareCallback callback) {
        super(context);
        this.callback = callback;
        setContentView(R.layout.dialog_share);
        // Gravity and layout are set on the window so the sheet sits at the bottom and spans the
        // screen width while wrapping its height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.shareWechatTv).setOnClickListener(this);
        findViewById(R.id.shareMomentsTv).setOnClickListener(this);
        findViewById(R.id.shareWeiboTv).setOnClickListener(this);
        findViewById(R.id.shareQqTv).setOnClickListener(this);
        // Cancel shares this listener but matches no branch in onClick, so tapping it only
        // dismisses.
        findViewById(R.id.shareCancelBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback runs means the sheet closes even if the callback opens
        // another screen.
        dismiss();
        int id = v.getId();
        if (id == R.id.shareWechatTv) {
            callback.onFirstOptionClick();
        } else if (id == R.id.shareMomentsTv) {
            callback.onSecondOptionClick();
        } else if (id == R.id.shareWeiboTv) {
            callback.onThirdOptionClick();
        } else if (id == R.id.shareQqTv) {
            callback.onFourthOptionClick();
        }
    }
}
