/*
 * Posts a moment for CreateMomentActivity. createMoment builds one chain. With pictures, it
 * fetches a single up-token and uploads the pictures one after another with it, collecting the
 * URLs; without pictures, it starts from an empty list. The URLs fill up to four picture slots of
 * a CreateMomentModel, which is sent with the prize id and text. onFinish hides the loading
 * indicator, and only a successful post sets RESULT_OK and closes the activity.
 */
package com.galmetia.elife.presenter.activity;

import android.app.Activity;

import com.galmetia.elife.api.AvatarUploadApi;
import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.model.CreateMomentModel;
import com.galmetia.elife.model.ImageUpTokenModel;
import com.galmetia.elife.model.UploadImageModel;
import com.galmetia.elife.ui.activity.CreateMomentActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Posts a moment: uploads each picture with one up-token (the same upload path as the avatar),
 * then sends the text with the uploaded URLs in picture order. On success the screen closes with
 * RESULT_OK, which tells the moments history to reload.
 */
public class MomentPresenter {

    private final CreateMomentActivity view;

    public MomentPresenter(CreateMomentActivity view) {
        this.view = view;
    }

    public void createMoment(final String prizeId, final String content, final ArrayList<UploadImageModel> images) {
        view.showLoading();
        // An empty image list skips the token request, so a text-only post makes no upload call.
        Observable<List<String>> urls = images.isEmpty()
                ? Observable.just((List<String>) new ArrayList<String>())
                : AvatarUploadApi.fetchCardUpToken().flatMap(new Func1<ImageUpTokenModel, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(final ImageUpTokenModel token) {
                        // concatMap subscribes to one upload at a time, so the URLs come out in
                        // picture order; toList gathers them into one list after the last upload.
                        return Observable.from(images).concatMap(new Func1<UploadImageModel, Observable<String>>() {
                            @Override
                            public Observable<String> call(UploadImageModel image) {
                                // take(1) keeps only the first emission of each upload, so each
                                // picture adds at most one URL.
                                return AvatarUploadApi.uploadWithToken(view.getRequestManager(), image.getKey(),
                                        image.getPath(), token.getUptoken()).take(1);
                            }
                        }).toList();
                    }
                });
        Observable<Void> post = urls.flatMap(new Func1<List<String>, Observable<Void>>() {
            @Override
            public Observable<Void> call(List<String> list) {
                // Slots left unfilled stay null: with two pictures, pics[2] and pics[3] are null,
                // and a fifth or later URL is dropped.
                String[] pics = new String[4];
                for (int i = 0; i < list.size() && i < 4; i++) {
                    pics[i] = list.get(i);
                }
                return CommunityApi.moments().createMoment(
                        new CreateMomentModel(prizeId, content, pics[0], pics[1], pics[2], pics[3]))
                        .subscribeOn(Schedulers.io());
            }
        });
        CommunityApi.request(view.getRequestManager(), post, new CommunityApi.Callback<Void>() {
            @Override
            protected void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onNext(Void result) {
                // The result is set before finish, so the calling screen receives RESULT_OK.
                view.setResult(Activity.RESULT_OK);
                view.finish();
            }
        });
    }
}
