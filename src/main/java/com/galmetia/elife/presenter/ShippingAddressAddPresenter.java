/*
 * Submits a new shipping address through ShippingAddressApi.addAddress2 and, on success, hands the
 * server's address id back to the attached activity. Loading is shown before the request and
 * hidden in both outcomes, and errors go to HttpErrorHandler.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.api.ShippingAddressApi;
import com.galmetia.elife.model.ShippingAddressAddModel;
import com.galmetia.elife.ui.activity.ShippingAddressAddActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class ShippingAddressAddPresenter {
    private ShippingAddressAddActivity activity;

    public void setActivity(ShippingAddressAddActivity activity) {
        this.activity = activity;
    }

    /**
     * The six fields are forwarded exactly as given; nothing here validates or trims them.
     */
    public void addAddress(String consignee, String contactPhone, String province, String city, String district, String address) {
        activity.showLoading();
        ShippingAddressApi.addAddress2(activity.getRequestManager(), consignee, contactPhone, province, city, district, address, new Subscriber<ShippingAddressAddModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(ShippingAddressAddModel shippingAddressAddModel) {
                onSuccess(shippingAddressAddModel);
            }

            public void onSuccess(ShippingAddressAddModel shippingAddressAddModel) {
                activity.hideLoading();
                // Concatenating with an empty string turns the id into its String form, so 42
                // becomes "42".
                activity.onAddressAdded(shippingAddressAddModel.getAddressId() + "");
            }
        });
    }
}
