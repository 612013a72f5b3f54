package com.galmetia.elife.api;

import com.galmetia.elife.api.service.MemoApi;
import com.galmetia.elife.model.MemoListModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Memo endpoints of the user's account. Each call builds a new Retrofit instance with the RxJava
 * call adapter and the Gson converter, binds the subscriber, runs on io and answers on the main
 * thread.
 */
public class UserAccountApi {

    private static MemoApi memoApi() {
        return RetrofitHelper.newBuilder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MemoApi.class);
    }

    private static <T> void subscribe(RequestBinder binder, Observable<T> observable, Subscriber<T> subscriber) {
        binder.bind(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getMemoList(RequestBinder binder, int page, int pageSize, Subscriber<MemoListModel> subscriber) {
        subscribe(binder, memoApi().getMemoList(page + "", pageSize), subscriber);
    }

    public static void deleteMemo(RequestBinder binder, String memoId, Subscriber<Void> subscriber) {
        subscribe(binder, memoApi().deleteMemo(memoId), subscriber);
    }

    /** Adds a memo. */
    public static void addMemo(RequestBinder binder, String title, String content, Subscriber<Void> subscriber) {
        subscribe(binder, memoApi().addMemo(title, content), subscriber);
    }

    /** Edits the memo memoId. */
    public static void editMemo(RequestBinder binder, String memoId, String title, String content, Subscriber<Void> subscriber) {
        subscribe(binder, memoApi().editMemo(memoId, title, content), subscriber);
    }
}
