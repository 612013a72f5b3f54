/*
 * Shows four share targets plus edit, delete and cancel. Each of the six actions calls its
 * ShareListener method and then dismisses, while cancel only dismisses. The dialog itself is the
 * click listener for all seven views.
 */
package com.galmetia.elife.widget.dialog;

import android.content.Context;
import android.view.View;

import com.galmetia.elife.R;

/**
 * 点击备忘录分享
 */
public class MemoShareDialog extends BaseDialog implements View.OnClickListener {
    public interface ShareListener {
        void onWechatShare();

        void onTimelineShare();

        void onQqShare();

        void onWeiboShare();

        void onEdit();

        void onDelete();
    }

    private ShareListener callback;

    public MemoShareDialog(Context context, ShareListener callback) {
        super(context);

        setContentView(R.layout.dialog_memo_share);

        findViewById(R.id.btnEdit).setOnClickListener(this);
        findViewById(R.id.btnDel).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.llShareWX).setOnClickListener(this);
        findViewById(R.id.llShareTimeLine).setOnClickListener(this);
        findViewById(R.id.llShareQQ).setOnClickListener(this);
        findViewById(R.id.llShareWeibo).setOnClickListener(this);

        // Clicks arrive only after the dialog is shown, and by then callback has been set.
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Unlike AddCardDialog, the listener runs before dismiss, so it still sees this dialog on
        // screen. callback must not be null, because every branch except cancel calls it without a
        // check.
        switch (v.getId()) {
            case R.id.llShareWX:
                callback.onWechatShare();
                dismiss();
                break;
            case R.id.llShareTimeLine:
                callback.onTimelineShare();
                dismiss();
                break;
            case R.id.llShareQQ:
                callback.onQqShare();
                dismiss();
                break;
            case R.id.llShareWeibo:
                callback.onWeiboShare();
                dismiss();
                break;
            case R.id.btnEdit:
                callback.onEdit();
                dismiss();
                break;
            case R.id.btnDel:
                callback.onDelete();
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
