/*
 * Shows the invite-reward screen: reward amounts, invite count, a banner pager and a share dialog
 * for the user's invite link. initData creates the presenter and asks it for the referral code and
 * bounty data, and every onResume asks it to refresh invite counts and banners. The presenter
 * reports back through the public show*, setBanners and updateBannerIndicator methods, which fill
 * views that initView looked up. So initView must run before any of those callbacks. The banners
 * list is shared state: this activity replaces its contents, and the inner adapter reads it by
 * position.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.presenter.activity.InvitePresenter;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.common.util.ShareUtil;
import com.galmetia.elife.util.StatusBarUtil;
import com.galmetia.elife.common.util.NetworkUtil;
import com.galmetia.elife.common.widget.ShareDialog;
import com.galmetia.elife.model.BannerItemModel;
import com.galmetia.elife.model.BountyModel;
import com.galmetia.elife.model.InviteCountModel;
import com.galmetia.elife.model.MineCodeModel;
import com.galmetia.elife.model.OrderedAllowDaysModel;
import com.galmetia.elife.util.ActivityNavigator;
import com.galmetia.elife.widget.AutoViewPager;
import com.galmetia.elife.widget.PagerIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity {

    private View statusView;

    private InvitePresenter presenter;

    private AppCompatButton withdrawBtn;

    private FrameLayout shareBtn;

    private AppCompatTextView totalPrizeMoneyTv;

    private AppCompatTextView waitMoneyTv;

    private AppCompatTextView totalMoneyTv;

    private AppCompatTextView inviteNumTv;

    private AppCompatTextView inviteQuestionTv;

    private AutoViewPager inviteVp;

    private LinearLayout mineInviteFriendsLl;

    private LinearLayout mineInviteCodeLl;

    private BountyModel bountyModel;

    private String inviteUrl;

    private PagerIndicator inviteVpi;

    private List<BannerItemModel> banners = new ArrayList<>();

    private BannerPagerAdapter bannerAdapter;

    private ImageView backIcon;

    /**
     * Loads the back arrow into a throwaway ImageView and applies a white color filter through
     * that view. It then passes the view's drawable to the toolbar as the navigation icon.
     */
    private void initNavigationIcon() {
        backIcon = new ImageView(this);
        backIcon.setImageResource(R.mipmap.ic_action_back);
        backIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
        getToolbar().setNavigationIcon(backIcon.getDrawable());
    }

    /**
     * Does nothing until showMineCode has set inviteUrl, so tapping share before the referral code
     * arrives has no effect.
     */
    private void showShareDialog() {
        if (!TextUtils.isEmpty(inviteUrl)) {
            final Activity activity = this;
            // each dialog option shares the same content; only the target code passed to the share helper differs
            ShareDialog shareDialog = new ShareDialog(this, new ShareDialog.ShareCallback() {
                @Override
                public void onFirstOptionClick() {
                    ShareUtil.share(activity, "【优品生活】让你的生活鲜活起来",
                            "1元夺7P，9.9元拼好货", true,
                            "https://cdn.example/share/avatar?imageView2/2/w/60/h/60", inviteUrl, 1);
                }

                @Override
                public void onSecondOptionClick() {
                    ShareUtil.share(activity, "【优品生活】让你的生活鲜活起来",
                            "1元夺7P，9.9元拼好货", true,
                            "https://cdn.example/share/avatar?imageView2/2/w/60/h/60", inviteUrl, 2);
                }

                @Override
                public void onThirdOptionClick() {
                    ShareUtil.share(activity, "【优品生活】让你的生活鲜活起来",
                            "1元夺7P，9.9元拼好货", true,
                            "https://cdn.example/share/avatar?imageView2/2/w/60/h/60", inviteUrl, 3);
                }

                @Override
                public void onFourthOptionClick() {
                    ShareUtil.share(activity, "【优品生活】让你的生活鲜活起来",
                            "1元夺7P，9.9元拼好货", true,
                            "https://cdn.example/share/avatar?imageView2/2/w/60/h/60", inviteUrl, 4);
                }
            });
            shareDialog.show();
        }
    }

    /**
     * Stores the model so the withdraw button can pass it on, then fills the three amount views. A
     * current amount of exactly 0 shows a fixed text instead of a formatted number; 12.5, for
     * example, goes through format_total_money instead.
     */
    public void showBounty(BountyModel model) {
        bountyModel = model;
        if (bountyModel.getNowCount().doubleValue() == 0.0) {
            totalPrizeMoneyTv.setText("暂无收益");
        } else {
            totalPrizeMoneyTv.setText(String.format(getString(R.string.format_total_money),
                    bountyModel.getNowCount()));
        }
        waitMoneyTv.setText(String.format(getString(R.string.format_money), bountyModel.getWaitingCount()));
        totalMoneyTv.setText(String.format(getString(R.string.format_money), bountyModel.getHistoryCount()));
    }

    public void showInviteCount(InviteCountModel model) {
        // Appends a people-count suffix to the total, so 3 becomes "3人".
        inviteNumTv.setText(model.getInviteCountTotal() + "人");
    }

    public void showMineCode(MineCodeModel model) {
        // The invite link is the fixed prefix followed by the referrer code; once it is set,
        // showShareDialog stops ignoring taps.
        inviteUrl = ApiUrls.REFERRER_URL_PREFIX + model.getReferrerCode();
    }

    /**
     * The dialog is shown before its child views are looked up, because an AlertDialog built from
     * a layout resource only inflates that layout when it is first shown. The transparent window
     * background leaves only the layout's own drawing visible.
     */
    public void showAnswerDialog(OrderedAllowDaysModel model) {
        final AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_invite_answer);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        TextView waitTv = (TextView) dialog.findViewById(R.id.waitTv);
        // The allowed-days number is inserted into the sentence, so 7 produces a message ending in
        // "7天到账".
        waitTv.setText("待到账奖励金将在好友收到货后" + String.valueOf(model.getOrderedAllowDays()) + "天到账");

        AppCompatImageView closeIv = (AppCompatImageView) dialog.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces the list contents in place rather than reassigning the field, because the adapter
     * reads this same list. A non-empty result goes through updateBannerIndicator, which also
     * notifies the adapter. An empty result hides the indicator and notifies directly, so the
     * pager drops its old pages.
     */
    public void setBanners(List<BannerItemModel> list) {
        banners.clear();
        banners.addAll(list);
        if (banners.size() > 0) {
            updateBannerIndicator();
        } else {
            inviteVpi.setVisibility(View.GONE);
            bannerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_invite);
        statusView = findViewById(R.id.appCompatStatusView);

        // The status spacer gets zero height below KitKat and the status bar height otherwise, so
        // content clears the bar that setTransparent makes see-through at the end of this method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusView.getLayoutParams().height = 0;
        } else {
            statusView.getLayoutParams().height = NetworkUtil.getStatusBarHeight(this);
        }

        withdrawBtn = (AppCompatButton) findViewById(R.id.withdrawBtn);
        shareBtn = (FrameLayout) findViewById(R.id.shareBtn);
        totalPrizeMoneyTv = (AppCompatTextView) findViewById(R.id.totalPrizeMoneyTv);
        waitMoneyTv = (AppCompatTextView) findViewById(R.id.waitMoneyTv);
        totalMoneyTv = (AppCompatTextView) findViewById(R.id.totalMoneyTv);
        inviteNumTv = (AppCompatTextView) findViewById(R.id.inviteNumTv);
        inviteQuestionTv = (AppCompatTextView) findViewById(R.id.inviteQuestionTv);
        inviteVp = (AutoViewPager) findViewById(R.id.inviteVp);
        inviteVpi = (PagerIndicator) findViewById(R.id.inviteVpi);
        mineInviteFriendsLl = (LinearLayout) findViewById(R.id.mineInviteFriendsLl);
        mineInviteCodeLl = (LinearLayout) findViewById(R.id.mineInviteCodeLl);

        findViewById(R.id.inviteStrategyLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(ApiUrls.INVITE_STRATEGY_URL, InviteActivity.this);
            }
        });

        // Assigns bannerAdapter here. setBanners and updateBannerIndicator dereference it, so
        // banner results must not arrive before initView.
        inviteVp.setAdapter(bannerAdapter = new BannerPagerAdapter());

        initNavigationIcon();
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void initListener() {
        inviteQuestionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openInviteQuestion();
            }
        });

        mineInviteFriendsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteActivity.this, InviteHistoryActivity.class));
            }
        });

        withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until showBounty has stored a model, since the balance screen is
                // started with that model.
                if (bountyModel != null) {
                    BountyBalanceActivity.start(InviteActivity.this, bountyModel);
                }
            }
        });

        mineInviteCodeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteActivity.this, MineInviteCodeActivity.class));
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

    }

    @Override
    protected void initData() {
        // The presenter is created here, and onResume and the question listener use it afterwards,
        // so initData must run before the first onResume.
        presenter = new InvitePresenter(this);
        presenter.loadMineCode();
        presenter.loadBountyData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so analytics records time spent on this page. Invite
        // counts and banners are reloaded on every resume so that returning from another screen
        // shows fresh numbers.
        MobclickAgent.onPageStart(InviteActivity.class.getSimpleName());
        presenter.refreshInviteData();
        presenter.loadBanners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(InviteActivity.class.getSimpleName());
    }

    /**
     * Builds one GlideImageView per page from the shared banners list. The page count is simply
     * the list size, so an empty list yields no pages.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GlideImageView imageView = new GlideImageView(InviteActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Captured as final so each page's click handler opens the link of the banner it was
            // created for.
            final BannerItemModel bannerItem = banners.get(position);
            imageView.setImageUrl(bannerItem.getImageUrl());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openUrl(InviteActivity.this, bannerItem.getLinkUrl());
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the image view itself, so identity equality with the view is the
            // match.
            return object.equals(view);
        }

        @Override
        public int getCount() {
            return banners.size();
        }
    }

    /**
     * Shows the dot indicator only when there is more than one banner; 3 banners show it, and 1
     * hides it. Auto-scroll is started in both cases, and the adapter is notified last so the
     * pager rebuilds its pages from the new list.
     */
    public void updateBannerIndicator() {
        if (1 < banners.size()) {
            inviteVpi.setVisibility(View.VISIBLE);
            inviteVpi.setViewPager(inviteVp);
        } else {
            inviteVpi.setVisibility(View.GONE);
        }
        inviteVp.startAutoScroll(0);
        bannerAdapter.notifyDataSetChanged();
    }
}
