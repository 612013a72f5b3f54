/*
 * Uploads a local image file to Qiniu cloud storage and emits the image's public URL through an
 * RxJava subscriber. For card and credit images, uploadImage first fetches an upload token from
 * the app server through Retrofit, then flatMaps it into an Observable that runs putToQiniu.
 * uploadWithToken skips that fetch and uses a token the caller already holds. All uploads share
 * one static UploadManager, which is rebuilt only when the elife.upload.url system property
 * differs from the value it was built with. Each subscriber is bound to the caller's RequestBinder
 * before its request starts.
 */
package com.galmetia.elife.api;

import android.net.Uri;
import android.text.TextUtils;

import com.galmetia.elife.api.service.UpTokenApi;
import com.galmetia.elife.base.AppConfig;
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

    /**
     * Shared by every upload; it is created lazily on the first putToQiniu call and then reused
     * until the upload URL property changes.
     */
    private static UploadManager uploadManager = null;
    /**
     * Holds the elife.upload.url value the current uploadManager was built with; null means it was
     * built with the default Qiniu zone.
     */
    private static String uploadManagerUrl;

    /**
     * Builds a fresh Retrofit instance on each call, with the RxJava adapter so the call returns
     * an Observable and Gson to parse the body into ImageUpTokenModel; requests GET uptoken/card.
     */
    public static Observable<ImageUpTokenModel> fetchCardUpToken() {
        return RetrofitHelper.newRetrofitBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UpTokenApi.class)
                .getCardPicUpToken();
    }

    /**
     * Same setup as fetchCardUpToken, but requests GET uptoken/certificates, the token used for
     * credit images.
     */
    public static Observable<ImageUpTokenModel> fetchCreditUpToken() {
        return RetrofitHelper.newRetrofitBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UpTokenApi.class)
                .getCreditPicUpToken();
    }

    /**
     * Starts the upload at once and reports to the given subscriber; isCredit is false, so the
     * emitted URL uses the card image base.
     */
    public static void uploadCardImage(final RequestBinder binder, final String key,
            final String filePath, final Subscriber<String> subscriber) {
        uploadImage(binder, key, filePath, false, subscriber);
    }

    /**
     * Lazy: nothing is uploaded until the returned Observable is subscribed. No schedulers are
     * applied here, and isCredit is false, so the URL uses the card image base.
     */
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

    /**
     * Binds the subscriber, fetches the matching token, then chains the upload. The whole chain is
     * subscribed on the IO scheduler and its results are observed on the Android main thread.
     */
    private static void uploadImage(final RequestBinder binder, final String key,
            final String filePath, final boolean isCredit, final Subscriber<String> subscriber) {
        binder.bind(subscriber);
        (isCredit ? fetchCreditUpToken() : fetchCardUpToken())
                .flatMap(new Func1<ImageUpTokenModel, Observable<String>>() {

                    @Override
                    public Observable<String> call(final ImageUpTokenModel imageUpTokenModel) {
                        final String uptoken = imageUpTokenModel.getUptoken();
                        // A null or empty token ends the chain with a LogicException, so
                        // putToQiniu never runs.
                        if (TextUtils.isEmpty(uptoken)) {
                            return Observable.error(new LogicException("获取UPTOKEN失败", true));
                        } else {
                            // Wrapping the upload in Observable.create defers it until flatMap
                            // subscribes to the inner Observable.
                            return Observable
                                    .create(new Observable.OnSubscribe<String>() {
                                        @Override
                                        public void call(Subscriber<? super String> subscriber) {
                                            // The subscriber here is flatMap's inner subscriber,
                                            // which putToQiniu binds again to the same binder.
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

    /**
     * Emits exactly one URL and then completes on success, or emits a single LogicException on
     * failure. An empty or null filePath fails at once without touching the network.
     */
    private static void putToQiniu(final RequestBinder binder, final String key,
            final String filePath, final String uptoken, final boolean isCredit,
            final Subscriber<? super String> subscriber) {
        binder.bind(subscriber);
        if (!TextUtils.isEmpty(filePath)) {
            // The elife.upload.url setting points the uploads at another server (the stand-in).
            String uploadUrl = System.getProperty("elife.upload.url");
            if (uploadManager == null || !TextUtils.equals(uploadUrl, uploadManagerUrl)) {
                // Qiniu's Configuration takes these timeouts in seconds: 10 to connect and 60 for
                // the response.
                Configuration.Builder configuration = new Configuration.Builder().connectTimeout(10).responseTimeout(60);
                if (uploadUrl != null) {
                    Uri uri = Uri.parse(uploadUrl);
                    configuration.useHttps("https".equals(uri.getScheme()))
                            .zone(new FixedZone(new String[]{uri.getEncodedAuthority()}));
                }
                uploadManager = new UploadManager(configuration.build());
                // Recorded only after the manager is built, so the next call sees a matching value
                // and reuses it.
                uploadManagerUrl = uploadUrl;
            }
            // The put runs asynchronously; the result arrives only through this completion
            // handler, and no extra upload options are passed.
            uploadManager.put(filePath, key, uptoken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // The URL is AppConfig.getImageUrl of the base for this image kind plus the
                    // key; for key "a.jpg" it is that base result followed by "a.jpg".
                    if (info.isOK()) {
                        if (isCredit) {
                            String qiniuUrl = AppConfig.getImageUrl("http://credit-images.example/") + key;
                            subscriber.onNext(qiniuUrl);
                        } else {
                            String qiniuUrl = AppConfig.getImageUrl("http://card-images.example/") + key;
                            subscriber.onNext(qiniuUrl);
                        }
                        subscriber.onCompleted();
                    } else {
                        // The failure message carries Qiniu's error text from ResponseInfo.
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
