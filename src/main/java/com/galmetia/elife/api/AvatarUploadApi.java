package com.galmetia.elife.api;

import android.text.TextUtils;

import com.galmetia.elife.api.service.UpTokenApi;
import com.galmetia.elife.model.ImageUpTokenModel;
import com.galmetia.elife.model.UploadImageModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.LogicException;
import com.galmetia.elife.util.http.RetrofitHelper;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 上传图片至七牛
 */
public class AvatarUploadApi {

    private static List<UploadImageModel> uploadQueue = new ArrayList<>();
    private static int uploadCount = 0;

    private static UploadManager uploadManager = null;
    /**
     * The upload host setting (system property elife.upload.host, "host[:port]"); unset, the
     * SDK picks its own host. The manager is rebuilt when the setting changes.
     */
    private static String uploadHost = null;

    public static Observable<ImageUpTokenModel> fetchCardUpToken() {
        return RetrofitHelper.newRetrofitBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UpTokenApi.class)
                .getCardPicUpToken();
    }

    public static Observable<ImageUpTokenModel> fetchCreditUpToken() {
        return RetrofitHelper.newRetrofitBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UpTokenApi.class)
                .getCreditPicUpToken();
    }

    public static void upload(RequestBinder binder, String key, String filePath,
            Subscriber<String> subscriber) {
        uploadImage(binder, key, filePath, false, subscriber);
    }

    public static void uploadImage(RequestBinder binder, String filePath, String key,
            Subscriber<String> subscriber) {
        uploadImage(binder, key, filePath, false, subscriber);
    }

    public static void uploadCardImage(final RequestBinder binder, final String key,
            final String filePath, final Subscriber<String> subscriber) {
        uploadImage(binder, key, filePath, false, subscriber);
    }

    public static Observable<String> uploadWithToken(final RequestBinder binder,
            final String key, final String filePath, final String upToken) {
        return Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        putToQiniu(binder, key, filePath, upToken, false, subscriber);
                    }
                });
    }

    public static void uploadCreditImage(final RequestBinder binder, final String key,
            final String filePath, final Subscriber<String> subscriber) {
        uploadImage(binder, key, filePath, true, subscriber);
    }

    private static void uploadImage(final RequestBinder binder, final String key,
            final String filePath, final boolean isCredit, final Subscriber<String> subscriber) {
        binder.bind(subscriber);
        (isCredit ? fetchCreditUpToken() : fetchCardUpToken())
                .flatMap(new Func1<ImageUpTokenModel, Observable<String>>() {

                    @Override
                    public Observable<String> call(final ImageUpTokenModel imageUpTokenModel) {
                        final String uptoken = imageUpTokenModel.getUptoken();
                        if (TextUtils.isEmpty(uptoken)) {
                            return Observable.error(new LogicException("获取UPTOKEN失败", true));
                        } else {
                            return Observable
                                    .create(new Observable.OnSubscribe<String>() {
                                        @Override
                                        public void call(Subscriber<? super String> subscriber) {
                                            putToQiniu(binder, key, filePath, uptoken, isCredit,
                                                    subscriber);
                                        }
                                    });
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static void putToQiniu(final RequestBinder binder, final String key,
            final String filePath, final String uptoken, final boolean isCredit,
            final Subscriber<? super String> subscriber) {
        binder.bind(subscriber);
        if (!TextUtils.isEmpty(filePath)) {
            String host = System.getProperty("elife.upload.host");
            if (uploadManager == null || !TextUtils.equals(host, uploadHost)) {
                Configuration.Builder builder = new Configuration.Builder().connectTimeout(10).responseTimeout(60);
                if (!TextUtils.isEmpty(host)) {
                    builder.zone(new FixedZone(new String[]{host}));
                }
                uploadHost = host;
                uploadManager = new UploadManager(builder.build());
            }
            uploadManager.put(filePath, key, uptoken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        if (isCredit) {
                            String qiniuUrl = "http://credit-images.example/" + key;
                            subscriber.onNext(qiniuUrl);
                        } else {
                            String qiniuUrl = "http://card-images.example/" + key;
                            subscriber.onNext(qiniuUrl);
                        }
                    } else {
                        subscriber.onError(new LogicException("上传失败：" + info.error, true));
                    }
                }
            }, null);
        } else {
            LogicException exception = new LogicException("请重新选择照片", true);
            subscriber.onError(exception);
        }
    }
}
