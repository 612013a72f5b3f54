/*
 * Requests fund flow records and payment parameters from the server reached through
 * RetrofitHelper.qjsBuilder(). It uses PayService calls whose leading arguments are a per-request
 * id, three fixed codes, the device id and an action name. Each method builds its own Retrofit and
 * registers the subscriber with the RequestBinder. It then runs the call on the IO scheduler and
 * delivers results on the Android main thread, with no state shared between calls.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.PayService;
import com.galmetia.elife.model.QJSAlipayParamModel;
import com.galmetia.elife.model.QJSLianlianpayParamModel;
import com.galmetia.elife.model.QJSMoneyRecordListModel;
import com.galmetia.elife.util.DeviceUtil;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import java.util.UUID;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayApi {

    /**
     * Fetches one page of the user's fund records with action UserFundFlowQuery. pageNo and
     * pageSize are passed unchanged, with no range check here.
     */
    public static void getFundRecordList2(RequestBinder bindable,String userId,int pageNo,int pageSize,Subscriber<QJSMoneyRecordListModel> subscriber){
        Retrofit retrofit = RetrofitHelper.qjsBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        // The id argument joins a fixed prefix with a random UUID, so asking for the same page
        // twice still sends a new id each time.
        Observable<QJSMoneyRecordListModel> observable = retrofit.create(PayService.class)
                .getFundRecordList("elife_app_android" + UUID.randomUUID(), "00", "00000006", "00000001",
                        DeviceUtil.getDeviceId(), "UserFundFlowQuery",userId,pageNo,pageSize);

        // Binding comes before subscribe so that the binder holds the subscriber before any
        // callback can fire.
        bindable.bind(subscriber);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Both payment parameter calls use action MobilePay. This one adds the bank card id after the
     * channel string.
     */
    public static void getLianlianPayParam2(RequestBinder bindable,String billDetail,String bankCardId,Subscriber<QJSLianlianpayParamModel> subscriber){
        Retrofit retrofit = RetrofitHelper.qjsBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        // billDetail is forwarded without parsing. The reply is parsed by Gson into this method's
        // own model type.
        Observable<QJSLianlianpayParamModel> observable = retrofit.create(PayService.class)
                .getLianlianPayParam("elife_app_android" + UUID.randomUUID(), "00", "00000006", "00000001",
                        DeviceUtil.getDeviceId(), "MobilePay",billDetail,"lianlian",bankCardId);

        bindable.bind(subscriber);
        
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same MobilePay action with a different channel string and no bank card id.
     */
    public static void getAliPayParam2(RequestBinder bindable,String billDetail,Subscriber<QJSAlipayParamModel> subscriber){
        Retrofit retrofit = RetrofitHelper.qjsBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        // billDetail is forwarded unchanged. The reply is parsed into a different model type from
        // the card-based call, even though the action is the same.
        Observable<QJSAlipayParamModel> observable = retrofit.create(PayService.class)
                .getAliPayParam("elife_app_android" + UUID.randomUUID(), "00", "00000006", "00000001",
                        DeviceUtil.getDeviceId(), "MobilePay",billDetail,"alipay");

        bindable.bind(subscriber);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
