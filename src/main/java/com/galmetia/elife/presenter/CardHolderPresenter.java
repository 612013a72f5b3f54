/*
 * Compresses a photo picked on the card holder screen into a timestamped JPEG in the app's
 * external Pictures directory, then passes the new file's path to view.startAddCard.
 */
package com.galmetia.elife.presenter;

import android.os.Environment;

import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.ui.activity.CardHolderActivity;
import com.galmetia.elife.util.ImageCompressor;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the card holder screen. Its only job is compressing a picked photo and handing it
 * to the add-card screen.
 */
public class CardHolderPresenter {

    private CardHolderActivity view;

    public void setView(CardHolderActivity view) {
        this.view = view;
    }

    /**
     * Compression runs on an IO thread; the path arrives on the main thread, where loading is
     * hidden before startAddCard is called. The result subscriber is added to the view's request
     * manager before the Observable is subscribed.
     */
    public void compressImage(final String filePath, final String fileName) {
        view.showLoading();
        Subscriber<String> resultSubscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                // Compression failures go through the same handler as network errors.
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(String localImagePath) {
                view.hideLoading();
                view.startAddCard(localImagePath);
            }
        };
        view.getRequestManager().addSubscription(resultSubscriber);

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                File expectFile = BaseApplication.getAppContext()
                        .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // Paths follow <dir>/<millis>_compress_<fileName>.jpg; time 123 and fileName
                // "card" give ".../123_compress_card.jpg". The same fileName picked in different
                // milliseconds therefore never reuses a path.
                String path = expectFile + "/" + System.currentTimeMillis()
                        + "_compress_" + fileName + ".jpg";

                String localImagePath = ImageCompressor.compressImage(filePath,
                        path);

                subscriber.onNext(localImagePath);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultSubscriber);
    }
}
