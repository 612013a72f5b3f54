/*
 * Serves the trial application screen. It loads the address list or one address by id, and submits
 * an application built from the entered fields. The address lookups use HiQuApi.Result as the
 * subscriber for ShippingAddressApi calls, so their errors get that class's handling. loadAddress
 * also switches the screen to its no-address state when the lookup fails. The application call
 * shows the loading indicator and hides it on both outcomes, before either the success dialog or
 * the error handling.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.HiQuApi;
import com.galmetia.elife.api.ShippingAddressApi;
import com.galmetia.elife.model.HiQuTrialApplicationModel;
import com.galmetia.elife.model.ShippingAddressItemModel;
import com.galmetia.elife.model.ShippingAddressListModel;
import com.galmetia.elife.ui.activity.ApplyHiQuGoodsTrialActivity;

/**
 * The shipping address for a trial application, and the application itself.
 */
public class TrialGoodsPresenter {

    private ApplyHiQuGoodsTrialActivity activity;

    public TrialGoodsPresenter(ApplyHiQuGoodsTrialActivity activity) {
        this.activity = activity;
    }

    public void loadAddressList() {
        ShippingAddressApi.getAddressList2(activity.getRequestManager(), new HiQuApi.Result<ShippingAddressListModel>() {
            @Override
            public void onNext(ShippingAddressListModel model) {
                activity.onAddressListLoaded(model.getInfos());
            }
        });
    }

    public void loadAddress(String addressId) {
        ShippingAddressApi.getAddressDetail2(activity.getRequestManager(), addressId, new HiQuApi.Result<ShippingAddressItemModel>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The default error handling runs first, then the screen falls back to its
                // no-address state.
                activity.showNoAddress();
            }

            @Override
            public void onNext(ShippingAddressItemModel model) {
                activity.showSelectedAddress(model);
            }
        });
    }

    public void applyTrial(String goodsCode, String acceptPhone, String acceptName, String acceptAddress, String trialMessage) {
        // No field is checked here, so empty values are sent to the server as they are.
        HiQuTrialApplicationModel application = new HiQuTrialApplicationModel();
        application.setGoodsCode(goodsCode);
        application.setAcceptPhone(acceptPhone);
        application.setAcceptName(acceptName);
        application.setAcceptAddress(acceptAddress);
        application.setTrialMessage(trialMessage);
        activity.showLoading();
        HiQuApi.request(activity.getRequestManager(), HiQuApi.service().applyTrial(application), new HiQuApi.Result<Void>() {
            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                // Hidden before super.onError, so the indicator is gone whatever the default
                // handling shows.
                super.onError(e);
            }

            @Override
            public void onNext(Void nothing) {
                activity.hideLoading();
                activity.showSubmitSuccessDialog();
            }
        });
    }
}
