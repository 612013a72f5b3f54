/*
 * Runs the member center tab: its header follows the login state, and its entries open other
 * screens. initView binds the views, moves the top bar below the status bar and wires the entry
 * rows. initData wires the header icons. onResume calls showLoginState, which resets the header
 * and asks MemberCenterPresenter either for member info (logged in and on tab 3) or for labels
 * (logged out). showMemberInfo and showLabels take the loaded models and fill the avatar, counts,
 * nickname, level and the four label slots. Because showLoginState uses both the bound views and
 * the presenter, initView and initListener must have run before the first onResume.
 */
package com.galmetia.elife.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.util.NetworkUtil;
import com.galmetia.elife.community.model.MemberInfoModel;
import com.galmetia.elife.community.model.MemberLabelsModel;
import com.galmetia.elife.mvp.presenter.MemberCenterPresenter;
import com.galmetia.elife.ui.activity.CardHolderActivity;
import com.galmetia.elife.ui.activity.CouponControlActivity;
import com.galmetia.elife.ui.activity.HiQuOrderActivity;
import com.galmetia.elife.ui.activity.InviteActivity;
import com.galmetia.elife.ui.activity.MainActivity;
import com.galmetia.elife.ui.activity.MessageCenterActivity;
import com.galmetia.elife.ui.activity.MoneyRecordActivity;
import com.galmetia.elife.ui.activity.PointsParkActivity;
import com.galmetia.elife.ui.activity.SettingActivity;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.session.AccountStore;

/**
 * Member center tab. The header follows the login state, and most entries send a
 * logged-out user to LoginActivity instead of their own screen.
 */
public class MemberCenterFragment extends BaseFragment {
    /**
     * Top bar; initView changes only its top margin, so it sits below the status bar from KitKat
     * on.
     */
    private View barView;
    private TextView loginButton;
    private TextView levelTextView;
    private ImageView messageImageView;
    private ImageView settingImageView;
    private TextView fansCountTextView;
    private TextView followCountTextView;
    private TextView visitedCountTextView;
    private TextView loginHintTextView;

    private View allOrdersView;
    private TextView labelTextView1;
    private TextView labelTextView2;
    private TextView labelTextView3;
    private TextView labelTextView4;
    private GlideImageView avatarImageView;

    /**
     * Created in initListener; showLoginState calls loadMemberInfo or loadLabels on it every time
     * the fragment resumes.
     */
    private MemberCenterPresenter presenter;

    /**
     * include1View is VISIBLE only while logged in and GONE otherwise. include2View opens the same
     * order screen as allOrdersView, behind the same login check.
     */
    private View include1View;
    private View include2View;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_member_center, container, false);
    }

    /**
     * Only creates the presenter here. The click listeners are attached in initView and initData.
     */
    @Override
    protected void initListener() {
        presenter = new MemberCenterPresenter(this);
    }

    /**
     * Called from every onResume, so the header is rebuilt after LoginActivity or SettingActivity
     * returns. Each call puts the header in one of two states and also settles which listener
     * loginButton has.
     */
    public void showLoginState() {
        if (BaseApplication.getLoginStatus()) {
            // getActivity() is cast to MainActivity, so any other host throws ClassCastException. Member
            // info is fetched only while tab index 3 is current; on other tabs the header keeps
            // whatever it showed before.
            if (((MainActivity) getActivity()).getCurrentTabIndex() == 3) {
                presenter.loadMemberInfo();
            }
            // GONE rather than INVISIBLE in the logged-out branch, so the block takes no space
            // there.
            include1View.setVisibility(View.VISIBLE);
            // Removes the login listener that initData set. Taps on the name then do nothing while
            // logged in, and the else branch puts a login listener back.
            loginButton.setOnClickListener(null);
            loginHintTextView.setVisibility(View.INVISIBLE);
            // The account phone stands in as the name until showMemberInfo replaces it with the
            // nickname.
            loginButton.setText(AccountStore.getAccountPhone());
            // Hidden in both branches. Only showMemberInfo makes the level visible again, once
            // info has loaded.
            levelTextView.setVisibility(View.INVISIBLE);
        } else {
            // Logged out, the label slots are filled from a separate labels load through
            // showLabels, because no member info is fetched.
            presenter.loadLabels();
            avatarImageView.setImageUrl("http://?????");
            // Resets the avatar to the bundled default image, so the logged-out header does not
            // keep a picture set by showMemberInfo.
            avatarImageView.setImageResource(R.mipmap.ic_male_avatar_default);
            include1View.setVisibility(View.GONE);
            loginHintTextView.setVisibility(View.VISIBLE);
            loginButton.setText("点击登录");
            levelTextView.setVisibility(View.INVISIBLE);

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });

        }
    }

    @Override
    protected void initData() {
        // Header handlers. The avatar opens the profile page only when logged in. The message and
        // setting icons open their screens with no login check.
        avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getLoginStatus()) {
                    WebViewActivity.start(ApiUrls.MEMBER_PROFILE, getActivity());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        messageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
            }
        });

        settingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });

        // Only takes effect until the first onResume. showLoginState then sets this button's
        // listener to null or to its own login listener.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });

        // Opens the level page with no login check. The label itself is shown only after
        // showMemberInfo has run.
        levelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(ApiUrls.MEMBER_LEVEL, getActivity());
            }
        });
    }

    @Override
    protected void initView(View view) {
        barView = view.findViewById(R.id.memberCenterBar);
        // From KitKat on the bar is pushed down by the status bar height
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            ((FrameLayout.LayoutParams) barView.getLayoutParams()).topMargin = 0;
        } else {
            ((FrameLayout.LayoutParams) barView.getLayoutParams()).topMargin = NetworkUtil.getStatusBarHeight(getActivity());
        }

        allOrdersView = view.findViewById(R.id.allOrdersView);
        include1View = view.findViewById(R.id.memberInclude1);
        include2View = view.findViewById(R.id.memberInclude2);

        loginButton = (TextView) view.findViewById(R.id.memberCenterLoginButton);
        levelTextView = (TextView) view.findViewById(R.id.memberCenterLevelTextView);
        messageImageView = (ImageView) view.findViewById(R.id.memberCenterMessageImageView);
        settingImageView = (ImageView) view.findViewById(R.id.memberCenterSettingImageView);
        fansCountTextView = (TextView) view.findViewById(R.id.memberCenterFansCountTextView);
        followCountTextView = (TextView) view.findViewById(R.id.memberCenterFollowCountTextView);
        visitedCountTextView = (TextView) view.findViewById(R.id.memberCenterVisitedCountTextView);
        loginHintTextView = (TextView) view.findViewById(R.id.memberCenterTextView);

        labelTextView1 = (TextView) view.findViewById(R.id.memberCenterLabelTextView1);
        labelTextView2 = (TextView) view.findViewById(R.id.memberCenterLabelTextView2);
        labelTextView3 = (TextView) view.findViewById(R.id.memberCenterLabelTextView3);
        labelTextView4 = (TextView) view.findViewById(R.id.memberCenterLabelTextView4);

        avatarImageView = (GlideImageView) view.findViewById(R.id.memberCenterAvatarGlideImageView);
        // Circle cropping is set once here, before showLoginState or showMemberInfo sets any image
        // on the avatar.
        avatarImageView.circleCrop();

        // Every entry below checks the login state when it is clicked, not when the listener is
        // set. So a login made after this call takes effect without rebinding: logged in opens the
        // target, logged out opens LoginActivity.
        view.findViewById(R.id.myPublishView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getLoginStatus()) {
                    WebViewActivity.start(ApiUrls.MY_PUBLISH, getActivity());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        allOrdersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getLoginStatus()) {
                    startActivity(new Intent(getActivity(), HiQuOrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        // Same action and login check as allOrdersView; both open HiQuOrderActivity.
        include2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getLoginStatus()) {
                    startActivity(new Intent(getActivity(), HiQuOrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        view.findViewById(R.id.myAuctionView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getLoginStatus()) {
                    WebViewActivity.start(ApiUrls.MY_AUCTION, getActivity());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        view.findViewById(R.id.myCouponView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getLoginStatus()) {
                    startActivity(new Intent(getActivity(), CouponControlActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        view.findViewById(R.id.myFavoriteView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getLoginStatus()) {
                    WebViewActivity.start(ApiUrls.MY_FAVORITE, getActivity());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        view.findViewById(R.id.myBankCardView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getLoginStatus()) {
                    startActivity(new Intent(getActivity(), CardHolderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        view.findViewById(R.id.myMoneyRecordView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getLoginStatus()) {
                    startActivity(new Intent(getActivity(), MoneyRecordActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        view.findViewById(R.id.inviteView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getLoginStatus()) {
                    startActivity(new Intent(getActivity(), InviteActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        view.findViewById(R.id.pointView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getLoginStatus()) {
                    startActivity(new Intent(getActivity(), PointsParkActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        // FAQ and customer service are the only rows here with no login check.
        view.findViewById(R.id.faqView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(ApiUrls.FAQ, getActivity());
            }
        });

        view.findViewById(R.id.customerServiceView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomerServiceDialog();
            }
        });

    }

    /**
     * Builds and shows a two-button dialog. "Call" fires ACTION_DIAL with a tel: URI built from
     * R.string.customer_service_number. That only opens the dialer with the number filled in, and
     * the user still places the call.
     */
    public void showCustomerServiceDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("示例应用客服热线")
                .setMessage("服务时间:9:00-21:00").setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + getString(R.string.customer_service_number)));
                // Starts the dialer in a new task instead of this fragment's task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Left empty because an AlertDialog dismisses itself when a button is pressed, so the
            // cancel button needs no code.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();

    }

    @Override
    public void onResume() {
        // The super call comes first, as Fragment requires of onResume overrides.
        super.onResume();

        // Logs every resume at error level under the class name tag.
        Log.e("MemberCenterFragment", "onResume");
        showLoginState();
    }

    /**
     * Fills the logged-in header from the member info model. This is the only place the nickname
     * replaces the phone number and the level label becomes visible.
     */
    public void showMemberInfo(MemberInfoModel memberInfoModel) {
        avatarImageView.setImageUrl(memberInfoModel.getData().getUser().getAvatar());
        // Each count is formatted with the R.string.int_format pattern; visits come from the
        // nested visit info rather than a direct count.
        fansCountTextView.setText(String.format(getString(R.string.int_format), memberInfoModel.getData().getFansCount()));
        followCountTextView.setText(String.format(getString(R.string.int_format), memberInfoModel.getData().getFollowCount()));
        visitedCountTextView.setText(String.format(getString(R.string.int_format), memberInfoModel.getData().getVisitInfo().getCount()));
        loginButton.setText(memberInfoModel.getData().getUser().getNickname());
        levelTextView.setVisibility(View.VISIBLE);
        levelTextView.setText(memberInfoModel.getData().getUser().getLevel());

        // Labels are handled only as a set of four. With fewer than four, every slot is hidden
        // rather than partly filled. With more than four, only the first four are written. With
        // four or more, every slot is made visible again.
        if (memberInfoModel.getData().getLabels().size() < 4) {
            labelTextView1.setVisibility(View.INVISIBLE);
            labelTextView2.setVisibility(View.INVISIBLE);
            labelTextView3.setVisibility(View.INVISIBLE);
            labelTextView4.setVisibility(View.INVISIBLE);
        } else {
            labelTextView1.setVisibility(View.VISIBLE);
            labelTextView2.setVisibility(View.VISIBLE);
            labelTextView3.setVisibility(View.VISIBLE);
            labelTextView4.setVisibility(View.VISIBLE);
            labelTextView1.setText(memberInfoModel.getData().getLabels().get(0));
            labelTextView2.setText(memberInfoModel.getData().getLabels().get(1));
            labelTextView3.setText(memberInfoModel.getData().getLabels().get(2));
            labelTextView4.setText(memberInfoModel.getData().getLabels().get(3));
        }
    }

    /**
     * Uses the same four-or-nothing rule as showMemberInfo, but for the logged-out header. For
     * example, a model with 2 labels hides all four slots, and one with 6 shows the first four.
     */
    public void showLabels(MemberLabelsModel labelsModel) {
        if (labelsModel.getLabels().size() < 4) {
            labelTextView1.setVisibility(View.INVISIBLE);
            labelTextView2.setVisibility(View.INVISIBLE);
            labelTextView3.setVisibility(View.INVISIBLE);
            labelTextView4.setVisibility(View.INVISIBLE);
        } else {
            labelTextView1.setVisibility(View.VISIBLE);
            labelTextView2.setVisibility(View.VISIBLE);
            labelTextView3.setVisibility(View.VISIBLE);
            labelTextView4.setVisibility(View.VISIBLE);
            // These labels are objects, and their getName() is what is shown. Member info, by
            // contrast, passes each list element to setText directly.
            labelTextView1.setText(labelsModel.getLabels().get(0).getName());
            labelTextView2.setText(labelsModel.getLabels().get(1).getName());
            labelTextView3.setText(labelsModel.getLabels().get(2).getName());
            labelTextView4.setText(labelsModel.getLabels().get(3).getName());
        }
    }

}
