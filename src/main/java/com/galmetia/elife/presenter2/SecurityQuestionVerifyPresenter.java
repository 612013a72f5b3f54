/*
 * Drives the verify step before the pay password is changed: it loads the user's current security
 * question, checks a typed answer against it, and can instead submit a request for manual
 * retrieval. loadSecurityQuestion stores the question id and text in fields, and
 * verifySecurityAnswer sends those stored values, so it must run after a successful load; until
 * then both are null. setView must be called first.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.R;
import com.galmetia.elife.api.SecurityQuestionApi;
import com.galmetia.elife.model.SecurityQuestionCheckModel;
import com.galmetia.elife.model.UserSecurityQuestionModel;
import com.galmetia.elife.ui.fragment.UpdateTradePasswordQuestionFragment;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class SecurityQuestionVerifyPresenter {

  private UpdateTradePasswordQuestionFragment view;

  private Integer questionId;

  private String question;

  public void setView(UpdateTradePasswordQuestionFragment view) {
    this.view = view;
  }

  public void loadSecurityQuestion() {
    view.showLoading();
    SecurityQuestionApi.getUserSecurityQuestion2(view.getRequestManager(), new Subscriber<UserSecurityQuestionModel>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading();
        HttpErrorHandler.handle(e);
        // A failed load finishes the hosting activity rather than leaving the screen open with no
        // question shown.
        view.getActivity().finish();
      }

      @Override
      public void onNext(UserSecurityQuestionModel userSecurityQuestionModel) {
        view.hideLoading();

        questionId = userSecurityQuestionModel.getQuestionId();
        question = userSecurityQuestionModel.getQuestion();
        view.setQuestion(question);
      }
    });
  }

  public void verifySecurityAnswer(String answer) {
    view.showLoading();

    // questionId and question come from the last successful loadSecurityQuestion, not from the
    // caller.
    SecurityQuestionApi.checkSecurityAnswerAsync(view.getRequestManager(), questionId, question, answer, new Subscriber<SecurityQuestionCheckModel>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading();
        HttpErrorHandler.handle(e);
      }

      @Override
      public void onNext(SecurityQuestionCheckModel model) {
        view.hideLoading();

        // A successful call may still report a wrong answer; only a true result opens the update
        // fragment.
        if (model.getResult()) {
          view.showUpdateFragment();
        } else {
          ToastUtil.showError(R.string.please_input_right_answer);
        }
      }
    });
  }

  public void submitSecurityQuestions() {
    view.showLoading();

    SecurityQuestionApi.retrieveSecurityQuestion2(view.getRequestManager(), new Subscriber<Void>() {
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

        // Success here only shows a toast; the screen stays open.
        ToastUtil.showSuccess("提交成功，我们的客服会电话联系您，请保持手机畅通");
      }
    });
  }
}
