/*
 * Backs the quick-pay bank card screen with two server calls. The first checks the user's card
 * verification and either shows the verified details or asks the view to reset verification. The
 * second submits a new card with the holder's real name and ID card number. Both show the loading
 * indicator first and hide it in either callback. Errors go to HttpErrorHandler and leave the
 * screen open.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.api.BankCardApi;
import com.galmetia.elife.model.QJSBankCardAddResponseModel;
import com.galmetia.elife.model.QJSBankCardVerificationModel;
import com.galmetia.elife.ui.activity.AddQuickPayBankCardActivity;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class AddQuickPayBankCardPresenter {

    private AddQuickPayBankCardActivity view;

    public void setView(AddQuickPayBankCardActivity view) {
        this.view = view;
    }

    /**
     * Only the model's verification value decides the branch; the whole model is passed on to the
     * view when it counts as verified.
     */
    public void verifyBankCard(String userId) {
        view.showLoading();
         BankCardApi.checkBankCardVerification2(view.getRequestManager(), userId, new Subscriber<QJSBankCardVerificationModel>() {
             @Override
             public void onCompleted() {

             }

             @Override
             public void onError(Throwable e) {
                 HttpErrorHandler.handleError(e);
                 view.hideLoading();
             }

             @Override
             public void onNext(QJSBankCardVerificationModel qjsBankCardVerificationModel) {
                 view.hideLoading();
                 // Only the exact string "true" counts as verified. Any other value, including a
                 // different letter case, takes the resetVerification branch.
                 if (qjsBankCardVerificationModel.getVerification().equals("true")) {
                     view.showVerifiedInfo(qjsBankCardVerificationModel);
                 } else {
                     view.resetVerification();
                 }
             }
         });
    }

    public void addBankCard(String userId, String bankCardNo, String realName, String idCardNo) {
        view.showLoading();
        BankCardApi.addBankCard2(view.getRequestManager(), userId, bankCardNo, realName, idCardNo, new Subscriber<QJSBankCardAddResponseModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(QJSBankCardAddResponseModel qjsBankCardAddResponseModel) {
                // On success a fixed toast is shown and the screen finishes; the response model's
                // content is not read.
                view.hideLoading();
                ToastUtil.showToast("添加成功!");
                view.finish();
            }
        });
    }
}
