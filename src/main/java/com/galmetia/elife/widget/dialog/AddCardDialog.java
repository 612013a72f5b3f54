/*
 * Offers two card choices and a cancel button. Each button closes the dialog, and the two card
 * buttons then report the choice through the CardListener given at construction.
 */
package com.galmetia.elife.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.galmetia.elife.R;

/**
 * 添加银行卡的对话框
 */
public class AddCardDialog extends BaseDialog {
    public interface CardListener {
        void onBankCardClick();

        void onOtherCardClick();
    }

    private CardListener callback;
    private Button bankCardButton;
    private Button otherCardButton;
    private Button cancelButton;

    public AddCardDialog(Context context, CardListener callback) {
        super(context);
        this.callback = callback;

        setContentView(R.layout.dialog_add_card);

        bankCardButton = (Button) findViewById(R.id.bankCardButton);
        otherCardButton = (Button) findViewById(R.id.otherCardButton);
        cancelButton = (Button) findViewById(R.id.cancelButton);

        bankCardButton.setOnClickListener(clickListener);
        otherCardButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the buttons.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == bankCardButton.getId()) {
                // The dialog is dismissed before the callback, so a callback that opens another
                // screen or dialog starts with this one already closed.
                AddCardDialog.this.dismiss();
                callback.onBankCardClick();
            }

            if (id == otherCardButton.getId()) {
                AddCardDialog.this.dismiss();
                callback.onOtherCardClick();
            }

            if (id == cancelButton.getId()) {
                AddCardDialog.this.dismiss();
            }
        }
    };
}
