/*
 * Loads the user's shipping addresses and deletes one by id, reporting each result to the attached
 * ShippingAddressListActivity. Both requests use the activity's request manager, show loading
 * first and hide it whatever the outcome, and pass failures to HttpErrorHandler. setActivity must
 * run before either call.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.api.ShippingAddressApi;
import com.galmetia.elife.model.ShippingAddressListModel;
import com.galmetia.elife.ui.activity.ShippingAddressListActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class ShippingAddressListPresenter {

    private ShippingAddressListActivity activity;

    public void loadAddressList() {
        activity.showLoading();
        ShippingAddressApi.getAddressList2(activity.getRequestManager(), new Subscriber<ShippingAddressListModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(ShippingAddressListModel shippingAddressListModel) {
                onSuccess(shippingAddressListModel);
            }

            public void onSuccess(ShippingAddressListModel shippingAddressListModel) {
                activity.hideLoading();
                // The whole list model is passed on, and the activity decides how to render it.
                activity.showAddressList(shippingAddressListModel);
            }
        });
    }

    /**
     * addressId identifies the address on the server and is sent as a string, while position is
     * only carried through so the activity can remove the matching row. For example, id 17 at
     * position 2 sends "17" and then calls onAddressRemoved(2).
     */
    public void removeAddress(final int addressId, final int position) {
        activity.showLoading();
        ShippingAddressApi.deleteAddress2(activity.getRequestManager(), addressId + "", new Subscriber<Void>() {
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
                onSuccess(aVoid);
            }

            public void onSuccess(Void aVoid) {
                activity.hideLoading();
                // Nothing is removed locally when deletion fails, since onAddressRemoved is
                // reached only from onNext.
                activity.onAddressRemoved(position);
            }
        });
    }

    public void setActivity(ShippingAddressListActivity activity) {
        this.activity = activity;
    }


}
