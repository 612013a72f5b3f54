/*
 * Loads one shipping address for editing, then saves the changes and, when the user asks, makes it
 * the default address. loadAddress records in isDefault whether the address is already the
 * default. modifyAddress chains the update with an optional set-default request in one Rx
 * pipeline, and its outcome reaches the activity on the main thread. isDefault starts as true, so
 * if modifyAddress runs before loadAddress has succeeded, the set-default step is skipped.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.api.ShippingAddressApi;
import com.galmetia.elife.model.ShippingAddressItemModel;
import com.galmetia.elife.ui.activity.ShippingAddressModifyActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShippingAddressModifyPresenter {

    private ShippingAddressModifyActivity activity;
    private Boolean isDefault = true; // whether the loaded address is already the default one

    public void setActivity(ShippingAddressModifyActivity activity) {
        this.activity = activity;
    }

    public void loadAddress(String addressId) {
        activity.showLoading();
        ShippingAddressApi.getAddressDetail2(activity.getRequestManager(), addressId, new Subscriber<ShippingAddressItemModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(ShippingAddressItemModel shippingAddressItemModel) {
                onSuccess(shippingAddressItemModel);
            }

            public void onSuccess(ShippingAddressItemModel shippingAddressItemModel) {
                activity.hideLoading();
                // Remembered so that modifyAddress can skip the set-default request for an address
                // that is already the default.
                isDefault = shippingAddressItemModel.getIsDefault();
                activity.showAddress(shippingAddressItemModel);
            }
        });
    }

    public void modifyAddress(final String addressId, final String consignee, final String contactPhone, final String province, final String city, final String district, final String address) {
        activity.showLoading();
        // One subscriber receives the result of the whole chain, so a failure in either the update
        // or the set-default request ends in onError and onAddressUpdateFailed.
        final Subscriber<Void> subscriber = new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                HttpErrorHandler.handle(e);
                activity.onAddressUpdateFailed();
            }

            @Override
            public void onNext(Void aVoid) {
                onSuccess(aVoid);
            }

            public void onSuccess(Void aVoid) {
                activity.hideLoading();
                activity.onAddressUpdated();
            }
        };

        // This pipeline is subscribed directly instead of through an API method that takes the
        // request manager, so the subscriber is registered with the manager here.
        activity.getRequestManager().addSubscriber(subscriber);

        // after the update, make the address the default one if requested and it is not already
        Observable<Void> observable = ShippingAddressApi.updateAddress2(addressId, consignee, contactPhone, province, city, district, address);
        // The requests run on the io scheduler, and the callbacks are delivered on the Android
        // main thread.
        observable.flatMap(new Func1<Void, Observable<Void>>() {
            @Override
            public Observable<Void> call(Void aVoid) {
                // For example, a loaded non-default address with the checkbox ticked sends
                // setDefaultAddress2 after the update. If the address was already the default or
                // the box is clear, a single null value is emitted so that onNext still calls
                // onAddressUpdated.
                if (!isDefault && activity.isSetDefaultChecked()) {
                    return ShippingAddressApi.setDefaultAddress2(addressId);
                } else {
                    return Observable.create(new Observable.OnSubscribe<Void>() {
                        @Override
                        public void call(Subscriber<? super Void> subscriber) {
                            subscriber.onNext(null);
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
