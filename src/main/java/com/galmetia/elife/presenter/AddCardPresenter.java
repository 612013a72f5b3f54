/*
 * Drives the add/edit card screen. It fetches card type names, compresses a picked photo off the
 * main thread, and saves a card in one of two ways: upload the image then create the card, or
 * upload the image then edit an existing card. Each request starts with view.showLoading, and its
 * callbacks hide the indicator, passing errors to HttpErrorHandler. setView must run before any
 * other method, because each one dereferences view at once. Chains built here switch to the main
 * thread with observeOn before touching the view.
 */
package com.galmetia.elife.presenter;

import android.os.Environment;
import android.text.TextUtils;

import com.galmetia.elife.R;
import com.galmetia.elife.api.AvatarUploadApi;
import com.galmetia.elife.api.CardHolderApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.CardTypeNameListModel;
import com.galmetia.elife.model.ImageUpTokenModel;
import com.galmetia.elife.ui.activity.AddCardActivity;
import com.galmetia.elife.util.ImageCompressor;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;
import com.galmetia.elife.util.http.LogicException;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddCardPresenter {

    private AddCardActivity view;

    public void setView(AddCardActivity view) {
        this.view = view;
    }

    public void loadCardTypes(CardHolderApi.CardType cardType) {
        view.showLoading();
        CardHolderApi.getCardTypeNameList2(view.getRequestManager(), cardType, new Subscriber<CardTypeNameListModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(CardTypeNameListModel cardTypeNameListModel) {
                view.hideLoading();
                // With a count of zero or less no picker dialog opens; a long toast is shown
                // instead.
                if (cardTypeNameListModel.getCount().intValue() > 0) {
                    view.showCardTypeDialog(cardTypeNameListModel);
                } else {
                    ToastUtil.showLongToast(R.string.empty_card);
                }

            }
        });
    }

    /**
     * Writes a compressed JPEG copy of filePath into the app's external Pictures directory on an
     * IO thread, then shows it on the main thread. The result subscriber is added to the view's
     * request manager before the Observable is subscribed.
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
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(String localImagePath) {
                view.hideLoading();
                view.showImage(localImagePath);
            }
        };
        view.getRequestManager().addSubscription(resultSubscriber);

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                File expectFile = BaseApplication.getAppContext()
                        .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // The millisecond prefix keeps paths from calls in different milliseconds apart:
                // fileName "front" at time 123 gives "<pictures dir>/123_compress_front.jpg".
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

    public void addCard(
            final String key,
            final String filePath,
            final String cardType,
            final String remark,
            final String cardName) {
        // Adding a card has no logic of its own; it runs the same token, upload and create chain
        // as uploadAndAddCard.
        uploadAndAddCard(key, filePath, cardType, remark, cardName);
    }

    /**
     * Uploads the new image first and passes the returned URL to modifyCard. The loading indicator
     * shown here stays up across both steps. The upload's onNext does not hide it; modifyCard's
     * callbacks do, and an upload failure hides it directly.
     */
    public void modifyCardWithImage(
            final String key,
            final String filePath,
            final String cardId,
            final String cardType,
            final String remark,
            final String cardName) {
        view.showLoading();
        AvatarUploadApi.uploadCardImage(
                view.getRequestManager(),
                key, filePath,
                new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        HttpErrorHandler.handleError(e);
                    }

                    @Override
                    public void onNext(String bgImageUrl) {
                        modifyCard(cardId, bgImageUrl, cardType, remark, cardName);
                    }
                });
    }

    /**
     * Runs three dependent steps as one chain: fetch an upload token, upload the file with it,
     * then create the card with the resulting image URL. A failure at any step, including an empty
     * token, ends in the single onError and leaves the screen open. Only a completed create shows
     * the success toast and closes the screen.
     */
    public void uploadAndAddCard(
            final String key,
            final String filePath,
            final String cardType,
            final String remark,
            final String cardName) {
        view.showLoading();
        Subscriber<Void> subscriber = new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(Void aVoid) {
                view.hideLoading();
                ToastUtil.showLongToast(R.string.add_success);
                view.finish();
            }
        };
        view.getRequestManager().addSubscription(subscriber);

        AvatarUploadApi
                .fetchCardUpToken()
                .flatMap(new Func1<ImageUpTokenModel, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(ImageUpTokenModel uploadToken) {
                        String token = uploadToken.getUptoken();
                        // A null or empty token becomes a LogicException, so the chain stops
                        // before any upload is attempted.
                        if (TextUtils.isEmpty(token)) {
                            return Observable.error(new LogicException("获取UPTOKEN失败", true));
                        }
                        return AvatarUploadApi
                                .uploadWithToken(
                                        view.getRequestManager(),
                                        key,
                                        filePath,
                                        token)
                                .observeOn(Schedulers.io())
                                .flatMap(new Func1<String, Observable<Void>>() {
                                    @Override
                                    public Observable<Void> call(String bgImgUrl) {
                                         return CardHolderApi.addCard2(bgImgUrl,
                                                 cardType, remark, cardName);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Sends the edit using an image URL that has already been uploaded. It does not call
     * showLoading itself; the indicator it hides is the one modifyCardWithImage showed. Success
     * shows a short toast and closes the screen.
     */
    public void modifyCard(
            final String cardId,
            String bgImageUrl,
            String cardType,
            String remark,
            String cardName) {

        CardHolderApi.editCard2(view.getRequestManager(), cardId, bgImageUrl, cardType, remark, cardName, new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(Void aVoid) {
                view.hideLoading();
                ToastUtil.showToast(R.string.modify_success);
                view.finish();
            }
        });
    }
}
