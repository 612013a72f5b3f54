/*
 * Loads the cities of one province into the bound select-city fragment and shows its loading
 * indicator during the request. setView must be called before loadCities. Both outcomes hide the
 * indicator first; then success passes the list to showCities and failure hands the error to
 * HttpErrorHandler.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.model.ShippingAddressCityItemModel;
import com.galmetia.elife.api.ShippingAddressApi;
import com.galmetia.elife.ui.fragment.SelectCityFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.util.List;

import rx.Subscriber;

public class ShippingAddressCityPresenter {

  private SelectCityFragment view;

  public void setView(SelectCityFragment view) {
    this.view = view;
  }

  public void loadCities(String provinceId) {
    view.showLoading();
    ShippingAddressApi.getCityList2(view.getRequestManager(), provinceId, new Subscriber<List<ShippingAddressCityItemModel>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading();
        HttpErrorHandler.handle(e);
      }

      @Override
      public void onNext(List<ShippingAddressCityItemModel> shippingAddressCityItemModels) {
        view.hideLoading();
        view.showCities(shippingAddressCityItemModels);
      }
    });
  }
}
