/*
 * Prepares and runs a payment from the pay screen. loadBankCard picks the card for the payment
 * dialog. requestAlipayPayment fetches order info from the server and hands it to AlipayApi.pay,
 * whose result string goes back to the view. Every failure in this file reports the error and
 * finishes the pay screen.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.api.AlipayApi;
import com.galmetia.elife.api.BankCardApi;
import com.galmetia.elife.api.PayApi;
import com.galmetia.elife.model.QJSAlipayParamModel;
import com.galmetia.elife.model.QJSBankCardListModel;
import com.galmetia.elife.ui.activity.PayActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class PayPresenter {

    private PayActivity view;

    public void setView(PayActivity view) {
        this.view = view;
    }

    public void loadBankCard(String userId) {

        view.showLoading();
        BankCardApi.getBankCardList2(view.getRequestManager(), userId, new Subscriber<QJSBankCardListModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                HttpErrorHandler.handleError(e);
                view.finish();
            }

            @Override
            public void onNext(QJSBankCardListModel model) {
                view.hideLoading();
                // The first card in the server list is stored in the static PayActivity.bankCard.
                // An empty list stores null, and the dialog is shown in both cases.
                if (model.getList().size() > 0) {
                    PayActivity.bankCard = model.getList().get(0);
                } else {
                    PayActivity.bankCard = null;
                }
                view.showPayDetailDialog();
            }
        });
    }

    public void requestAlipayPayment(String billDetail) {
        view.showLoading();
        PayApi.getAliPayParam2(view.getRequestManager(), billDetail, new Subscriber<QJSAlipayParamModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                HttpErrorHandler.handleError(e);
                view.finish();
            }

            @Override
            public void onNext(QJSAlipayParamModel qjsAlipayParamModel) {
                // Loading is hidden before the Alipay step starts; payWithAlipay does not show it
                // again.
                view.hideLoading();
                payWithAlipay(qjsAlipayParamModel.getOrderinfo());
            }
        });
    }

    /**
     * view is passed as the Activity for the Alipay call. The raw result string is handed to
     * handlePayResult without being interpreted here.
     */
    private void payWithAlipay(String orderInfo) {
        AlipayApi.pay(view.getRequestManager(), view, orderInfo, new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                HttpErrorHandler.handleError(e);
                view.finish();
            }

            @Override
            public void onNext(String result) {
                view.hideLoading();
                view.handlePayResult(result);
            }
        });
    }
}
