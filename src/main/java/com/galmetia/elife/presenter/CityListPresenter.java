/*
 * Fetches the list of supported cities and hands it to the city list screen, with the loading
 * indicator shown while the request runs.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.api.SupportApi;
import com.galmetia.elife.model.SupportCityListModel;
import com.galmetia.elife.ui.activity.CityListActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class CityListPresenter {

    private CityListActivity view;

    public void setView(CityListActivity view) {
        this.view = view;
    }

    public void loadCities() {
        view.showLoading();
        SupportApi.getSupportCityList(view.getRequestManager(), new Subscriber<SupportCityListModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handleError(e);
                view.hideLoading();
                // A failure is reported first and then also puts the screen into its load-error
                // state.
                view.showLoadError();
            }

            @Override
            public void onNext(SupportCityListModel supportCityListModel) {
                view.hideLoading();
                view.showCities(supportCityListModel.getInfos());
            }
        });
    }
}
