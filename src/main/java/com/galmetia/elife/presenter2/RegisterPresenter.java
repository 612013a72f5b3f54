/*
 * Registers an account and then stores its security question as one chained request, driven from
 * the set-password fragment. On success it sends a tracking call with the phone and device id,
 * shows a success toast, and records the phone in AccountStore. It then logs an analytics event
 * tagged with the manifest's channel value and closes the activity. setView must be called before
 * register.
 */
package com.galmetia.elife.presenter2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.galmetia.elife.R;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.api.SMSApi;
import com.galmetia.elife.api.SecurityQuestionApi;
import com.galmetia.elife.api.YoumiTrackApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.ui.fragment.SetPasswordFragment;
import com.galmetia.elife.util.DeviceUtil;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegisterPresenter {

  private SetPasswordFragment view;

  public void setView(SetPasswordFragment view) {
    this.view = view;
  }

  public void register(final String phone, String smsCode, String payPassword, String loginPassword, SMSApi.SMSType registerType, String inviteCode, final Integer questionId, final String securityQuestion, final String securityAnswer) {
    view.showLoading();
    Subscriber<Void> subscriber = new Subscriber<Void>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading();
        HttpErrorHandler.handle(e);
      }

      @Override
      public void onNext(Void v) {
        String imei = DeviceUtil.getDeviceId(BaseApplication.getAppContext());
        YoumiTrackApi.trackYoumi(phone, imei, "2");

        view.hideLoading();
        ToastUtil.showSuccess(R.string.congratulations_register);
        AccountStore.setAccountPhone(phone);
        // Reading the channel needs the package's metadata; if the package lookup fails, the event
        // is skipped but the activity still finishes, so the screen closes either way.
        try {
          ApplicationInfo info = view.getActivity().getPackageManager().getApplicationInfo(view.getActivity().getPackageName(), PackageManager.GET_META_DATA);
          String channel = info.metaData.getString("UMENG_CHANNEL");
          MobclickAgent.onEvent(view.getActivity(), "elife_registration_successful",channel);
          view.getActivity().finish();
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
          view.getActivity().finish();
        }
      }
    };
    // The subscriber is added to the fragment's request manager before subscribing, because this
    // method builds and subscribes the chain itself.
    view.getRequestManager().add(subscriber);

    // The SMS type is converted to a template code before sending. The security-question request
    // starts only after the register Observable emits, so a failed registration skips it and goes
    // straight to onError.
    AccountApi.register(phone, smsCode, payPassword, loginPassword, SMSApi.getSmsTemplateCode(registerType), inviteCode)
        .flatMap(new Func1<Void, Observable<Void>>() {
          @Override
          public Observable<Void> call(Void aVoid) {
            return SecurityQuestionApi.setSecurityQuestion2(questionId, securityQuestion, securityAnswer);
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }

}
