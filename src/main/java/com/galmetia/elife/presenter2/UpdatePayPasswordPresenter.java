/*
 * Changes the pay password from old to new for the bound fragment and acts on the server's answer.
 * On success it shows a toast and finishes the activity; on failure it reports how many attempts
 * remain. setView must be called before updatePayPassword.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.R;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.model.UpdatePayPasswordModel;
import com.galmetia.elife.ui.fragment.UpdateTradePasswordFragment;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class UpdatePayPasswordPresenter {

  private UpdateTradePasswordFragment view;

  public void setView(UpdateTradePasswordFragment view) {
    this.view = view;
  }

  public void updatePayPassword(String oldPassword, String newPassword) {
    view.showLoading();
    AccountApi.updatePayPassword(view.getRequestManager(), oldPassword, newPassword, new Subscriber<UpdatePayPasswordModel>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading();
        HttpErrorHandler.handle(e);
      }

      @Override
      public void onNext(UpdatePayPasswordModel updatePayPasswordModel) {
        view.hideLoading();
        if (updatePayPasswordModel.getSuccess()) {
          ToastUtil.show(R.string.update_trade_password_success);
          view.getActivity().finish();
        } else {
          int remainTimes = updatePayPasswordModel.getRemainTimes();
          // With exactly one attempt left, the fragment shows the retrieve-password dialog instead
          // of a toast. For any other count, such as 3, the count is formatted into the
          // forget-password message and shown as a toast.
          if (remainTimes == 1) {
            view.showRetrievePasswordDialog(remainTimes);
          } else {
            ToastUtil.show(String.format(view.getString(R.string.forget_trade_password_content_2), remainTimes));
          }
        }
      }
    });
  }


}
