/*
 * Shows the detail screen of one trial goods item, keyed by a goods code taken from the launching
 * intent. initView binds the views, sizes the status bar spacers and attaches the picture pager
 * and avatar list adapters, which read the shared picUrls and applyUsers lists directly.
 * initListener wires header fading on scroll and the back, report, buy and apply buttons. initData
 * creates the presenter and asks it for the goods detail, reports and applicant users for that
 * code. showGoodsDetail, showReports and showApplyUsers refill the shared lists and views from
 * loaded models. onApplyStateLoaded feeds checkAndApply, which chooses between a dialog and the
 * application screen.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.common.util.NetworkUtil;
import com.galmetia.elife.util.StatusBarUtil;
import com.galmetia.elife.model.HiQuTrialGoodsApplyUserItemModel;
import com.galmetia.elife.model.HiQuTrialGoodsApplyUserListModel;
import com.galmetia.elife.model.HiQuTrialGoodsDetailModel;
import com.galmetia.elife.model.ReportItemModel;
import com.galmetia.elife.mvp.presenter.GoodsDetailPresenter;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.widget.SafeWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HiQuTrialGoodsDetailActivity extends BaseActivity {

    private String goodsCode;
    private NestedScrollView scrollView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private TextView statusTextView;
    private TextView nameTextView;
    private TextView goodsTrialNoTextView;
    private TextView allNoTextView;
    private TextView goodsPriceTextView;
    private Button applyButton;
    private Button buyButton;
    private LinearLayout reportRootLayout;
    private TextView applyNumTextView;
    private GoodsDetailPresenter presenter;
    private LinearLayout avatarLayout;
    private RecyclerView avatarRecyclerView;
    private SafeWebView webView;
    private Button allReportButton;
    private ImageButton backButton;
    private RelativeLayout firstReportLayout;
    private GlideImageView firstAvatarImage;
    private TextView firstUsernameTextView;
    private TextView firstCommentTextView;
    private RelativeLayout reportLayout;
    private GlideImageView avatarImage;
    private TextView usernameTextView;
    private TextView commentTextView;
    private View statusBarView;
    private View statusBarRootView;
    private View backBgView;
    private TextView titleTextView;
    /**
     * Backing list for GoodsPagerAdapter; showGoodsDetail clears and refills it, so the pager has
     * no pages until a detail model arrives.
     */
    private List<String> picUrls = new ArrayList<>();
    /**
     * Stays null until showGoodsDetail runs; checkAndApply does nothing for a not-yet-applied user
     * while it is null.
     */
    private HiQuTrialGoodsDetailModel goods = null;
    /**
     * Screen width in pixels, used as the scroll distance at which the header becomes fully
     * opaque.
     */
    private float screenWidth = 0;
    /**
     * Backing list for ApplyAvatarAdapter, replaced wholesale by showApplyUsers.
     */
    private List<HiQuTrialGoodsApplyUserItemModel> applyUsers = new ArrayList<>();

    /**
     * Stores the code under "PARAM_GOODS_CODE", the same key initView reads back, so the two must
     * change together.
     */
    public static void start(String goodsCode, Activity activity) {
        Intent intent = new Intent(activity, HiQuTrialGoodsDetailActivity.class);
        intent.putExtra("PARAM_GOODS_CODE", goodsCode);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hi_qu_trial_goods_detail);

        // Read once here; the scroll listener divides by it on every scroll event.
        screenWidth = NetworkUtil.getDisplayMetrics(this).widthPixels;

        statusBarRootView = findViewById(R.id.statusBarRootView);
        statusBarView = findViewById(R.id.statusBarView);
        // Below KitKat both spacers collapse to zero height; from KitKat on they take the status
        // bar height, so the header content sits below the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarView.getLayoutParams().height = 0;
            statusBarRootView.getLayoutParams().height = 0;
        } else {
            statusBarView.getLayoutParams().height = NetworkUtil.getStatusBarHeight(this);
            statusBarRootView.getLayoutParams().height = NetworkUtil.getStatusBarHeight(this);
        }

        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        statusTextView = (TextView) findViewById(R.id.hiquTrialGoodsDetailStatusTextView);
        nameTextView = (TextView) findViewById(R.id.hiquTrialGoodsDetailNameTextView);
        viewPager = (ViewPager) findViewById(R.id.hiquTrialGoodsDetailViewPager);
        webView = (SafeWebView) findViewById(R.id.safeWebView);

        backBgView = findViewById(R.id.backBgView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);

        avatarLayout = (LinearLayout) findViewById(R.id.avatarLl);
        applyNumTextView = (TextView) findViewById(R.id.applyNumTv);
        avatarRecyclerView = (RecyclerView) findViewById(R.id.avatarRv);
        // Horizontal avatar strip; its adapter reads applyUsers, so it shows nothing until
        // showApplyUsers fills that list.
        avatarRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        avatarRecyclerView.setAdapter(new ApplyAvatarAdapter());

        reportRootLayout = (LinearLayout) findViewById(R.id.reportRootLl);
        allReportButton = (Button) findViewById(R.id.allReportBtn);
        backButton = (ImageButton) findViewById(R.id.back);

        firstReportLayout = (RelativeLayout) findViewById(R.id.reportRl1);
        reportLayout = (RelativeLayout) findViewById(R.id.reportRl);

        firstAvatarImage = (GlideImageView) findViewById(R.id.avatar1Iv);
        avatarImage = (GlideImageView) findViewById(R.id.avatarIv);

        firstUsernameTextView = (TextView) findViewById(R.id.username1Tv);
        usernameTextView = (TextView) findViewById(R.id.usernameTv);

        firstCommentTextView = (TextView) findViewById(R.id.comment1Tv);
        commentTextView = (TextView) findViewById(R.id.commentTv);

        goodsPriceTextView = (TextView) findViewById(R.id.goodsPriceTv);
        goodsTrialNoTextView = (TextView) findViewById(R.id.goodsTrialNoTv);
        allNoTextView = (TextView) findViewById(R.id.allNoTv);

        applyButton = (Button) findViewById(R.id.applyBtn);
        buyButton = (Button) findViewById(R.id.buyBtn);

        // The adapter reads picUrls, which is empty here, so the pager starts with zero pages.
        pagerAdapter = new GoodsPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        initWebView();

        // getStringExtra gives null if the activity was started without this extra; every later
        // request and URL uses this value.
        goodsCode = getIntent().getStringExtra("PARAM_GOODS_CODE");

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tabs are built from the pager's pages and act as a page indicator; MODE_FIXED
        // spreads them across the width.
        tabLayout.setupWithViewPager(viewPager);

        // Starts the back icon white, the same color setHeaderAlpha picks for opacity below 0.5.
        backButton.setColorFilter(ContextCompat.getColor(this, R.color.common_white));
    }

    @Override
    protected void initListener() {

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int currentY, int oldScrollX, int oldScrollY) {

                // 计算透明度
                float percent = currentY / screenWidth;
                Log.e("percent", "" + percent);

                // The vertical offset is divided by the screen width and capped at 1. On a
                // 1080-px-wide screen, scrolling 540 px gives 0.5, which switches the back icon to
                // the toolbar color; 1080 px or more gives a fully opaque header.
                if (percent < 1.0) {
                    setHeaderAlpha(percent);
                } else {
                    setHeaderAlpha(1.0f);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        allReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report list for the whole goods item, not a single report.
                HiQuTrialReportListActivity.start(HiQuTrialGoodsDetailActivity.this, goodsCode);
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy page URL is the base buy URL with the goods code appended.
                WebViewActivity.start(ApiUrls.BUY_GOODS_URL + goodsCode, HiQuTrialGoodsDetailActivity.this);
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login; a logged-in user's tap asks the presenter
                // for the apply state of this goods code.
                if (BaseApplication.getLoginStatus()) {
                    presenter.checkApplyState(goodsCode);
                } else {
                    startActivity(new Intent(HiQuTrialGoodsDetailActivity.this, LoginActivity.class));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter holds this activity; the three loads below are each keyed by goodsCode.
        presenter = new GoodsDetailPresenter(this);
        presenter.loadGoodsDetail(goodsCode);
        presenter.loadReports(goodsCode);
        presenter.loadApplyUsers(goodsCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking keyed by the simple class name; onPause ends the same page name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * Pager over picUrls with one image view per page; pages are removed from the container when
     * the pager destroys them.
     */
    private class GoodsPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The root of item_goods_pager must be a GlideImageView for this cast to succeed.
            GlideImageView imageView = (GlideImageView) LayoutInflater.from(HiQuTrialGoodsDetailActivity.this).inflate(R.layout.item_goods_pager, container, false);
            imageView.setImageUrl(picUrls.get(position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so matching is plain
            // view equality.
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return picUrls.size();
        }
    }

    /**
     * Untyped adapter; onBindViewHolder casts to AvatarViewHolder, which is safe because
     * onCreateViewHolder creates only that type.
     */
    private class ApplyAvatarAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return applyUsers.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
            HiQuTrialGoodsApplyUserItemModel model = applyUsers.get(position);
            // Only the avatar URL of each applicant is shown.
            avatarHolder.avatarImage.setImageUrl(model.getUserAvatar());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AvatarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar, parent, false));
        }


        private class AvatarViewHolder extends RecyclerView.ViewHolder {
            private GlideImageView avatarImage;

            AvatarViewHolder(View view) {
                super(view);
                this.avatarImage = (GlideImageView) view.findViewById(R.id.avatarIv);
            }
        }
    }

    public void hideReports() {
        reportRootLayout.setVisibility(View.GONE);
    }

    /**
     * Fills at most two report slots. An empty list hides the whole section; one report fills only
     * the lower slot and hides the upper one; two or more fill both slots with the first two items
     * and ignore the rest. Each slot opens the report list for that report's goods code when
     * clicked.
     */
    public void showReports(List<ReportItemModel> list) {

        if (list.size() == 0) {
            hideReports();
        } else if (list.size() == 1) {
            // 显示1条数据
            firstReportLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.VISIBLE);

            // A single report goes into the lower slot, the same slot that holds the second report
            // when there are two or more.
            final ReportItemModel report = list.get(0);
            avatarImage.setImageUrl(report.getUserAvatar());
            usernameTextView.setText(report.getUserPhone());
            commentTextView.setText(report.getOneWord());

            reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HiQuTrialReportListActivity.start(HiQuTrialGoodsDetailActivity.this, report.getGoodsCode());
                }
            });
        } else if (list.size() >= 2) {
            // 显示2条数据
            reportLayout.setVisibility(View.VISIBLE);
            firstReportLayout.setVisibility(View.VISIBLE);

            final ReportItemModel firstReport = list.get(0);
            firstAvatarImage.setImageUrl(firstReport.getUserAvatar());
            firstUsernameTextView.setText(firstReport.getUserPhone());
            firstCommentTextView.setText(firstReport.getOneWord());
            firstReportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HiQuTrialReportListActivity.start(HiQuTrialGoodsDetailActivity.this, firstReport.getGoodsCode());
                }
            });

            // For a list of five reports, items 0 and 1 land in the upper and lower slots and
            // items 2 to 4 are not shown.
            final ReportItemModel secondReport = list.get(1);
            avatarImage.setImageUrl(secondReport.getUserAvatar());
            usernameTextView.setText(secondReport.getUserPhone());
            commentTextView.setText(secondReport.getOneWord());
            reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HiQuTrialReportListActivity.start(HiQuTrialGoodsDetailActivity.this, secondReport.getGoodsCode());
                }
            });
        }
    }

    public void showApplyUsers(HiQuTrialGoodsApplyUserListModel model) {

        // An empty page hides the avatar block; otherwise the label shows the total from page
        // info, which can be larger than the number of avatars in this page.
        if (model.getList().size() == 0) {
            hideApplyUsers();
        } else {
            applyNumTextView.setText("共" + model.getPageInfoDto().getTotal() + "人申请成功");
            // The list is replaced, not appended, so repeated calls do not duplicate avatars.
            applyUsers.clear();
            applyUsers.addAll(model.getList());
            avatarLayout.setVisibility(View.VISIBLE);
            avatarRecyclerView.setVisibility(View.VISIBLE);
            avatarRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Keeps the model for checkAndApply, rebuilds the picture list and fills the status, counts,
     * price and description views.
     */
    public void showGoodsDetail(HiQuTrialGoodsDetailModel model) {
        goods = model;
        // Only non-empty URLs of the three slots are kept, so the pager has zero to three pages;
        // with URLs 1 and 3 set and URL 2 empty it shows two pages.
        picUrls.clear();
        if (!TextUtils.isEmpty(model.getGoodsPicUrl1())) {
            picUrls.add(model.getGoodsPicUrl1());
        }
        if (!TextUtils.isEmpty(model.getGoodsPicUrl2())) {
            picUrls.add(model.getGoodsPicUrl2());
        }
        if (!TextUtils.isEmpty(model.getGoodsPicUrl3())) {
            picUrls.add(model.getGoodsPicUrl3());
        }
        // Tells the pager its count changed after the list was rebuilt.
        pagerAdapter.notifyDataSetChanged();

        // 体验状态
        // 0：申请中，1：体验中，2：已结束
        switch (model.getProbationStatus()) {
            // Status 0 leaves the apply button as it is; statuses 1 and 2 disable it with the
            // ended label; any other value changes neither the status view nor the button.
            case 0:
                statusTextView.setText("申请中");
                statusTextView.setTextColor(Color.parseColor("#A66CFF"));
                statusTextView.setBackgroundResource(R.drawable.bg_hi_qu_trial_status_text_purple);
                break;
            case 1:
                statusTextView.setText("体验中");
                statusTextView.setTextColor(Color.parseColor("#6DCE6F"));
                statusTextView.setBackgroundResource(R.drawable.bg_hi_qu_trial_status_text_green);
                applyButton.setTextColor(Color.parseColor("#777777"));
                applyButton.setText("申请已结束");
                applyButton.setEnabled(false);
                break;
            case 2:
                statusTextView.setText("已结束");
                statusTextView.setTextColor(Color.parseColor("#999999"));
                statusTextView.setBackgroundResource(R.drawable.bg_hi_qu_trial_status_text_grey);
                applyButton.setTextColor(Color.parseColor("#777777"));
                applyButton.setText("申请已结束");
                applyButton.setEnabled(false);
                break;
        }

        nameTextView.setText(model.getGoodsName());
        // Both counts are shown as the raw number followed by a unit suffix.
        goodsTrialNoTextView.setText(model.getProbationNumber() + "人");
        // The price is formatted through the format_goods_price string resource.
        goodsPriceTextView.setText(String.format(getString(R.string.format_goods_price), model.getGoodsPrice()));
        allNoTextView.setText(model.getUserProbationNum() + "人");

        loadDescription(model.getGoodsDescription());
    }

    public void loadDescription(String desc) {
        // The HTML description is rendered as inline content with no base URL, so the WebView
        // settings from initView apply to it.
        webView.loadDataWithBaseURL(null, desc, "text/html; charset=utf-8", "utf-8", null);
    }

    /**
     * Only the outer avatar block is hidden; the list and its adapter data are left as they were.
     */
    public void hideApplyUsers() {
        avatarLayout.setVisibility(View.GONE);
    }

    public void onEmptyState() {
    }

    /**
     * The apply state from the presenter is handed straight to checkAndApply.
     */
    public void onApplyStateLoaded(boolean applyState) {
        checkAndApply(applyState);
    }

    /**
     * Checks login again: a logged-out user goes to login. A user who has already applied gets a
     * dialog whose confirm button opens the list of their own trial goods. Otherwise the
     * application screen opens with the stored goods model, but only once showGoodsDetail has set
     * it.
     */
    public void checkAndApply(boolean applyState) {
        if (BaseApplication.getLoginStatus()) {
            if (applyState) {
                new AlertDialog.Builder(this)
                        .setMessage("您已申请过该商品")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(HiQuTrialGoodsDetailActivity.this, MineHiQuTrialGoodsActivity.class));
                            }
                        }).create().show();
            } else {
                if (goods != null) {
                    ApplyHiQuGoodsTrialActivity.start(this, goods);
                }
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Configures the description WebView before any content is loaded into it.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();

        // Cached content is used when present, with the network as fallback.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);
        // Together with overview mode below, the page is laid out to the screen width.
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口。使html界面自适应屏幕

        // Scripts, pop-up windows opened by script and DOM storage are enabled for the description
        // HTML.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true); //启用dom storage api
        webSettings.setLoadWithOverviewMode(true);

        //允许https与http混合请求
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop on, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // SINGLE_COLUMN asks the WebView to fit content into one column of the view's width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Requests from this view carry the user agent held in AccountStore.
        webSettings.setUserAgentString(AccountStore.getUserAgent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatusBarUtil.release(this);
    }

    /**
     * Title and status bar fade in with the given opacity while the back button background fades
     * out by the complement. At 0.3 the title is 0.3 and the back background 0.7 with a white
     * icon; from 0.5 up the icon takes the toolbar color.
     */
    private void setHeaderAlpha(float alpha) {
        titleTextView.setAlpha(alpha);
        statusBarRootView.setAlpha(alpha);
        backBgView.setAlpha(1 - alpha);

        if (alpha < 0.5f) {
            backButton.setColorFilter(ContextCompat.getColor(this, R.color.common_white));
        } else {
            backButton.setColorFilter(ContextCompat.getColor(this, R.color.common_toolbar_icon_color));
        }
    }
}
