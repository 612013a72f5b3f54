/*
 * Drives the account page: it binds the profile views and sends every tappable row and button
 * through one click listener that branches on the view id to open activities, web pages or
 * dialogs. initData creates the presenter and then sets presenterReady, which lets
 * setUserVisibleHint request user info when the page becomes visible; onResume requests it again
 * while visible. Results come back through onVerificationLoaded and loadAvatar. Shop-style entries
 * first read MainActivity's server status and show a maintenance toast instead of opening the page
 * when that feature's status is "off".
 */
package com.galmetia.elife.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.QJSBankCardVerificationModel;
import com.galmetia.elife.model.ServerStatusModel;
import com.galmetia.elife.presenter2.UserInfoPresenter;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.ui.activity.BankCardListActivity;
import com.galmetia.elife.ui.activity.CardHolderActivity;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.ui.activity.MainActivity;
import com.galmetia.elife.ui.activity.MemoActivity;
import com.galmetia.elife.ui.activity.MessageCenterActivity;
import com.galmetia.elife.ui.activity.MoneyRecordActivity;
import com.galmetia.elife.ui.activity.SettingActivity;
import com.galmetia.elife.ui.activity.UserInfoActivity;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.ImageRequests;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.image.ImageOptionsBuilder;
import com.galmetia.elife.widget.dialog.ConfirmDialog;
import com.squareup.picasso.Transformation;

public class UserInfoView extends BaseFragment {

  private TextView realNameText;
  private ImageView avatarImage;
  private ImageView verifyImage;
  private Button settingButton;
  private Button haiwanButton;
  private Button haitaoButton;
  private UserInfoPresenter presenter;
  /**
   * Guards the visibility callback. It is set only after initData creates the presenter and
   * cleared again in onDestroy().
   */
  private boolean presenterReady = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_mine, container, false);
  }

  @Override
  protected void initView(View view) {
    realNameText = (TextView) view.findViewById(R.id.mineRealNameTextView);
    avatarImage = (ImageView) view.findViewById(R.id.mineAvatarImageView);
    verifyImage = (ImageView) view.findViewById(R.id.mineVerifyImageView);
    settingButton = (Button) view.findViewById(R.id.mineSettingButton);
    haiwanButton = (Button) view.findViewById(R.id.mineHaiwanButton);
    haitaoButton = (Button) view.findViewById(R.id.mineHaitaoButton);
    view.findViewById(R.id.mineServiceLayout).setOnClickListener(clickListener);
    view.findViewById(R.id.mineFundRecordLayout).setOnClickListener(clickListener);
    view.findViewById(R.id.mineFavoriteLayout).setOnClickListener(clickListener);
    view.findViewById(R.id.mineMessageLayout).setOnClickListener(clickListener);
    view.findViewById(R.id.mineBankCardLayout).setOnClickListener(clickListener);
    view.findViewById(R.id.mineCardHolderLayout).setOnClickListener(clickListener);
    view.findViewById(R.id.mineCreditLayout).setOnClickListener(clickListener);
    view.findViewById(R.id.mineMemoLayout).setOnClickListener(clickListener);
    loadAvatar("");
    // The account phone stands in as the displayed name until onVerificationLoaded supplies a
    // verified real name.
    realNameText.setText(AccountStore.getAccountPhone());
  }

  @Override
  protected void initListener() {
    avatarImage.setOnClickListener(clickListener);
    settingButton.setOnClickListener(clickListener);
    haiwanButton.setOnClickListener(clickListener);
    haitaoButton.setOnClickListener(clickListener);
  }

  @Override
  protected void initData() {
    presenter = new UserInfoPresenter();
    presenter.setView(this);
    // The flag is set only after setView, so a visibility callback never reaches a presenter that
    // has not been created and wired.
    presenterReady = true;
  }

  /**
   * Call service.
   */
  public void showServiceDialog() {
    android.support.v7.app.AlertDialog.Builder builder =
        new android.support.v7.app.AlertDialog.Builder(getActivity());
    builder.setTitle("示例应用客服热线").setMessage("服务时间:9:00-21:00").setPositiveButton("呼叫",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // ACTION_DIAL opens the dialer with the number from the string resource prefilled; the
            // user still has to place the call.
            Intent intent = new Intent(android.content.Intent.ACTION_DIAL,
                Uri.parse("tel:" + getString(R.string.customer_service_number)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
          }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });

    builder.create().show();
  }

  /**
   * Shared by all rows and buttons; each view has one id, so only its matching branch runs on a
   * click.
   */
  View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      int id = view.getId();
      if (id == R.id.mineSettingButton) {
        startActivity(new Intent(getActivity(), SettingActivity.class));
      }

      if (id == R.id.mineAvatarImageView) {
        // Logged-in users go to their profile screen, everyone else to the login screen.
        if (BaseApplication.getLoginStatus()) {
          startActivity(new Intent(getActivity(), UserInfoActivity.class));
        } else {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        }
      }

      if (id == R.id.mineBankCardLayout) {
        startActivity(new Intent(getActivity(), BankCardListActivity.class));
      }

      if (id == R.id.mineFundRecordLayout) {
        startActivity(new Intent(getActivity(), MoneyRecordActivity.class));
      }

      if (id == R.id.mineMessageLayout) {
        startActivity(new Intent(getActivity(), MessageCenterActivity.class));
      }

      if (id == R.id.mineFavoriteLayout) {
        // The cast requires getActivity() to return a MainActivity, otherwise it throws ClassCastException.
        ServerStatusModel status = ((MainActivity) getActivity()).getServerStatus();
        // A null status lets the page open; only an explicit "off" blocks it. This favorites entry
        // is gated by the haitao status.
        if (status != null) {
          if (status.getHaitao().getStatus().equals("off")) {
            ToastUtil.showMessage("当前功能维护中,请稍后再试");
          } else {
            WebViewActivity.launch(AppConfig.getWebBaseUrl() + "web/mallApp/main.html#/collect", getActivity());
          }
        } else {
          WebViewActivity.launch(AppConfig.getWebBaseUrl() + "web/mallApp/main.html#/collect", getActivity());
        }
      }

      if (id == R.id.mineHaitaoButton) {
        ServerStatusModel status = ((MainActivity) getActivity()).getServerStatus();
        if (status != null) {
          if (status.getHaitao().getStatus().equals("off")) {
            ToastUtil.showMessage("当前功能维护中,请稍后再试");
          } else {
            WebViewActivity.launch(AppConfig.getWebBaseUrl() + "web/mallApp/main.html#/order_list",
                getActivity());
          }
        } else {
          WebViewActivity.launch(AppConfig.getWebBaseUrl() + "web/mallApp/main.html#/order_list", getActivity());
        }
      }

      if (id == R.id.mineServiceLayout) {
        showServiceDialog();
      }

      if (id == R.id.mineMemoLayout) {
        // Memo and card-holder entries open only after the user confirms; cancelling does nothing.
        new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
          @Override
          public void onConfirm() {
            startActivity(new Intent(getActivity(), MemoActivity.class));
          }

          @Override
          public void onCancel() {

          }
        }).show();
      }

      if (id == R.id.mineCardHolderLayout) {
        new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
          @Override
          public void onConfirm() {
            startActivity(new Intent(getActivity(), CardHolderActivity.class));
          }

          @Override
          public void onCancel() {

          }
        }).show();
      }

      if (id == R.id.mineHaiwanButton) {
        // Same gating as above, but keyed on the haiwan status.
        ServerStatusModel status = ((MainActivity) getActivity()).getServerStatus();
        if (status != null) {
          if (status.getHaiwan().getStatus().equals("off")) {
            ToastUtil.showMessage("当前功能维护中,请稍后再试");
          } else {
            WebViewActivity.launch(AppConfig.getWebBaseUrl() + "web/haiwan_app/index.html#/user", getActivity());
          }
        } else {
          WebViewActivity.launch(AppConfig.getWebBaseUrl() + "web/haiwan_app/index.html#/user", getActivity());
        }
      }

      if (id == R.id.mineCreditLayout) {
        // The credit page opens without any server-status check.
        WebViewActivity.launch(AppConfig.getWebBaseUrl() + "web/elife_service/project/crc.html#/index",
            getActivity());
      }
    }
  };

  public void onVerificationLoaded(QJSBankCardVerificationModel model) {
    // Only the exact string "true" counts as verified, showing the real name and the verified
    // icon; any other value falls back to the phone number and the unverified icon.
    realNameText.setText(
        model.getVerification().equals("true") ? model.getRealname() : AccountStore.getAccountPhone());
    verifyImage.setImageResource(
        model.getVerification().equals("true") ? R.mipmap.ic_mine_verify : R.mipmap.ic_mine_noverify);
  }

  public void loadAvatar(String avatarUrl) {
    // Crops the image to an oval with a 1-pixel white border.
    Transformation options = new ImageOptionsBuilder()
        .borderColor(Color.WHITE)
        .borderWidth(1.0f)
        .oval(true)
        .build();
    // The default avatar shows both while loading and on error; fit() scales the image to the
    // ImageView's size.
    ImageRequests.loadUrl(getActivity(), avatarUrl)
        .placeholder(R.mipmap.ic_avatar_default)
        .error(R.mipmap.ic_avatar_default)
        .fit()
        .transform(options)
        .into(avatarImage);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Declares that this fragment takes part in the options menu.
    setHasOptionsMenu(true);
  }

  @Override
  public void setUserVisibleHint(boolean visible) {
    super.setUserVisibleHint(visible);
    // This can arrive before initData or after onDestroy; presenterReady keeps those calls from
    // touching the presenter.
    if (presenterReady && visible) {
      presenter.loadUserInfo();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on return to the screen only when this page is the one the user sees.
    if (getUserVisibleHint()) {
      presenter.loadUserInfo();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops later visibility callbacks from requesting data after the fragment is destroyed.
    presenterReady = false;
  }
}
