/*
 * Sends pay-password and security-question settings to the server for the bound fragment, shows
 * its loading indicator during the request, and calls finishAsSetUp once the server accepts. There
 * are three entry points: the security question alone, the pay password alone, or both in
 * sequence. The first two go through api helpers that take the fragment's request manager. The
 * combined one builds its own Retrofit instance and chains the two service calls, so the question
 * is sent only after the password call emits. setView must be called first.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.api.SecurityQuestionApi;
import com.galmetia.elife.api.service.PayPasswordService;
import com.galmetia.elife.api.service.SecurityQuestionService;
import com.galmetia.elife.ui.fragment.SecurityQuestionFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayPasswordPresenter {

  private SecurityQuestionFragment view;

  public void setView(SecurityQuestionFragment view) {
    this.view = view;
  }

  public void setSecurityQuestion3(Integer questionId, String question, String answer) {
    view.showLoading();

    SecurityQuestionApi.setSecurityQuestionAsync(view.getRequestManager(), questionId, question, answer, new Subscriber<Void>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        HttpErrorHandler.handle(e);
        view.hideLoading();
      }

      @Override
      public void onNext(Void aVoid) {
        view.finishAsSetUp();
        view.hideLoading();
      }
    });
  }

  /**
   * Only the pay password is sent here. On success the loading indicator is hidden and
   * view.finishAsSetUp closes the screen with the setup result.
   */
  public void resetPayPassword(String payPassword) {
    view.showLoading();
    AccountApi.setPayPassword(view.getRequestManager(), payPassword, new Subscriber<Void>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        HttpErrorHandler.handle(e);
        view.hideLoading();
      }

      @Override
      public void onNext(Void aVoid) {
        view.hideLoading();
        view.finishAsSetUp();
      }
    });
  }


  public void setPayPasswordWithSecurityQuestion(String payPassword, final Integer questionId, final String question, final String answer) {
    view.showLoading();
    Subscriber<Void> subscriber = new Subscriber<Void>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        HttpErrorHandler.handle(e);
        view.hideLoading();
      }

      @Override
      public void onNext(Void aVoid) {
        view.finishAsSetUp();
        view.hideLoading();
      }
    };
    // The subscriber is added to the fragment's request manager before the chain starts, since
    // this method subscribes directly instead of passing the manager to an api helper.
    view.getRequestManager().add(subscriber);

    // A new Retrofit is built on each call with the RxJava call adapter and Gson converter, so the
    // service methods return Observables of parsed responses.
    final Retrofit retrofit = RetrofitHelper.getRetrofitBuilder()
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build();

    Observable<Void> setPayPasswordObservable = retrofit.create(PayPasswordService.class).setPayPassword(payPassword);
    // flatMap starts the security-question request only when the pay-password Observable emits. If
    // the first call errors, the second is never made and onError gets that first failure, so
    // onNext means both calls succeeded.
    setPayPasswordObservable = setPayPasswordObservable.flatMap(new Func1<Void, Observable<Void>>() {
      @Override
      public Observable<Void> call(Void aVoid) {
        return retrofit.create(SecurityQuestionService.class).setSecurityQuestion(questionId, question, answer);
      }
    });

    // The network work runs on the io scheduler, and the callbacks are delivered on the Android
    // main thread, where the view methods are called.
    setPayPasswordObservable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }
}
