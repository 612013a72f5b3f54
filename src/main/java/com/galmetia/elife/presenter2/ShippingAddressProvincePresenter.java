/*
 * Loads the province list for the bound select-province fragment and shows its loading indicator
 * while the request runs. setView must be called before loadProvinces, since the view is
 * dereferenced right away. The indicator is hidden before the list is shown or before the error is
 * passed to HttpErrorHandler.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.model.ShippingAddressProvinceItemModel;
import com.galmetia.elife.api.ShippingAddressApi;
import com.galmetia.elife.ui.fragment.SelectProvinceFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.util.List;

import rx.Subscriber;

public class ShippingAddressProvincePresenter {

  private SelectProvinceFragment view;

  public void loadProvinces() {
    view.showLoading();
    ShippingAddressApi.getProvinceList2(view.getRequestManager(), new Subscriber<List<ShippingAddressProvinceItemModel>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading();
        HttpErrorHandler.handle(e);
      }

      @Override
      public void onNext(List<ShippingAddressProvinceItemModel> shippingAddressProvinceItemModels) {
        view.hideLoading();
        view.showProvinces(shippingAddressProvinceItemModels);
      }
    });
  }

  public void setView(SelectProvinceFragment view) {
    this.view = view;
  }
}
