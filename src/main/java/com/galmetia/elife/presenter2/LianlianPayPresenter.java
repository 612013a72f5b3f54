/*
 * Runs a payment in two requests: requestPayParams fetches order parameters from the server, Gson
 * turns their order info into a JSON string, and payWithLianlian passes that string to
 * LianlianPayApi.pay together with the view's activity. The loading indicator shown at the start
 * stays up across both requests and is hidden only when payment returns or a request fails.
 * handlePayResult then maps the returned codes to toasts, and a successful payment also records a
 * tracking event, sets RESULT_OK and closes the activity.
 */
package com.galmetia.elife.presenter2;

import android.app.Activity;

import com.google.gson.Gson;
import com.galmetia.elife.R;
import com.galmetia.elife.api.LianlianPayApi;
import com.galmetia.elife.api.PayApi;
import com.galmetia.elife.api.YoumiTrackApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.QJSLianlianpayParamModel;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.ui.fragment.PayDialogDetailFragment;
import com.galmetia.elife.util.DeviceUtil;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import org.json.JSONObject;

import rx.Subscriber;

public class LianlianPayPresenter {

    private PayDialogDetailFragment view;

    /**
     * 使用连连支付
     */
    private void payWithLianlian(String orderInfo) {
        Logger.error("lianlianPay", orderInfo);

        LianlianPayApi lianlianPayApi = new LianlianPayApi();
        // On failure here the activity is closed, whereas a failure while fetching parameters only
        // hides the indicator.
        lianlianPayApi.pay(
                view.getActivity(),
                orderInfo,
                view.getRequestManager(),
                new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(JSONObject data) {
                        view.hideLoading();
                        // 处理支付结果
                        handlePayResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        HttpErrorHandler.handle(e);
                        view.hideLoading();
                        view.getActivity().finish();
                    }
                }
        );
    }

    /**
     * 处理支付结果
     */
    private void handlePayResult(JSONObject data) {
        // optString yields an empty string for a missing key, so a reply without ret_code falls to
        // the final branch and shows ret_msg, which may then be empty too.
        String retCode = data.optString("ret_code");
        String retMsg = data.optString("ret_msg");
        String resultPay = data.optString("result_pay");
        if ("0000".equals(retCode)) {
            // With ret_code 0000 and result_pay SUCCESS in any letter case the payment counts as
            // done; 0000 with any other result_pay only shows ret_msg and keeps the screen open.
            if ("SUCCESS".equalsIgnoreCase(resultPay)) {
                // 支付成功
                YoumiTrackApi.trackYoumiForPay(
                        AccountStore.getAccountPhone(),
                        DeviceUtil.getDeviceId(BaseApplication.getAppContext()),
                        AccountStore.getUserId()
                );
                ToastUtil.showToast(R.string.payment_success);
                view.getActivity().setResult(Activity.RESULT_OK);
                view.getActivity().finish();
            } else {
                ToastUtil.showToast(retMsg);
            }
        } else if ("2008".equals(retCode)) {
            ToastUtil.showToast(retMsg);
        } else if ("1006".equals(retCode)) {
            ToastUtil.showToast(R.string.cancel_payment);
        } else {
            ToastUtil.showToast(retMsg);
        }
    }

    public void setView(PayDialogDetailFragment view) {
        this.view = view;
    }

    public void requestPayParams(String billDetail, String bankCardId) {
        view.showLoading();
        PayApi.getLianlianPayParam2(
                view.getRequestManager(),
                billDetail,
                bankCardId,
                new Subscriber<QJSLianlianpayParamModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(QJSLianlianpayParamModel data) {
                        // No hideLoading here: the indicator stays up until payWithLianlian's
                        // callbacks run.
                        payWithLianlian(new Gson().toJson(data.getOrderinfo()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        HttpErrorHandler.handle(e);
                    }
                }
        );
    }
}
