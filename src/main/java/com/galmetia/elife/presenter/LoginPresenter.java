/*
 * Logs a user in by chaining four requests: credentials, user info, pay-password status and
 * security-question status. Each request starts only after the previous one emits. The middle
 * steps store the user info and the pay-password flag in fields. The final subscriber combines
 * them with the security-question flag to either complete the login or ask the view to prompt for
 * the missing setup. Any failure clears the stored token and the login status.
 */
package com.galmetia.elife.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.galmetia.elife.R;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.api.SecurityQuestionApi;
import com.galmetia.elife.api.UserInfoApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.BasicUserInfoModel;
import com.galmetia.elife.model.ErrorBodyModel;
import com.galmetia.elife.model.LoginUserInfoResponseModel;
import com.galmetia.elife.model.PayPasswordStatusModel;
import com.galmetia.elife.model.SecurityQuestionStatusModel;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.ui.activity.RetrievePasswordActivity;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginPresenter {

    private LoginActivity view;

    /**
     * Filled in by the second step of the login chain. onLoginSuccess dereferences it, so it stays
     * null until a login has reached that step.
     */
    private BasicUserInfoModel userInfo;
    /**
     * Both flags are overwritten by the chain on each login before the final subscriber reads
     * them.
     */
    private boolean havePayPassword = true;
    private boolean haveSecurityQuestion = true;

    /**
     * Parses the failed response's error body as JSON into ErrorBodyModel and shows its
     * description with two buttons. The positive button only dismisses the dialog; the negative
     * one opens RetrievePasswordActivity. If reading the body throws IOException, the trace is
     * printed and no dialog appears.
     */
    private void showPasswordResetDialog(HttpException httpException) {
        try {
            Gson gson = new Gson();
            ErrorBodyModel bodyModel = gson.fromJson(httpException.response().errorBody().string(), ErrorBodyModel.class);

            new AlertDialog.Builder(view, R.style.Base_Dialog)
                    .setMessage(bodyModel.getError().getDescription())
                    .setPositiveButton("下次再说", null)
                    .setNegativeButton("重置密码", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            view.startActivity(new Intent(view, RetrievePasswordActivity.class));
                        }
                    })
                    .show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the session as logged in and saves the user's ID and phone. It then hides loading and
     * finishes the screen with result 17. It reads userInfo, so it needs a login chain that got
     * past the user-info step.
     */
    public void onLoginSuccess() {
        BaseApplication.setLoginStatus(true);
        AccountStore.setUserId(userInfo.getUserId());
        AccountStore.setAccountPhone(userInfo.getPhone());
        ToastUtil.showToast(R.string.login_success);
        view.hideLoading();
        view.setResult(17);
        view.finish();
    }

    public void setView(LoginActivity view) {
        this.view = view;
    }

    public void login(String phone, String password) {
        view.showLoading();
        Subscriber<SecurityQuestionStatusModel> resultSubscriber = new Subscriber<SecurityQuestionStatusModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failure at any of the four steps lands here, so partial login state is undone:
                // the token is cleared and the login status set to false before the error is
                // shown.
                view.hideLoading();
                TokenStore.clearToken();
                BaseApplication.setLoginStatus(false);
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    int statusCode = httpException.code();
                    // Only HTTP status 601 shows the reset dialog; every other status and every
                    // non-HTTP error goes to HttpErrorHandler.
                    if (statusCode == 601) {
                        showPasswordResetDialog(httpException);
                    } else {
                        HttpErrorHandler.handleError(e);
                    }
                } else {
                    HttpErrorHandler.handleError(e);
                }
            }

            @Override
            public void onNext(SecurityQuestionStatusModel securityQuestionStatusModel) {
                haveSecurityQuestion = securityQuestionStatusModel.getResult();
                // If either flag is false, loading is not hidden here and the view gets both
                // flags. For example, a pay password set but no security question gives
                // showSetupPrompt(true, false).
                if (havePayPassword && haveSecurityQuestion) {
                    onLoginSuccess();
                } else {
                    view.showSetupPrompt(havePayPassword, haveSecurityQuestion);
                }

            }
        };
        view.getRequestManager().addSubscription(resultSubscriber);

        AccountApi
                .login(phone, password)
                .flatMap(new Func1<LoginUserInfoResponseModel, Observable<BasicUserInfoModel>>() {
                    @Override
                    public Observable<BasicUserInfoModel> call(LoginUserInfoResponseModel model) {
                        return UserInfoApi
                                .getUserInfo();
                    }
                })
                .flatMap(new Func1<BasicUserInfoModel, Observable<PayPasswordStatusModel>>() {
                    @Override
                    public Observable<PayPasswordStatusModel> call(BasicUserInfoModel basicUserInfoModel) {
                        // Runs on a background thread; the value is read on the main thread only
                        // after the final step emits.
                        userInfo = basicUserInfoModel;
                        return AccountApi.getPayPasswordStatus();
                    }
                })
                .flatMap(new Func1<PayPasswordStatusModel, Observable<SecurityQuestionStatusModel>>() {
                    @Override
                    public Observable<SecurityQuestionStatusModel> call(PayPasswordStatusModel payPasswordStatusModel) {
                        havePayPassword = payPasswordStatusModel.getHave();
                        return SecurityQuestionApi.getSecurityQuestionStatus2();
                    }
                })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(resultSubscriber);
    }
}
