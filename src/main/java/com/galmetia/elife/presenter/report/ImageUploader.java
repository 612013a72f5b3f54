/*
 * Runs the report image upload as one Rx chain. It fetches an upload token, then, for each image
 * in list order, compresses it into the app's external pictures folder and uploads it, collecting
 * the URLs into a list. The chain subscribes on the io scheduler and delivers on the main thread
 * to a HiQuApi.Result, which is bound to the fragment's RequestBinder before subscribing. Each
 * upload rewrites its image's local path to the returned URL as it arrives. Once every upload has
 * emitted, the fragment applies the updated list.
 */
package com.galmetia.elife.presenter.report;

import android.os.Environment;
import android.text.TextUtils;

import com.galmetia.elife.api.AvatarUploadApi;
import com.galmetia.elife.api.HiQuApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.HiQuTrialReportLocalImageModel;
import com.galmetia.elife.model.ImageUpTokenModel;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.ui.fragment.HiQuTrialReportPicFragment;
import com.galmetia.elife.util.ImageCompressor;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.LogicException;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Uploads the report's local images one after another (each compressed first) and writes each
 * remote URL back over the image's local path.
 */
public class ImageUploader {

    private HiQuTrialReportPicFragment fragment;

    public ImageUploader(HiQuTrialReportPicFragment fragment) {
        this.fragment = fragment;
    }

    public void uploadImages(final List<HiQuTrialReportLocalImageModel> images) {
        fragment.showLoading();
        final RequestBinder binder = fragment.getRequestManager();
        HiQuApi.Result<List<String>> subscriber = new HiQuApi.Result<List<String>>() {
            @Override
            public void onError(Throwable e) {
                fragment.hideLoading();
                super.onError(e);
            }

            @Override
            public void onNext(List<String> urls) {
                // The fragment gets the image list itself, whose paths doOnNext has already
                // replaced with the URLs.
                fragment.hideLoading();
                fragment.applyUploadedPaths(images);
            }
        };
        // The same binder is also passed to each upload call below.
        binder.bind(subscriber);
        HiQuApi.service().getReportUpToken()
                .flatMap(new Func1<ImageUpTokenModel, Observable<String>>() {
                    @Override
                    public Observable<String> call(final ImageUpTokenModel token) {
                        // A null or empty token fails the whole chain with a LogicException before
                        // any image is compressed, which ends in onError and hides the loading.
                        if (TextUtils.isEmpty(token.getUptoken())) {
                            return Observable.error(new LogicException("获取UPTOKEN失败", true));
                        }
                        // concatMap runs the uploads one after another in list order, so the
                        // collected URLs follow the images' order.
                        return Observable.from(images).concatMap(new Func1<HiQuTrialReportLocalImageModel, Observable<String>>() {
                            @Override
                            public Observable<String> call(final HiQuTrialReportLocalImageModel image) {
                                return upload(binder, image, token.getUptoken());
                            }
                        });
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private Observable<String> upload(RequestBinder binder, final HiQuTrialReportLocalImageModel image, String upToken) {
        // With time t and image index 2 the name is t_report_2.jpg. It names the compressed file
        // and, prefixed with the user id, the upload.
        String name = System.currentTimeMillis() + "_report_" + image.getIndex() + ".jpg";
        // Compression runs as soon as upload is called, before the returned upload observable is
        // subscribed.
        String compressed = ImageCompressor.compressImage(image.getLocalPath(),
                BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + name);
        // take(1) keeps only the first URL per image, so each image adds at most one entry to the
        // list.
        return AvatarUploadApi.uploadWithToken(binder, AccountStore.getUserId() + name, compressed, upToken)
                .take(1)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String url) {
                        // The path is overwritten on the caller's own image object, which is how
                        // applyUploadedPaths sees the URLs. If an upload fails, the chain ends:
                        // that image and the later ones keep their local paths, while earlier ones
                        // already hold URLs.
                        image.setLocalPath(url);
                    }
                });
    }
}
