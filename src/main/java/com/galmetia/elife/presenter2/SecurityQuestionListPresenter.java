/*
 * Loads the list of available security questions for the bound fragment, shows its loading
 * indicator while the request runs, and passes the result model to showQuestions. setView must be
 * called before loadSecurityQuestions; a failure goes to HttpErrorHandler and only hides the
 * indicator.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.api.SecurityQuestionApi;
import com.galmetia.elife.model.SecurityQuestionListModel;
import com.galmetia.elife.ui.fragment.SecurityQuestionListFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class SecurityQuestionListPresenter {

  private SecurityQuestionListFragment view;

  public void loadSecurityQuestions() {
    view.showLoading();
    SecurityQuestionApi.getSecurityQuestionList2(view.getRequestManager(), new Subscriber<SecurityQuestionListModel>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        HttpErrorHandler.handle(e);
        view.hideLoading();
      }

      @Override
      public void onNext(SecurityQuestionListModel model) {
        view.hideLoading();
        view.showQuestions(model);
      }
    });
  }

  public void setView(SecurityQuestionListFragment view) {
    this.view = view;
  }
}
