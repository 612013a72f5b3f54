/*
 * Validates a phone number and SMS code for recovering the pay password, drives the bound
 * fragment's loading indicator, and moves it to the reset step once the server confirms the code.
 * setView must be called before either request method: sendSmsCode dereferences the view without a
 * check, while verifySmsCode does nothing when no view is set. Both requests are handed the
 * fragment's request manager, and each error path hides the indicator before passing the error to
 * HttpErrorHandler.
 */
package com.galmetia.elife.presenter2;

import android.text.TextUtils;

import com.galmetia.elife.R;
import com.galmetia.elife.api.SMSApi;
import com.galmetia.elife.model.VerifySMSCodeModel;
import com.galmetia.elife.ui.fragment.RetrieveTradePasswordVerifyFragment;
import com.galmetia.elife.util.PhoneValidator;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class ForgetPayPasswordPresenter {

  private RetrieveTradePasswordVerifyFragment view;

  public void setView(RetrieveTradePasswordVerifyFragment view) {
    this.view = view;
  }

  /**
   * 发送手机验证短信
   *
   * @param phone 手机
   */
  public void sendSmsCode(String phone) {
    // Validation stops at the first failure and shows a toast, so in that case no request is made
    // and no loading indicator appears.
    if (TextUtils.isEmpty(phone)) {
      ToastUtil.show("请输入电话号码");
    } else if (!PhoneValidator.isValidPhone(phone)) {
      ToastUtil.show("请输入正确电话号码");
    } else {
      view.showLoading();
      SMSApi.sendSmsCode(view.getRequestManager(), phone, SMSApi.SMSType.SMS_FINDPAYPWD, new Subscriber<Void>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
          view.hideLoading();
          HttpErrorHandler.handle(e);
        }

        @Override
        public void onNext(Void aVoid) {
          view.hideLoading();
          // The countdown starts only after the server accepts the send request; an error never
          // starts it.
          view.startCountDown();
        }
      });
    }
  }

  public void verifySmsCode(String phone, String authCode) {
    if(view != null) {
      if (TextUtils.isEmpty(phone)) {
        ToastUtil.showError(R.string.phone_is_empty);
      } else if (!PhoneValidator.isValidPhone(phone)) {
        ToastUtil.showError(R.string.phone_format_wrong);
      } else if (TextUtils.isEmpty(authCode)) {
        ToastUtil.showError(R.string.auth_code_is_null);
      } else {
        view.showLoading();
        SMSApi.verifySmsCode(view.getRequestManager(), phone, authCode, SMSApi.SMSType.SMS_FINDPAYPWD, new Subscriber<VerifySMSCodeModel>() {

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            view.hideLoading();
            HttpErrorHandler.handle(e);
          }

          @Override
          public void onNext(VerifySMSCodeModel verifySMSCodeModel) {
            view.hideLoading();
            // A successful response can still reject the code; only a true verify result moves on
            // to the reset step, otherwise the wrong-code toast is shown.
            if (verifySMSCodeModel.getVerifyResult()) {
              view.showResetStep();
            } else {
              ToastUtil.showError(R.string.auth_code_is_wrong);
            }
          }
        });
      }
    }
  }

}
