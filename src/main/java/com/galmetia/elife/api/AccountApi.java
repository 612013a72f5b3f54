package com.galmetia.elife.api;

import com.galmetia.elife.api.service.PayPasswordService;
import com.galmetia.elife.model.LoginStatusModel;
import com.galmetia.elife.model.LoginUserInfoResponseModel;
import com.galmetia.elife.model.PayPasswordStatusModel;
import com.galmetia.elife.model.PayPasswordVerifyModel;
import com.galmetia.elife.model.UpdatePayPasswordModel;
import com.galmetia.elife.model.VerifyRegisterPhoneModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 账号相关：登录、注册、登录密码与支付密码
 */
public class AccountApi {

    private static PayPasswordService service() {
        return RetrofitHelper.getRetrofitBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PayPasswordService.class);
    }

    /**
     * Binds first, then subscribes on io with callbacks on the main thread.
     */
    private static <T> void request(RequestBinder binder, Observable<T> observable, Subscriber<T> subscriber) {
        try {
            binder.bind(subscriber);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    public static Observable<LoginUserInfoResponseModel> login(String phone, String password) {
        return service().login(phone, password);
    }

    public static Observable<LoginStatusModel> getLoginStatus() {
        return service().getLoginStatus();
    }

    public static Observable<PayPasswordStatusModel> getPayPasswordStatus() {
        return service().getPayPasswordStatus();
    }

    public static Observable<VerifyRegisterPhoneModel> verifyRegisterPhone(String phone) {
        return service().verifyRegisterPhone(phone);
    }

    public static Observable<Void> register(String phone, String smsCode, String payPassword,
            String loginPassword, String type, String referrer) {
        return service().signUp(phone, loginPassword, payPassword, smsCode, type, referrer);
    }

    public static void changeLoginPassword(RequestBinder binder, String oldPassword, String newPassword, Subscriber<Void> subscriber) {
        request(binder, service().updateLoginPassword(oldPassword, newPassword), subscriber);
    }

    public static void updatePayPassword(RequestBinder binder, String oldPassword, String newPassword, Subscriber<UpdatePayPasswordModel> subscriber) {
        request(binder, service().updateTradePassword(oldPassword, newPassword), subscriber);
    }

    public static void setPayPassword(RequestBinder binder, String payPassword, Subscriber<Void> subscriber) {
        request(binder, service().setPayPassword(payPassword), subscriber);
    }

    public static void resetPassword(RequestBinder binder, String phone, String newPassword, String smsCode, Subscriber<Void> subscriber) {
        request(binder, service().resetLoginPassword(phone, newPassword, smsCode), subscriber);
    }

    public static void resetPayPassword(RequestBinder binder, String phone, String newPassword, String smsCode, Subscriber<Void> subscriber) {
        request(binder, service().resetPayPassword(phone, newPassword, smsCode), subscriber);
    }

    public static void logout(RequestBinder binder, Subscriber<Void> subscriber) {
        request(binder, service().logout("logout"), subscriber);
    }

    public static void verifyPayPassword(RequestBinder binder, String payPassword, Subscriber<PayPasswordVerifyModel> subscriber) {
        request(binder, service().verifyPayPassword(payPassword), subscriber);
    }
}
