/*
 * Inflates dialog_amount, shows the listener's amount through the credit_money_format string, and
 * wires two buttons: confirm dismisses and then calls onConfirm, while cancel only dismisses.
 */
package com.galmetia.elife.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmetia.elife.R;

/**
 * Asks to confirm an amount of money; the listener holds the amount and hears the confirmation.
 */
public class AmountDialog extends BaseDialog {

    public interface AmountListener {
        double getAmount();

        void onConfirm();
    }

    public AmountDialog(Context context, final AmountListener listener) {
        super(context);
        // getAmount is read once, here, so later changes to the amount are not shown.
        setContentView(R.layout.dialog_amount);
        ((TextView) findViewById(R.id.amount_dialog_text_view)).setText(
                context.getString(R.string.credit_money_format, listener.getAmount()));
        findViewById(R.id.amount_dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is already closed when onConfirm runs.
                dismiss();
                listener.onConfirm();
            }
        });
        findViewById(R.id.amount_dialog_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
