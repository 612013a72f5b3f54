/*
 * Builds a single AlertDialog in the constructor with a fixed message and two buttons, and show()
 * displays that same instance, so it can be shown again. Only the confirm button reaches the
 * listener. Cancel has no listener of its own and simply closes the dialog.
 */
package com.galmetia.elife.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.galmetia.elife.R;

/**
 * Asks the user to confirm an action; the listener hears only the confirm button, cancel just
 * closes it.
 */
public class ConfirmDialog2 {

    public interface ConfirmDialogListener {
        void onConfirm();
    }

    /**
     * Created once per instance, so every show() reuses the same dialog.
     */
    private final AlertDialog dialog;

    public ConfirmDialog2(Context context, final ConfirmDialogListener listener) {
        dialog = new AlertDialog.Builder(context, R.style.Base_Dialog)
                .setMessage(R.string.confirm_operation)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is captured from the constructor and is not checked for
                        // null, so callers must pass one.
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
