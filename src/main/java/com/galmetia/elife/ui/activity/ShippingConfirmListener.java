/*
 * Deletes the address after the user confirms the dialog. It shows the activity's loading
 * indicator and sends the delete request. A result hides the indicator and lets the activity
 * report success and finish. An error hides the indicator and passes the error to the shared HTTP
 * error handler.
 */
package com.galmetia.elife.ui.activity;

import android.content.DialogInterface;

import com.galmetia.elife.api.ShippingAddressApi;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * Confirm of the modify screen's delete dialog: deletes the address on the server.
 */
class ShippingConfirmListener implements DialogInterface.OnClickListener {
    private final ShippingAddressModifyActivity activity;

    ShippingConfirmListener(ShippingAddressModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoading();
        // addressId is read when the button is pressed, so the deleted record is whichever id
        // showAddress or the launching intent last stored.
        ShippingAddressApi.deleteAddress2(activity.getRequestManager(), activity.addressId, new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(Void aVoid) {
                activity.hideLoading();
                activity.showDeleteSuccess();
            }
        });
    }
}
