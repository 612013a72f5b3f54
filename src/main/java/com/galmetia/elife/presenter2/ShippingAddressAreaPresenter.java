/*
 * Loads the areas for a given province and city into the bound select-area fragment, with its
 * loading indicator shown during the request. setView must be called before loadAreas. On success
 * the list is shown before the indicator is hidden; on error HttpErrorHandler reports the error
 * first and then the indicator is hidden.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.model.ShippingAddressAreaItemModel;
import com.galmetia.elife.api.ShippingAddressApi;
import com.galmetia.elife.ui.fragment.SelectAreaFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.util.List;

import rx.Subscriber;

public class ShippingAddressAreaPresenter {

  private SelectAreaFragment view;

  public void setView(SelectAreaFragment view) {
    this.view = view;
  }

  public void loadAreas(String provinceId, String cityId) {
    view.showLoading();
    ShippingAddressApi.getAreaList2(view.getRequestManager(), provinceId, cityId, new Subscriber<List<ShippingAddressAreaItemModel>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        HttpErrorHandler.handle(e);
        view.hideLoading();
      }

      @Override
      public void onNext(List<ShippingAddressAreaItemModel> shippingAddressAreaItemModels) {
        view.showAreas(shippingAddressAreaItemModels);
        view.hideLoading();
      }
    });
  }
}
