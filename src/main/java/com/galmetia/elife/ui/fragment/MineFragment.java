/*
 * Shows the user's personal page: withdrawable balance, display name, verification badge, avatar
 * and unread-message dot. One shared click listener sends taps to other screens. Some entries
 * first read MainActivity's server status and show a maintenance toast when a feature is "off".
 * Others require login or a passed VerifyDialog before opening. MinePresenter is built with this
 * fragment in initListener, and the public show and set methods update the views from model data.
 * The page refreshes through presenter.refresh() and update() when it becomes visible, from
 * setUserVisibleHint once initialized is true or from onResume.
 */
package com.galmetia.elife.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.mvp.presenter.MinePresenter;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.BountyModel;
import com.galmetia.elife.model.QJSBankCardVerificationModel;
import com.galmetia.elife.model.ServerStatusModel;
import com.galmetia.elife.pay.dialog.VerifyDialog;
import com.galmetia.elife.ui.activity.BankCardListActivity;
import com.galmetia.elife.ui.activity.CardHolderActivity;
import com.galmetia.elife.ui.activity.CouponControlActivity;
import com.galmetia.elife.ui.activity.HiQuOrderActivity;
import com.galmetia.elife.ui.activity.InviteActivity;
import com.galmetia.elife.ui.activity.MainActivity;
import com.galmetia.elife.ui.activity.MemoActivity;
import com.galmetia.elife.ui.activity.MessageCenterActivity;
import com.galmetia.elife.ui.activity.MoneyRecordActivity;
import com.galmetia.elife.ui.activity.PointsParkActivity;
import com.galmetia.elife.ui.activity.SettingActivity;
import com.galmetia.elife.ui.activity.UserInfoActivity;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.util.ToastUtil;

public class MineFragment extends BaseFragment {

    private TextView bountyText;//可提现余额的文本

    private TextView realNameText;//用户的真实姓名

    private GlideImageView avatarImage;//头像

    private Button settingButton;//设置按钮

    private View messageDot;//消息小红点

    private ImageView verifyImage;//实名认证的图片

    private Button hiQuButton;

    private Button haiwanButton;

    /**
     * Created in initListener and null before then; every refresh path depends on it.
     */
    private MinePresenter presenter;

    /**
     * True only from the moment initListener creates the presenter until onDestroy(). setUserVisibleHint
     * checks it so the presenter is never used while it is still null.
     */
    private boolean initialized = false;

    /**
     * One listener registered on every clickable view in initView and initData; each branch
     * compares the tapped view's id, so adding an entry means registering the view and adding a
     * branch here.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.mineSettingButton) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
            // The avatar opens the profile only when logged in; otherwise it sends the user to
            // login first.
            if (id == R.id.mineAvatarImageView) {
                if (BaseApplication.getLoginStatus()) {
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
            // The dot is hidden locally on tap; only setMessageDotVisible makes it visible again.
            if (id == R.id.mineNotification) {
                messageDot.setVisibility(View.INVISIBLE);
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
            }
            //优惠券
            if (id == R.id.mineRedPacket) {
                startActivity(new Intent(getActivity(), CouponControlActivity.class));
            }

            if (id == R.id.mineBankCardLayout) {
                startActivity(new Intent(getActivity(), BankCardListActivity.class));
            }
            if (id == R.id.mineFundRecordLayout) {
                startActivity(new Intent(getActivity(), MoneyRecordActivity.class));
            }
            // Requires the host to be MainActivity, since the cast fails otherwise. A null status,
            // not yet loaded, still opens the page; only a status string exactly equal to "off"
            // blocks it with the maintenance toast.
            if (id == R.id.mineFavoriteLayout) {
                ServerStatusModel model = ((MainActivity) getActivity()).getServerStatus();
                if (model != null) {
                    if (model.getHaitao().getStatus().equals("off")) {
                        ToastUtil.showToast("当前功能维护中,请稍后再试");
                    } else {
                        WebViewActivity.start(ApiUrls.FAVORITE_URL, getActivity());
                    }
                } else {
                    WebViewActivity.start(ApiUrls.FAVORITE_URL, getActivity());
                }

            }
            // Gated by the same getHaitao() status as the favorite entry above, so both are
            // blocked or allowed together.
            if (id == R.id.mineHiQuButton) {
                ServerStatusModel model = ((MainActivity) getActivity()).getServerStatus();
                if (model != null) {
                    if (model.getHaitao().getStatus().equals("off")) {
                        ToastUtil.showToast("当前功能维护中,请稍后再试");
                    } else {
                        startActivity(new Intent(getActivity(), HiQuOrderActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), HiQuOrderActivity.class));
                }
            }
            if (id == R.id.mineServiceLayout) {
                showServiceHotlineDialog();
            }

            // The memo screen opens only from onSuccess; a failed verification leaves the user on
            // this page.
            if (id == R.id.mineMemoLayout) {
                new VerifyDialog(getBaseActivity(), new VerifyDialog.VerifyListener() {
                    @Override
                    public void onSuccess() {
                        startActivity(new Intent(getActivity(), MemoActivity.class));
                    }

                    @Override
                    public void onFail() {

                    }
                }).show();

            }
            if (id == R.id.mineCardHolderLayout) {
                new VerifyDialog(getBaseActivity(), new VerifyDialog.VerifyListener() {
                    @Override
                    public void onSuccess() {
                        startActivity(new Intent(getActivity(), CardHolderActivity.class));
                    }

                    @Override
                    public void onFail() {

                    }
                }).show();

            }
            // Same gating as above but on getHaiwan(), so this entry can be off while the other
            // two stay available.
            if (id == R.id.mineHaiwanButton) {
                ServerStatusModel model = ((MainActivity) getActivity()).getServerStatus();
                if (model != null) {
                    if (model.getHaiwan().getStatus().equals("off")) {
                        ToastUtil.showToast("当前功能维护中,请稍后再试");
                    } else {
                        WebViewActivity.start(ApiUrls.HAIWAN_URL, getActivity());
                    }
                } else {
                    WebViewActivity.start(ApiUrls.HAIWAN_URL, getActivity());
                }

            }

            // Logged-out users go to login instead and must tap again after signing in.
            if (id == R.id.inviteBountyLayout) {
                if (BaseApplication.getLoginStatus()) {
                    startActivity(new Intent(getActivity(), InviteActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }

            // No login or server-status check; the page opens directly.
            if (id == R.id.mineCreditLayout) {
                WebViewActivity.start(ApiUrls.CREDIT_URL, getActivity());
            }

            // Login gate as with the invite entry.
            if (id == R.id.accumulatedPointsLayout) {
                if (BaseApplication.getLoginStatus()) {
                    startActivity(new Intent(getActivity(), PointsParkActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);

    }

    @Override
    protected void initView(View view) {
        bountyText = (TextView) view.findViewById(R.id.bountyTv);
        realNameText = (TextView) view.findViewById(R.id.mineRealNameTextView);
        avatarImage = (GlideImageView) view.findViewById(R.id.mineAvatarImageView);
        verifyImage = (ImageView) view.findViewById(R.id.mineVerifyImageView);
        settingButton = (Button) view.findViewById(R.id.mineSettingButton);
        haiwanButton = (Button) view.findViewById(R.id.mineHaiwanButton);
        hiQuButton = (Button) view.findViewById(R.id.mineHiQuButton);
        messageDot = view.findViewById(R.id.messageDot);

        view.findViewById(R.id.mineServiceLayout).setOnClickListener(clickListener);

        //我的资金
        view.findViewById(R.id.mineFundRecordLayout).setOnClickListener(clickListener);
        //我的收藏
        view.findViewById(R.id.mineFavoriteLayout).setOnClickListener(clickListener);
        //我的银行卡
        view.findViewById(R.id.mineBankCardLayout).setOnClickListener(clickListener);
        //我的持卡
        view.findViewById(R.id.mineCardHolderLayout).setOnClickListener(clickListener);
        //我的信用卡
        view.findViewById(R.id.mineCreditLayout).setOnClickListener(clickListener);
        view.findViewById(R.id.mineMemoLayout).setOnClickListener(clickListener);
        //邀请有赏
        view.findViewById(R.id.inviteBountyLayout).setOnClickListener(clickListener);

        //优惠券
        view.findViewById(R.id.mineRedPacket).setOnClickListener(clickListener);

        //消息通知
        view.findViewById(R.id.mineNotification).setOnClickListener(clickListener);
        //积分园地
        view.findViewById(R.id.accumulatedPointsLayout).setOnClickListener(clickListener);

        // Avatar and name get values before any model data arrives; the name starts as the account
        // phone and showVerification may replace it.
        setAvatarUrl("");
        realNameText.setText(AccountStore.getAccountPhone());//显示昵称
    }

    @Override
    protected void initData() {
        // These four views get the listener here rather than in initView, so their taps do nothing
        // until initData has run.
        avatarImage.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);
        haiwanButton.setOnClickListener(clickListener);
        hiQuButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initListener() {
        // initialized is set only after init() returns, so if init throws, setUserVisibleHint
        // keeps skipping the presenter.
        presenter = new MinePresenter(this);
        presenter.init();
        initialized = true;
    }

    /**
     * 设置头像url
     *
     * @param imgUrl 图片url
     */
    public void setAvatarUrl(String imgUrl) {
        avatarImage.setImageUrl(imgUrl);
    }

    public void showServiceHotlineDialog() {
        new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setTitle("示例商城客服热线")
                .setMessage("服务时间:9:00-21:00")
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.customer_service_number)));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }

    public void showDefaultBounty() {
        bountyText.setText("赚大钱");
    }

    public void showVerification(QJSBankCardVerificationModel model) {
        // Verification is a string compare: "true" shows the real name and the verified icon,
        // while any other value, such as "false", falls back to the account phone and the
        // unverified icon.
        realNameText.setText(model.getVerification().equals("true") ? model.getRealname() : AccountStore.getAccountPhone());//显示昵称
        verifyImage.setImageResource(model.getVerification().equals("true") ? R.mipmap.ic_mine_verify : R.mipmap.ic_mine_noverify);
    }

    public void setMessageDotVisible(boolean visible) {
        messageDot.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void showBounty(BountyModel bountyModel) {
        // Only a positive count is formatted into the resource string, for example 5 becomes that
        // format with 5; zero or a negative count shows the default text.
        if (bountyModel.getNowCount() > 0) {
            bountyText.setText(String.format(getString(R.string.format_mine_with_draw_money), bountyModel.getNowCount()));
        } else {
            showDefaultBounty();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops later visibility changes from calling the presenter after
        // destroy.
        initialized = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("MineFragment", "onResume");
        // Same refresh as setUserVisibleHint, but gated here by getUserVisibleHint() instead of initialized. The
        // nickname is read again because the session may have changed while another screen was in
        // front.
        if (getUserVisibleHint()) {
            presenter.refresh();
            presenter.update();
            realNameText.setText(AccountStore.getAccountPhone());//显示昵称
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the view and presenter exist, as in a ViewPager;
        // the initialized check keeps that early call from touching them.
        if (initialized && isVisibleToUser) {
            presenter.refresh();
            presenter.update();
            realNameText.setText(AccountStore.getAccountPhone());//显示昵称
        }
    }

}
