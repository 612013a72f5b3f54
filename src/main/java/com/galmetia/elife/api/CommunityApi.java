package com.galmetia.elife.api;

import com.galmetia.elife.api.service.InviteService;
import com.galmetia.elife.api.service.SocialHubService;
import com.galmetia.elife.api.service.MomentService;
import com.galmetia.elife.api.service.MsgService;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.HttpErrorHandler;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Community endpoints: moments, invites, community messages and the member's tags and gender.
 * Each service is built on a new Retrofit instance with the RxJava call adapter and the Gson
 * converter; request() binds the subscriber, runs the call on the io scheduler and delivers on
 * the main thread.
 */
public class CommunityApi {

    public static final int PAGE_COUNT = 10;

    private static <T> T create(Class<T> service) {
        return RetrofitHelper.newBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    public static MomentService moments() {
        return create(MomentService.class);
    }

    public static InviteService invites() {
        return create(InviteService.class);
    }

    public static MsgService messages() {
        return create(MsgService.class);
    }

    public static SocialHubService members() {
        return create(SocialHubService.class);
    }

    public static <T> void request(RequestBinder binder, Observable<T> call, Subscriber<T> subscriber) {
        binder.bind(subscriber);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * A subscriber that shows the error through HttpErrorHandler and then calls onFinish, which
     * also runs after a result.
     */
    public abstract static class Callback<T> extends Subscriber<T> {

        protected void onFinish() {
        }

        @Override
        public void onCompleted() {
            onFinish();
        }

        @Override
        public void onError(Throwable e) {
            HttpErrorHandler.handleError(e);
            onFinish();
        }
    }
}
