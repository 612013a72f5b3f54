package com.galmetia.elife.widget.dialog;

import android.content.Context;

/**
 * A ConfirmDialog whose listener hears only the confirm button; cancel just closes it.
 */
public class ConfirmDialog2 extends ConfirmDialog {

    public interface ConfirmDialogListener {
        void onConfirm();
    }

    public ConfirmDialog2(Context context, final ConfirmDialogListener listener) {
        super(context, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                listener.onConfirm();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
