/*
 * Builds an AlertDialog around a numeric password field, and show() replaces the positive button's
 * click handler so that tapping confirm runs verify instead of closing the dialog. verify sends
 * the trimmed password through AccountApi, bound to requestBinder. On success the dialog is
 * dismissed and onConfirm is called; otherwise the field is cleared and the remaining tries are
 * shown. The negative button and any cancel (back key, outside touch) both cancel pending requests
 * through requestBinder and then call onCancel.
 */
package com.galmetia.elife.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galmetia.elife.R;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.model.PayPasswordVerifyModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * Asks for the pay password before an action goes on: the listener hears onConfirm only once the
 * server has accepted the password, and onCancel when the user backs out.
 */
public class ConfirmDialog {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final AlertDialog dialog;
    private final EditText passwordEdit;
    private final RequestBinder requestBinder = new RequestBinder();
    private final ConfirmDialogListener listener;

    public ConfirmDialog(Context context, final ConfirmDialogListener listener) {
        passwordEdit = new EditText(context);
        passwordEdit.setId(R.id.confirmPasswordEditText);
        // Number class with the password variation gives a digits-only keyboard with hidden
        // characters.
        passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passwordEdit.setHint(R.string.confirm_pay_password_hint);
        dialog = new AlertDialog.Builder(context, R.style.Base_Dialog)
                .setTitle(R.string.confirm_pay_password_title)
                .setView(passwordEdit)
                .setPositiveButton(R.string.confirm, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancels the pending verification through requestBinder before reporting
                        // onCancel.
                        requestBinder.cancelAll();
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        requestBinder.cancelAll();
                        listener.onCancel();
                    }
                })
                .create();
        this.listener = listener;
    }

    private void verify() {
        String password = passwordEdit.getText().toString().trim();
        // An empty or blank entry is rejected locally with the hint text as a toast, and no
        // request is sent.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(R.string.confirm_pay_password_hint);
            return;
        }
        AccountApi.verifyPayPassword(requestBinder, password, new Subscriber<PayPasswordVerifyModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On a network or server error the dialog stays open with the entered password,
                // after HttpErrorHandler tells the user.
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(PayPasswordVerifyModel result) {
                // Boolean.TRUE.equals treats a null success as a failure rather than throwing.
                if (Boolean.TRUE.equals(result.getSuccess())) {
                    dialog.dismiss();
                    listener.onConfirm();
                } else {
                    // The field is cleared for another try and the dialog stays open; the message
                    // is filled in with result.getRemainTimes().
                    passwordEdit.setText("");
                    ToastUtil.showMessage(dialog.getContext().getString(R.string.confirm_pay_password_wrong, result.getRemainTimes()));
                }
            }
        });
    }

    public void show() {
        dialog.show();
        // Set after show, once the button exists, so a wrong password keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
    }
}
