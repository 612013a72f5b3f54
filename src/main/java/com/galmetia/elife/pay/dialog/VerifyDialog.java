package com.galmetia.elife.pay.dialog;

import android.app.Activity;

import com.galmetia.elife.widget.dialog.ConfirmDialog;

/**
 * The pay-password check MineFragment puts before the memo and the card holder: ConfirmDialog,
 * heard through VerifyListener.
 */
public class VerifyDialog extends ConfirmDialog {

    public interface VerifyListener {
        void onSuccess();

        void onFail();
    }

    public VerifyDialog(Activity activity, final VerifyListener listener) {
        super(activity, new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                listener.onSuccess();
            }

            @Override
            public void onCancel() {
                listener.onFail();
            }
        });
    }
}
