/*
 * Wraps the security question endpoints reached through RetrofitHelper.securityBuilder(): status,
 * list, the user's own question, setting a question, checking an answer and a retrieval request.
 * Two methods return a bare Observable and leave subscription and threading to the caller. The
 * rest register the subscriber with the RequestBinder and run the call on the IO scheduler, with
 * callbacks on the Android main thread. Unlike the bank and pay calls, these send no request id,
 * device id or action name. Each call builds its own Retrofit, and no state is shared.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.SecurityQuestionService;
import com.galmetia.elife.model.SecurityQuestionCheckModel;
import com.galmetia.elife.model.SecurityQuestionListModel;
import com.galmetia.elife.model.SecurityQuestionStatusModel;
import com.galmetia.elife.model.UserSecurityQuestionModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SecurityQuestionApi {
    /**
     * Returns the Observable without subscribing, so no request is made until the caller
     * subscribes, and it runs on whatever scheduler the caller chooses.
     */
    public static Observable<SecurityQuestionStatusModel> getSecurityQuestionStatus2(){
        Retrofit retrofit = RetrofitHelper.securityBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        Observable<SecurityQuestionStatusModel> observable = retrofit.create(SecurityQuestionService.class)
                .getSecurityQuestionStatus();
        return observable;
    }

    /**
     * Makes the same request as setSecurityQuestionAsync but returns it unsubscribed with no
     * scheduler set. The caller must subscribe on a background scheduler, because Android rejects
     * network work on the main thread.
     */
    public static Observable<Void> setSecurityQuestion2(Integer questionId, String question, String answer) {
        Retrofit retrofit = RetrofitHelper.securityBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        Observable<Void> observable = retrofit.create(SecurityQuestionService.class)
                .setSecurityQuestion(questionId, question, answer);
        return observable;
    }

    /**
     * Sends the same setSecurityQuestion request as setSecurityQuestion2 but subscribes it itself.
     * The Observable emits Void, so success shows as completion.
     */
    public static void setSecurityQuestionAsync(RequestBinder bindable, Integer questionId, String question, String answer, Subscriber<Void> subscriber){
        Retrofit retrofit = RetrofitHelper.securityBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        Observable<Void> observable = retrofit.create(SecurityQuestionService.class)
                .setSecurityQuestion(questionId, question, answer);
        // Binding comes before subscribe so that the binder has the subscriber before the request
        // starts on the IO thread.
        bindable.bind(subscriber);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Fetches the list of questions, and needs no arguments beyond the binder and the subscriber.
     */
    public static void getSecurityQuestionList2(RequestBinder bindable, Subscriber<SecurityQuestionListModel> subscriber) {
        Retrofit retrofit = RetrofitHelper.securityBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();

        Observable<SecurityQuestionListModel> observable = retrofit.create(SecurityQuestionService.class)
                .getSecurityQuestionList();

        bindable.bind(subscriber);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * questionId, question and answer are sent unchanged, and the check result arrives on the main
     * thread.
     */
    public static void checkSecurityAnswerAsync(RequestBinder bindable, Integer questionId, String question, String answer, Subscriber<SecurityQuestionCheckModel> subscriber) {
        Retrofit retrofit = RetrofitHelper.securityBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();

        // The three values go into one checkSecurityAnswer call. The model it yields carries the
        // outcome, while onError reports transport, HTTP status or parse failures.
        Observable<SecurityQuestionCheckModel> observable = retrofit.create(SecurityQuestionService.class)
                .checkSecurityAnswer(questionId, question, answer);

        bindable.bind(subscriber);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches the current user's question. No user id is passed here.
     */
    public static void getUserSecurityQuestion2(RequestBinder bindable, Subscriber<UserSecurityQuestionModel> subscriber){
        Retrofit retrofit = RetrofitHelper.securityBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        Observable<UserSecurityQuestionModel> observable = retrofit.create(SecurityQuestionService.class)
                .getUserSecurityQuestion();

        bindable.bind(subscriber);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void retrieveSecurityQuestion2(RequestBinder bindable,Subscriber<Void> subscriber){
        Retrofit retrofit = RetrofitHelper.securityBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        // The only argument is the fixed platform string android, and the reply has no body value.
        Observable<Void> observable = retrofit.create(SecurityQuestionService.class)
                .retrieveSecurityQuestion("android");

        bindable.bind(subscriber);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
