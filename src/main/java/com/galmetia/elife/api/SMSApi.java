/*
 * Sends and verifies SMS codes through SmsService, built from RetrofitHelper's SMS builder. Both
 * paths first turn the SMSType into a template code with getSmsTemplateCode and send that code
 * with the request. sendSmsCode and verifySmsCode wrap the raw Observables from getSmsCode and
 * verifySmsCodeObservable. They hand the subscriber to the RequestBinder, run the request on the
 * IO scheduler, deliver on the main thread, and route any setup exception to onError.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.SmsService;
import com.galmetia.elife.model.VerifySMSCodeModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 短信相关操作
 */
public class SMSApi {
    public enum SMSType {
        SMS_REGISTER,
        SMS_FINDLOGINPWD,
        SMS_FINDPAYPWD,
        SMS_BORROW_SUCCESS,
        SMS_REPAY_SUCCESS,
        SMS_REPAY_SUCCESS_LAST,
        SMS_BILL_REMIND,
        SMS_BILL_OVERDUE_REMIND,
        SMS_CREDIT_SUCCESS,
        SMS_CREDIT_FAIL,
        SMS_CHANGEPHONE,
        SMS_TRY_SMSCODE
    }

    /**
     * Unlike the card and message calls, binder.bind runs inside the try before the Observable is
     * built, so a failure while building still leaves the subscriber bound.
     */
    public static void sendSmsCode(RequestBinder binder, final String phone, final SMSType smsType, Subscriber<Void> subscriber) {
        try {
            binder.bind(subscriber);
            getSmsCode(phone, smsType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * smsCode is sent exactly as given, with no trimming or length check here, and the
     * VerifySMSCodeModel reaches onNext on the main thread.
     */
    public static void verifySmsCode(RequestBinder binder, final String phone, final String smsCode, final SMSType smsType, Subscriber<VerifySMSCodeModel> subscriber) {
        try {
            binder.bind(subscriber);
            verifySmsCodeObservable(phone, smsCode, smsType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * All twelve SMSType constants have a case, so templateCode keeps its initial value only for a
     * value the switch does not list. A null smsType throws NullPointerException at the switch.
     */
    public static String getSmsTemplateCode(SMSType smsType) {
        String templateCode = "";
        switch (smsType) {
            case SMS_REGISTER:
                templateCode = "M_md_zc";
                break;
            case SMS_FINDLOGINPWD:
                templateCode = "M_md_dlmm";
                break;
            case SMS_FINDPAYPWD:
                templateCode = "M_md_jymm";
                break;
            case SMS_BILL_REMIND:
                templateCode = "M_md_zdtx";
                break;
            case SMS_BILL_OVERDUE_REMIND:
                templateCode = "M_md_zdyyq";
                break;
            case SMS_BORROW_SUCCESS:
                templateCode = "M_md_jkcg";
                break;
            case SMS_REPAY_SUCCESS:
                templateCode = "M_md_hkcg";
                break;
            case SMS_REPAY_SUCCESS_LAST:
                templateCode = "M_md_hkcgjs";
                break;
            case SMS_CREDIT_SUCCESS:
                templateCode = "M_md_sxwc";
                break;
            case SMS_CREDIT_FAIL:
                templateCode = "M_md_sxsb";
                break;
            case SMS_CHANGEPHONE:
                templateCode = "M_md_zysj";
                break;
            // SMS_TRY_SMSCODE shares the SMS_REGISTER template code, so both types send identical
            // template parameters.
            case SMS_TRY_SMSCODE:
                templateCode = "M_md_zc";
                break;
            default:
                break;
        }
        return templateCode;
    }

    public static Observable<Void> getSmsCode(String mobile, SMSType smsType) {

        String templateCode = getSmsTemplateCode(smsType);

        // Returns the cold request with no binder or schedulers, which sendSmsCode adds. A fixed
        // first argument is sent ahead of the mobile number and template code on every request.
        return RetrofitHelper.newSmsBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SmsService.class)
                .getSMSCode("elife_cl", mobile, templateCode);
    }

    /**
     * Mirrors getSmsCode but calls verifySMSCode with the user's code, and sends no fixed first
     * argument.
     */
    public static Observable<VerifySMSCodeModel> verifySmsCodeObservable(String mobile, String smsCode, SMSType smsType) {
        String templateCode = getSmsTemplateCode(smsType);

        return RetrofitHelper.newSmsBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SmsService.class)
                .verifySMSCode(mobile, smsCode, templateCode);
    }
}
