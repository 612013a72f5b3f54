/*
 * Loads the user's profile into UserInfoActivity and changes the avatar through a three-step
 * chain: compress the local image on an io thread, upload the compressed file, then save the
 * returned URL to the profile. Each step starts the next one from its onNext. Loading is shown
 * once at the start and hidden either when a step fails or after the last step succeeds, so no
 * step may hide it early. setActivity must be called before the public methods.
 */
package com.galmetia.elife.presenter;

import android.os.Environment;

import com.galmetia.elife.api.AvatarUploadApi;
import com.galmetia.elife.api.UserInfoApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.BasicUserInfoModel;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.ui.activity.UserInfoActivity;
import com.galmetia.elife.util.ImageCompressor;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoPresenter {

    public UserInfoActivity activity;

    /**
     * The compressed copy is written to the app's external pictures directory under a
     * millisecond-timestamp name, so repeated changes do not overwrite earlier copies. The path
     * returned by the compressor, not the chosen target path, is what gets uploaded.
     */
    private void compressAndUpload(final String imagePath) {
        activity.showLoading();

        final Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
                activity.hideLoading();
            }

            @Override
            public void onNext(String compressImagePath) {
                uploadAvatar(compressImagePath);
            }
        };

        activity.getRequestManager().addSubscription(subscriber);

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The file name joins the current time in milliseconds with the suffix
                // _compress_avatar.jpg.
                String compressImagePath = BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/"
                        + System.currentTimeMillis() + "_compress_avatar.jpg";

                subscriber.onNext(ImageCompressor.compressImage(imagePath, compressImagePath));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * The upload name combines the user id, the current time in milliseconds and the suffix
     * avatar, with no separators. Loading stays visible on success because updateAvatarUrl still
     * has to run.
     */
    private void uploadAvatar(final String compressImagePath) {
        String filename = AccountStore.getUserId() + System.currentTimeMillis() + "avatar";
        AvatarUploadApi.uploadCardImage(activity.getRequestManager(), filename, compressImagePath, new Subscriber<String>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
                activity.hideLoading();
            }

            @Override
            public void onNext(String imageUrl) {
                updateAvatarUrl(imageUrl);
            }
        });
    }

    /**
     * Saves the uploaded URL on the profile; the activity shows the new avatar only after the
     * server accepts it.
     */
    private void updateAvatarUrl(final String imageUrl) {
        UserInfoApi.updateAvatar(activity.getRequestManager(), imageUrl, new Subscriber<Void>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
                activity.hideLoading();
            }

            @Override
            public void onNext(Void result) {
                activity.hideLoading();
                activity.loadAvatar(imageUrl);
            }
        });
    }

    /**
     * Binds the fetched profile before hiding loading; on error, loading is hidden before the
     * error is handled.
     */
    public void loadUserInfo() {
        activity.showLoading();
        UserInfoApi.fetchUserInfo(activity.getRequestManager(), new Subscriber<BasicUserInfoModel>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(BasicUserInfoModel basicUserInfoModel) {
                activity.bindUserInfo(basicUserInfoModel);
                activity.hideLoading();
            }
        });
    }

    public void setActivity(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts the compress, upload and save chain for a local image path.
     */
    public void changeAvatar(String imagePath) {
        compressAndUpload(imagePath);
    }
}
