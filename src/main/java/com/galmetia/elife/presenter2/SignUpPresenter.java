/*
 * Runs the first sign-up step: it checks that a phone is not yet registered, then either requests
 * a registration SMS code or verifies one the user entered. Both methods chain the phone check
 * into the SMS call with flatMap and turn an already-registered phone into an error, so it reaches
 * onError the same way a network failure does. After a verified code, the phone, code, password
 * and invite code are kept in SignUpActivity's static fields, and the set-password fragment
 * replaces this one. setView must be called first.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.R;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.api.SMSApi;
import com.galmetia.elife.model.VerifyRegisterPhoneModel;
import com.galmetia.elife.model.VerifySMSCodeModel;
import com.galmetia.elife.ui.activity.SignUpActivity;
import com.galmetia.elife.ui.fragment.SetPasswordFragment;
import com.galmetia.elife.ui.fragment.SignUpVerifyPhoneFragment;
import com.galmetia.elife.util.FragmentNavigator;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;
import com.galmetia.elife.util.http.LogicException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SignUpPresenter {

  private SignUpVerifyPhoneFragment view;

  public void setView(SignUpVerifyPhoneFragment view) {
    this.view = view;
  }

  public void checkPhoneAvailable(final String phone) {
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
        // The next call casts the host activity to SignUpActivity, so the fragment must be hosted
        // there.
        view.hideLoading();
        ((SignUpActivity) view.getActivity()).onSmsCodeSent();
      }
    };
    view.getRequestManager().add(subscriber);

    AccountApi.verifyRegisterPhone(phone)
        .flatMap(new Func1<VerifyRegisterPhoneModel, Observable<Void>>() {
          @Override
          public Observable<Void> call(VerifyRegisterPhoneModel verifyRegisterPhoneModel) {
            if (verifyRegisterPhoneModel.getHave()) {
              // Returning an error Observable ends the chain without sending an SMS; the
              // LogicException goes to onError and then to HttpErrorHandler.
              return Observable.error(new LogicException("账号已被注册", true));
            } else {
              return SMSApi.getSmsCode(phone, SMSApi.SMSType.SMS_REGISTER);
            }
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }

  public void verifySmsCodeAndProceed(final String phone, final String code, final String password, final String inviteCode) {
    view.showLoading();
    Subscriber<VerifySMSCodeModel> subscriber = new Subscriber<VerifySMSCodeModel>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        HttpErrorHandler.handle(e);
        view.hideLoading();
      }

      @Override
      public void onNext(VerifySMSCodeModel verifySMSCodeModel) {
        view.hideLoading();
        if (verifySMSCodeModel.getVerifyResult()) {
          // These static fields carry the sign-up data to the later steps, and they are set only
          // when the server confirms the code.
          SignUpActivity.smsCode = code;
          SignUpActivity.phone = phone;
          SignUpActivity.password = password;
          SignUpActivity.inviteCode = inviteCode;
          // Replaces this step with a new SetPasswordFragment in signUpContainer, tagged
          // SignUpSetPasswordFragment.
          FragmentNavigator.replaceFragmentWithAnimation(view.getFragmentManager(), R.id.signUpContainer, new SetPasswordFragment(), true, "SignUpSetPasswordFragment");
        } else {
          ToastUtil.showError(R.string.auth_code_is_wrong);
        }
      }
    };
    view.getRequestManager().add(subscriber);

    // The phone is checked again here even if checkPhoneAvailable already ran, so a number
    // registered in between is caught before the code is verified.
    AccountApi.verifyRegisterPhone(phone)
        .flatMap(new Func1<VerifyRegisterPhoneModel, Observable<VerifySMSCodeModel>>() {
          @Override
          public Observable<VerifySMSCodeModel> call(VerifyRegisterPhoneModel verifyRegisterPhoneModel) {
            if (verifyRegisterPhoneModel.getHave()) {
              return Observable.error(new LogicException("账号已被注册", true));
            } else {
              return SMSApi.verifySmsCodeObservable(phone, code, SMSApi.SMSType.SMS_REGISTER);
            }
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }
}
