/*
 * Loads a user's basic info and then their bank card verification state into a user info view. The
 * two requests are chained: the verification check starts from both onNext and onError of the user
 * info call, so it runs even when user info fails. Neither request shows a loading indicator or
 * passes errors to HttpErrorHandler.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.api.BankCardApi;
import com.galmetia.elife.api.UserInfoApi;
import com.galmetia.elife.model.BasicUserInfoModel;
import com.galmetia.elife.model.QJSBankCardVerificationModel;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.ui.fragment.UserInfoView;

import rx.Subscriber;

public class UserInfoPresenter {

    private UserInfoView view;

    /**
     * Takes the user id from AccountStore rather than from the info response, so it does not
     * depend on loadUserInfo succeeding.
     */
    private void loadBankCardVerification() {
        BankCardApi.checkBankCardVerification2(
                view.getRequestManager(),
                AccountStore.getUserId(),
                new Subscriber<QJSBankCardVerificationModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(QJSBankCardVerificationModel data) {
                        view.onVerificationLoaded(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 加载失败时不做处理
                    }
                });
    }

    public void loadUserInfo() {
        UserInfoApi.getBasicUserInfo(
                view.getRequestManager(),
                new Subscriber<BasicUserInfoModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BasicUserInfoModel data) {
                        // Only the avatar is taken from the info model here.
                        view.loadAvatar(data.getAvatar());
                        loadBankCardVerification();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadBankCardVerification();
                    }
                }
        );
    }

    public void setView(UserInfoView view) {
        this.view = view;
    }
}
