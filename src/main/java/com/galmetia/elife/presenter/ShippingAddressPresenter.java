/*
 * Decides where the shipping address entry screen goes by asking the server how many addresses the
 * user has. checkAddressCount shows loading, calls getAddressCount2 with the activity's request
 * manager and, on success, routes to either the list or the add form. setActivity must run first.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.api.ShippingAddressApi;
import com.galmetia.elife.model.ShippingAddressCountModel;
import com.galmetia.elife.ui.activity.ShippingAddressActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class ShippingAddressPresenter {
    private ShippingAddressActivity activity;

    /**
     * A positive count opens the address list; zero or less opens the add form.
     */
    public void checkAddressCount() {
        activity.showLoading();
        ShippingAddressApi.getAddressCount2(activity.getRequestManager(), new Subscriber<ShippingAddressCountModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the error is reported and the activity finishes, so neither the list
                // nor the add form is opened.
                HttpErrorHandler.handle(e);
                activity.hideLoading();
                activity.finish();
            }

            @Override
            public void onNext(ShippingAddressCountModel shippingAddressCountModel) {
                onSuccess(shippingAddressCountModel);
            }

            public void onSuccess(ShippingAddressCountModel shippingAddressCountModel) {
                activity.hideLoading();
                if (shippingAddressCountModel.getCount() > 0) {
                    activity.openAddressList();
                } else {
                    activity.openAddressAdd();
                }
            }
        });
    }

    public void setActivity(ShippingAddressActivity activity) {
        this.activity = activity;
    }
}
