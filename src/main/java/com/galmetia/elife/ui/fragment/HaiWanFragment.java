/*
 * Shows a goods screen built from one RecyclerView whose row 0 is a header, followed by one row
 * per goods item and a footer row. The header holds an advert pager with a blurred backdrop, a
 * rolling message switcher, a row of up to five goods with progress, and a sort bar. HomePresenter
 * loads the data and returns it through the public setters (setAdvertises, appendGoods, setGoods,
 * setWinners, setRollMessages), which refill the fragment's own lists. The header's views are
 * copied into fields only when row 0 is bound, so setters that touch them depend on that bind
 * having happened. Two sort bars, one in the header and one outside the list, mirror each other,
 * set sortType and order, and ask the presenter for page 1. Scrolling to the footer requests
 * further pages, and the scroll position drives the shared MainActivity.overlayAlpha toolbar fade
 * and the sticky bar's visibility.
 */
package com.galmetia.elife.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.AdvertiseModel;
import com.galmetia.elife.model.GoodsModel;
import com.galmetia.elife.model.GoodsOrderEnum;
import com.galmetia.elife.model.RollMessageModel;
import com.galmetia.elife.presenter2.HomePresenter;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.ui.activity.MainActivity;
import com.galmetia.elife.ui.activity.TotalGoodsActivity;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.BlurTransformation;
import com.galmetia.elife.util.DeviceUtil;
import com.galmetia.elife.util.DensityUtil;
import com.galmetia.elife.util.ImageRequests;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.util.SwipeRefreshUtil;
import com.galmetia.elife.util.StatusBarUtil;
import com.galmetia.elife.widget.DepthPageTransformer;
import com.galmetia.elife.widget.GoodsQueryLayout;
import com.galmetia.elife.widget.HaiwanViewPager;
import com.galmetia.elife.widget.dialog.GameJoinDialog;
import com.squareup.picasso.RequestCreator;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HaiWanFragment extends BaseFragment {

    /**
     * This field and the other header views below stay null until row 0 of the list is bound;
     * onBindViewHolder then copies them from the HeaderViewHolder.
     */
    private ImageView bannerImage;
    private LinearLayout winnerContainer;
    private HaiwanViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    private RecyclerView recyclerView;
    private TextSwitcher rollTextSwitcher;
    private HaiWanAdapter adapter;
    private GoodsQueryLayout headerQueryLayout;
    private HomePresenter presenter;
    private View statusBarView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The header's TextSwitcher factory reads the activity through this weak reference when it
     * builds its text views.
     */
    private WeakReference<Context> contextRef;
    /**
     * Sort bar outside the list. It is kept in step with headerQueryLayout because each bar's
     * select listener calls toggle on the other.
     */
    private GoodsQueryLayout topQueryLayout;
    private LinearLayout stickyHeader;
    /**
     * Numeric form of the current order: 1 Popular, 2 Time, 3 Progress, 4 Total_Desc, 5 Total_Asc.
     * The value 1 selects the large popular card layout, turns off paging and swaps the footer's
     * loading area for a get-all link.
     */
    private int sortType = 1;

    /**
     * The setters clear and refill these lists instead of replacing them, so the adapters keep
     * reading the same instances.
     */
    private List<AdvertiseModel> advertises = new ArrayList<>();
    private List<GoodsModel> goodsList = new ArrayList<>();
    private List<GoodsModel> winnerList = new ArrayList<>();
    private List<RollMessageModel> rollMessages = new ArrayList<>();

    /**
     * One-based goods page. It is reset to 1 on every sort change and refresh, and raised by one
     * for each footer load.
     */
    private int page = 1;

    private GoodsOrderEnum order = GoodsOrderEnum.Popular;
    /**
     * Set when appendGoods clears the list for a reset.
     */
    private boolean reloaded;

    /**
     * Header scroll distance, in pixels, over which the toolbar fades from transparent to opaque.
     * initView sets it to 0.69 of the screen width.
     */
    private float scrollTargetHeight = 0;
    /**
     * Toolbar bottom measured from the top of the screen: 56dp, plus the status bar height on
     * KitKat and later.
     */
    private float toolbarHeight = 0;
    /**
     * When the header height left below the toolbar drops to this many pixels (40dp plus one) or
     * fewer, the sticky sort bar is shown.
     */
    private float stickyThreshold = 0;

    /**
     * Fills the header row with up to five goods.
    */
    private void showWinners() {
        // Clears the rows left by an earlier call, so repeated setWinners calls do not stack rows.
        if (winnerContainer.getChildCount() > 0) {
            winnerContainer.removeAllViews();
        }
        for (int i = 0; i < Math.min(winnerList.size(), 5); i++) {
            View itemView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.item_haiwan_header_winning, winnerContainer, false);
            final LinearLayout winnerContent = (LinearLayout) itemView.findViewById(R.id.winnerContentLl);
            final ImageView goodsImage = (ImageView) itemView.findViewById(R.id.goodsIv);
            final TextView goodsName = (TextView) itemView.findViewById(R.id.goodsNameTv);
            final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            final TextView progressText = (TextView) itemView.findViewById(R.id.progressTv);
            final GoodsModel goods = winnerList.get(i);
            // Integer percent of shares taken. A price of zero or below counts as full, which
            // keeps the division safe from zero. E.g. 37 shares of 200 gives 3700 / 200 = 18%.
            int progress = goods.getGoodsPrice() <= 0 ? 100 : (goods.getCurrentShare() * 100) / goods.getGoodsPrice();
            progressText.setText(String.valueOf(progress) + "%");
            // The bar takes the raw price as its max and the share count as its progress, so it
            // shows the exact fraction rather than the rounded percent.
            progressBar.setMax(goods.getGoodsPrice());
            progressBar.setProgress(goods.getCurrentShare());
            goodsName.setText(goods.getGoodsName());
            ImageRequests.loadUrl(getActivity(), goods.getGoodsThumbnailUrl()).placeholder(R.mipmap.bg_haiwan_goods_default)
                    .error(R.mipmap.bg_haiwan_goods_default).fit().into(goodsImage);

            winnerContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail page path is the goods code followed by the current period code.
                    WebViewActivity.launch(ApiUrls.GOODS_DETAIL_URL + goods.getGoodsCode() + "/" + goods.getCurrentPeriodCode(), getActivity());
                }
            });

            winnerContainer.addView(itemView);
        }
    }

    /**
     * Sends the new order to the presenter and reloads with the current page and a page size of
     * 20. Callers set page to 1 first. The true flag is used for a fresh sort, while paging in the
     * scroll listener passes false.
     */
    private void sortBy(GoodsOrderEnum goodsOrder) {
        presenter.setGoodsOrder(goodsOrder);
        order = goodsOrder;
        presenter.loadGoodsWithView(page, 20, goodsOrder, true);
    }

    @Override
    protected void initListener() {
        // Maps a tab index to sortType and order. Tab 3 has two options: option 4 picks ascending
        // total and any other option picks descending. An index outside 0..3 only resets page
        // before the toggle.
        topQueryLayout.setOnSelectListener(new GoodsQueryLayout.OnSelectListener() {
            @Override
            public void onSelect(int index, int option) {
                page = 1;
                switch (index) {
                    case 0:
                        sortType = 1;
                        sortBy(GoodsOrderEnum.Popular);
                        break;
                    case 1:
                        sortType = 2;
                        sortBy(GoodsOrderEnum.Time);
                        break;
                    case 2:
                        sortType = 3;
                        sortBy(GoodsOrderEnum.Progress);
                        break;
                    case 3:
                        if (option == 4) {
                            sortType = 5;
                            sortBy(GoodsOrderEnum.Total_Asc);
                        } else {
                            sortType = 4;
                            sortBy(GoodsOrderEnum.Total_Desc);
                        }
                        break;
                }
                // Mirrors the choice onto the header's bar so both bars show the same selection.
                // This relies on the header row having been bound.
                headerQueryLayout.toggle(index, option);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only when the last visible row matches the footer row index (goods count plus the header). Then,
                // once scrolling is idle, more results exist and no load is running, the next page
                // is requested. Popular order (sortType 1) never pages here.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == goodsList.size() + 1) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && presenter.isHasMore() && !presenter.isLoading()) {
                        if (sortType != 1) {
                            // The page is raised before the request, so the presenter is asked for
                            // the following page number.
                            page++;
                            presenter.loadGoodsWithView(page, 20, order, false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // A first visible row above 0 means the header is no longer the top row. The
                // toolbar is then fully opaque and the sticky bar always shown.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    MainActivity.overlayAlpha = 1;
                    stickyHeader.setVisibility(View.VISIBLE);
                } else {
                    // Row 0 is the header. Its top goes negative as it scrolls off, so the
                    // absolute value of the top is the distance scrolled.
                    View item = layoutManager.findViewByPosition(0);
                    int scrollY = Math.abs(item.getTop());
                    // Header height still showing below the toolbar. E.g. header 800px tall, top
                    // at -500 and toolbar 80px gives 800 - 500 - 80 = 220. At density 3 the
                    // threshold is 121px, so the sticky bar stays hidden.
                    float scrollMargin = item.getTop() + item.getMeasuredHeight() - toolbarHeight;
                    Logger.error("remainHeight", "" + scrollMargin);
                    Logger.error("scrollY", "" + item.getTop());
                    // Scroll distance over the target height, capped at 1 and computed in float.
                    // E.g. a target of 745.2 (a 1080px-wide screen) with 372.6 scrolled gives 0.5.
                    // The value lives in a static field on MainActivity.
                    MainActivity.overlayAlpha = scrollY / scrollTargetHeight > 1 ? 1 : scrollY / scrollTargetHeight;

                    if (scrollMargin <= stickyThreshold) {
                        stickyHeader.setVisibility(View.VISIBLE);
                    } else {
                        stickyHeader.setVisibility(View.INVISIBLE);
                    }
                }
                // Applied on every scroll event, whichever branch set the alpha.
                getBaseActivity().getToolbarRootLayout().setAlpha(MainActivity.overlayAlpha);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets paging and reloads all home data, not only the goods.
                page = 1;
                presenter.loadHomeData();
            }
        });

    }

    @Override
    protected void initData() {
        // setView comes before loadHomeData so the presenter has a fragment to deliver its results
        // to.
        presenter = new HomePresenter();
        presenter.setView(this);
        presenter.loadHomeData();
    }

    public void stopRefreshing() {
        // The null check covers calls that arrive before initView has found the layout.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }


    /**
     * Full redraw of both adapters, for data that changed in place without a structural notice.
     */
    public void refreshData() {
        bannerAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hai_wan, container, false);
    }

    @Override
    protected void initView(View view) {
        // E.g. a 1080px-wide screen gives 745.2px.
        scrollTargetHeight = (float) (DeviceUtil.getScreenWidth(getActivity()) * 0.69);

        statusBarView = view.findViewById(R.id.statusBarFixView);

        stickyThreshold = DensityUtil.dpToPx(getActivity(), 40) + 1;

        // Below KitKat the spacer view is collapsed and only the 56dp toolbar counts. From KitKat
        // on, the status bar height is measured, stored in the shared static
        // BaseActivity.statusBarHeight, added to the toolbar height and given to the spacer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            toolbarHeight = DensityUtil.dpToPx(getActivity(), 56);
            statusBarView.getLayoutParams().height = 0;
        } else {
            BaseActivity.statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            toolbarHeight = DensityUtil.dpToPx(getActivity(), 56) + BaseActivity.statusBarHeight;
            statusBarView.getLayoutParams().height = BaseActivity.statusBarHeight;
        }

        Logger.error("scrollTargetHeight", "" + scrollTargetHeight);

        contextRef = new WeakReference<Context>(getBaseActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.haiwanRecyclerView);
        topQueryLayout = (GoodsQueryLayout) view.findViewById(R.id.goodsQueryLayout);
        stickyHeader = (LinearLayout) view.findViewById(R.id.stickyHeader);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Both adapters exist before the list can create its header row, whose constructor sets
        // bannerAdapter on the pager.
        adapter = new HaiWanAdapter();
        bannerAdapter = new BannerPagerAdapter();
        recyclerView.setAdapter(adapter);

        // The same four tabs, in the same order, as the header's bar, so an index means the same
        // sort in both bars.
        topQueryLayout.addItem("人气", 1)
                .addItem("最新", 1)
                .addItem("进度", 1)
                .addItem("总需人数", 2);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.haiwanSwipeRefreshLayout);
        SwipeRefreshUtil.applyStyle(refreshLayout);
    }

    public void startRoll(TextSwitcher switcher) {
        // Hands the shared message list and the switcher to the presenter, which does the rolling.
        presenter.startRollMessages(rollMessages, switcher);
    }

    public void setAdvertises(List<AdvertiseModel> list) {
        advertises.clear();
        advertises.addAll(list);
        bannerAdapter.notifyDataSetChanged();
        // Runs only on the first fill, while the pager is still at item 0. It jumps to size × 1000
        // so the near-endless count allows swiping both ways while still landing on the first
        // advert. E.g. 4 adverts go to item 4000, and 4000 % 4 = 0.
        if (advertises.size() > 0 && bannerPager.getCurrentItem() == 0) {
            bannerPager.setCurrentItem(advertises.size() * 1000, false);
            bannerPager.setOffscreenPageLimit(3);
            // The blurred backdrop behind the pager starts with the first advert's image;
            // onPageSelected swaps it for later pages.
            ImageRequests.loadUrl(getActivity(), advertises.get(0).getImageUrl())
                    .fit().transform(new BlurTransformation(getActivity(), 10, 4)).into(bannerImage);
        }

    }

    public void appendGoods(List<GoodsModel> list, boolean reset, GoodsOrderEnum sortOrder) {
        // prevSize is taken before any reset, so the notices below compare the old and new row
        // counts. Row 0 is the header, so goods item i sits at row i + 1.
        int prevSize = goodsList.size();
        if (reset) {
            goodsList.clear();
            reloaded = true;
        }
        goodsList.addAll(list);
        // The list shrank after a reset. The tail that no longer exists is removed: start
        // goods+1, count the drop. E.g. 30 rows reset to 20 removes 10 rows from 21.
        if (prevSize > goodsList.size()) {
            int size = prevSize - goodsList.size();
            adapter.notifyItemRangeRemoved(goodsList.size() + 1, size);
            adapter.notifyItemRangeChanged(1, goodsList.size() + 1);
        } else {
            // Otherwise the earlier rows and the footer are redrawn and the new rows are inserted
            // before the footer. E.g. growing from 20 to 40 goods inserts 20 rows from 21.
            adapter.notifyItemRangeChanged(1, prevSize + 1);
            adapter.notifyItemRangeInserted(prevSize + 1, goodsList.size() - prevSize);
        }

        // In Progress order the whole current list goes to setWinners, which shows its first five.
        if (sortOrder == GoodsOrderEnum.Progress) {
            setWinners(goodsList);
        }
    }

    public void setGoods(List<GoodsModel> list) {
        // Replaces the goods without notifying the adapter; a later refreshData or notify call is
        // needed for the change to show.
        goodsList.clear();
        goodsList.addAll(list);
    }

    /**
     * Requires winnerContainer, which is set when the header row is bound.
     */
    public void setWinners(List<GoodsModel> list) {
        winnerList.clear();
        winnerList.addAll(list);
        showWinners();
    }

    public void setRollMessages(List<RollMessageModel> list) {
        rollMessages.clear();
        rollMessages.addAll(list);
        // Rolling starts only when there are messages. An empty list leaves the switcher's default
        // text.
        if (rollMessages.size() > 0) {
            startRoll(rollTextSwitcher);
        }
    }

    /**
     * Rows: 0 is the header, 1..n are the goods and n + 1 is the footer. With no goods there are
     * still 2 rows, the header and the footer; e.g. 20 goods give 22 rows.
     */
    class HaiWanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return goodsList.size() == 0 ? 2 : goodsList.size() + 1 + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header is not refilled here. Binding only copies its views into fragment fields
            // so the setters can reach them.
            if (getItemViewType(position) == 1) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                Logger.error("HeaderViewHolderH", "" + holder.itemView.getMeasuredHeight());
                bannerPager = headerHolder.viewPager;
                rollTextSwitcher = headerHolder.switcher;
                bannerImage = headerHolder.pagerImage;
                headerQueryLayout = headerHolder.queryLayout;
                winnerContainer = headerHolder.popularLayout;
            } else if (getItemViewType(position) == 2) {
                // position - 1 skips the header row.
                final GoodsModel goods = goodsList.get(position - 1);
                PopularViewHolder popularHolder = (PopularViewHolder) holder;
                popularHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.launch(ApiUrls.GOODS_DETAIL_URL + goods.getGoodsCode() + "/" + goods.getCurrentPeriodCode(), getActivity());
                    }
                });
                ImageRequests.loadUrl(getActivity(), goods.getGoodsCoverUrl()).placeholder(R.mipmap.bg_haiwan_popular_goods_default)
                        .error(R.mipmap.bg_haiwan_popular_goods_default).fit().into(popularHolder.convertImage);
                popularHolder.titleView.setText(goods.getGoodsName());
                // Shares still open. The value is shown as text and passed to the join dialog.
                final int remain = goods.getGoodsPrice() - goods.getCurrentShare();
                popularHolder.progressTextView.setText(String.valueOf(remain));
                popularHolder.progressBar.setMax(goods.getGoodsPrice());
                popularHolder.progressBar.setProgress(goods.getCurrentShare());
                popularHolder.joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Joining needs a login. Without one, the login screen opens instead of
                        // the dialog.
                        if (BaseApplication.getLoginStatus()) {
                            new GameJoinDialog(getBaseActivity(), goods.getGoodsThumbnailUrl(), remain, new GameJoinDialog.TimesListener() {
                                @Override
                                public void onJoin(int times) {
                                    // Name and thumbnail URL are percent-encoded with Uri.encode;
                                    // code, period and count are appended as they are.
                                    String payUrl = ApiUrls.PAY_URL + "?goodsCode=" + goods.getGoodsCode() + "&period=" + goods.getCurrentPeriodCode() + "&goodsCount=" + times + "&goodsName=" + Uri.encode(goods.getGoodsName()) + "&goodsThumbnailUrl=" + Uri.encode(goods.getGoodsThumbnailUrl());
                                    Logger.error("payUrl", payUrl);
                                    WebViewActivity.launch(payUrl, getActivity());
                                }
                            }).show();
                        } else {
                            startActivity(new Intent(getBaseActivity(), LoginActivity.class));
                        }
                    }
                });
            } else if (getItemViewType(position) == 4) {
                // Same data as the popular card, but in the compact row layout used for every
                // order except Popular.
                GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
                final GoodsModel goods = goodsList.get(position - 1);
                ImageRequests.loadUrl(getActivity(), goods.getGoodsThumbnailUrl()).placeholder(R.mipmap.bg_haiwan_goods_default)
                        .error(R.mipmap.bg_haiwan_goods_default).fit().into(goodsHolder.thumbView);
                goodsHolder.titleView.setText(goods.getGoodsName());
                final int remain = goods.getGoodsPrice() - goods.getCurrentShare();
                goodsHolder.remainNoView.setText(String.valueOf(remain));
                goodsHolder.progressBar.setMax(goods.getGoodsPrice());
                goodsHolder.progressBar.setProgress(goods.getCurrentShare());
                goodsHolder.joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseApplication.getLoginStatus()) {
                            new GameJoinDialog(getBaseActivity(), goods.getGoodsThumbnailUrl(), remain, new GameJoinDialog.TimesListener() {
                                @Override
                                public void onJoin(int times) {
                                    String payUrl = ApiUrls.PAY_URL + "?goodsCode=" + goods.getGoodsCode() + "&period=" + goods.getCurrentPeriodCode() + "&goodsCount=" + times + "&goodsName=" + Uri.encode(goods.getGoodsName()) + "&goodsThumbnailUrl=" + Uri.encode(goods.getGoodsThumbnailUrl());
                                    Logger.error("payUrl", payUrl);
                                    WebViewActivity.launch(payUrl, getActivity());
                                }
                            }).show();
                        } else {
                            startActivity(new Intent(getBaseActivity(), LoginActivity.class));
                        }
                    }
                });

                goodsHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.launch(ApiUrls.GOODS_DETAIL_URL + goods.getGoodsCode() + "/" + goods.getCurrentPeriodCode(), getActivity());
                    }
                });
            } else if (getItemViewType(position) == 3) {
                LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
                loadingHolder.getAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), TotalGoodsActivity.class));
                    }
                });

                // Popular order shows a link to the full goods list in place of the loading area,
                // because that order does not page.
                if (sortType != 1) {
                    loadingHolder.loadingLayout.setVisibility(View.VISIBLE);
                    loadingHolder.getAllLayout.setVisibility(View.GONE);
                } else {
                    loadingHolder.loadingLayout.setVisibility(View.GONE);
                    loadingHolder.getAllLayout.setVisibility(View.VISIBLE);
                }

                // Shows a spinner and wait text while the presenter reports more data, and an
                // end-of-list message otherwise.
                if (presenter.isHasMore()) {
                    loadingHolder.loadingProgress.setVisibility(View.VISIBLE);
                    loadingHolder.loadingText.setText(getString(R.string.just_a_moment_please));
                } else {
                    loadingHolder.loadingProgress.setVisibility(View.GONE);
                    loadingHolder.loadingText.setText("好了,就这么多了!");
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Types: 1 header, 2 popular card, 4 compact row, 3 footer. The goods type depends on
            // sortType, so a sort change switches layouts on the next notify.
            if (position == 0) {
                return 1;
            } else if (position > 0 && position < goodsList.size() + 1) {
                return sortType == 1 ? 2 : 4;
            } else {
                return 3;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 4, and any other value, falls to the compact row layout.
            RecyclerView.ViewHolder holder = null;
            if (viewType == 1) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_haiwan_header, parent, false);
                holder = new HeaderViewHolder(itemView);
            } else if (viewType == 2) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_haiwan_popular, parent, false);
                holder = new PopularViewHolder(itemView);
            } else if (viewType == 3) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_loading, parent, false);
                holder = new LoadingViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_haiwan, parent, false);
                holder = new GoodsViewHolder(itemView);
            }

            return holder;
        }
    }

    /**
     * Footer row holding a get-all link and a loading area; onBindViewHolder decides which one is
     * visible.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        LinearLayout getAllLayout;
        LinearLayout loadingLayout;
        CircularProgressBar loadingProgress;
        TextView loadingText;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            getAllLayout = (LinearLayout) itemView.findViewById(R.id.getAllContentLl);
            loadingLayout = (LinearLayout) itemView.findViewById(R.id.itemListLoadingLinearLayout);
            loadingProgress = (CircularProgressBar) itemView.findViewById(R.id.itemCircularProgressBar);
            loadingText = (TextView) itemView.findViewById(R.id.itemLoadingTextView);
            loadingText.setTextColor(Color.parseColor("#6C6C6C"));
        }
    }

    /**
     * Compact goods row used for every order except Popular.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView thumbView;
        LinearLayout contentLayout;
        TextView remainNoView;
        Button joinButton;
        ProgressBar progressBar;

        GoodsViewHolder(View itemView) {
            super(itemView);
            Logger.error("HaiWanViewHolderH", "" + itemView.getMeasuredHeight());
            contentLayout = (LinearLayout) itemView.findViewById(R.id.itemContentLl);
            joinButton = (Button) itemView.findViewById(R.id.joinNowBt);
            remainNoView = (TextView) itemView.findViewById(R.id.remainNoTv);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            titleView = (TextView) itemView.findViewById(R.id.goodsNameTv);
            thumbView = (ImageView) itemView.findViewById(R.id.goodsIv);
        }
    }

    /**
     * Large goods card used when sortType is 1.
     */
    class PopularViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        ProgressBar progressBar;
        ImageView convertImage;
        TextView titleView;
        TextView progressTextView;
        Button joinButton;

        PopularViewHolder(View itemView) {
            super(itemView);
            Logger.error("PopularViewHolderH", "" + itemView.getMeasuredHeight());
            contentLayout = (LinearLayout) itemView.findViewById(R.id.popularContentLl);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            convertImage = (ImageView) itemView.findViewById(R.id.convertIv);
            titleView = (TextView) itemView.findViewById(R.id.goodsTitleTv);
            progressTextView = (TextView) itemView.findViewById(R.id.goodsProgressTv);
            joinButton = (Button) itemView.findViewById(R.id.joinNowBt);
        }
    }

    /**
     * Built for row 0. Its constructor wires every header control, so the listeners for these
     * views live here rather than in initListener.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        HaiwanViewPager viewPager;
        TextSwitcher switcher;
        LinearLayout popularLayout;
        GoodsQueryLayout queryLayout;
        ImageView pagerImage;
        Button totalGoodsButton;
        Button questionButton;
        Button winPrizeButton;
        Button mineButton;
        LinearLayout moreLayout;
        LinearLayout heroLayout;

        HeaderViewHolder(View itemView) {
            super(itemView);

            switcher = (TextSwitcher) itemView.findViewById(R.id.switcher);
            // The factory builds the switcher's text views: 12sp, one line, ellipsized at the end.
            // The default text is set only if no messages have arrived when each view is made.
            switcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView textView = new TextView(contextRef.get());
                    textView.setTextSize(12);
                    textView.setMaxLines(1);
                    if (rollMessages.size() == 0) {
                        textView.setText("好运来一发,大奖等你哦!");
                    }
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    return textView;
                }
            });

            viewPager = (HaiwanViewPager) itemView.findViewById(R.id.haiwanViewPager);
            popularLayout = (LinearLayout) itemView.findViewById(R.id.popularLl);

            queryLayout = (GoodsQueryLayout) itemView.findViewById(R.id.goodsQueryLayout);
            // Same tabs and order as topQueryLayout, so index mapping matches between the bars.
            queryLayout.addItem("人气", 1)
                    .addItem("最新", 1)
                    .addItem("进度", 1)
                    .addItem("总需人数", 2);

            final LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity());
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            pagerImage = (ImageView) itemView.findViewById(R.id.pagerImageView);
            totalGoodsButton = (Button) itemView.findViewById(R.id.totalGoodsBtn);

            // Mirror of the top bar's listener: the same index mapping, followed by a toggle of
            // topQueryLayout to match.
            queryLayout.setOnSelectListener(new GoodsQueryLayout.OnSelectListener() {
                @Override
                public void onSelect(int index, int option) {
                    page = 1;
                    switch (index) {
                        case 0:
                            sortType = 1;
                            sortBy(GoodsOrderEnum.Popular);
                            break;
                        case 1:
                            sortType = 2;
                            sortBy(GoodsOrderEnum.Time);
                            break;
                        case 2:
                            sortType = 3;
                            sortBy(GoodsOrderEnum.Progress);
                            break;
                        case 3:
                            if (option == 4) {
                                sortType = 5;
                                sortBy(GoodsOrderEnum.Total_Asc);
                            } else {
                                sortType = 4;
                                sortBy(GoodsOrderEnum.Total_Desc);
                            }
                            break;
                    }
                    topQueryLayout.toggle(index, option);
                }
            });
            totalGoodsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), TotalGoodsActivity.class));
                }
            });

            questionButton = (Button) itemView.findViewById(R.id.commonQuestionBtn);
            questionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web pages for these buttons open relative to AppConfig.getWebBaseUrl().
                    WebViewActivity.launch(AppConfig.getWebBaseUrl() + "web/haiwan_app/#/question", HaiWanFragment.this);
                }
            });

            winPrizeButton = (Button) itemView.findViewById(R.id.winPrizeHistory);
            winPrizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The win history and personal pages require a login; otherwise the login
                    // screen opens.
                    if (BaseApplication.getLoginStatus()) {
                        WebViewActivity.launch(AppConfig.getWebBaseUrl() + "web/haiwan_app/index.html#/record/4", HaiWanFragment.this);
                    } else {
                        startActivity(new Intent(getBaseActivity(), LoginActivity.class));
                    }
                }
            });

            mineButton = (Button) itemView.findViewById(R.id.mineHaiwanBtn);
            mineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseApplication.getLoginStatus()) {
                        WebViewActivity.launch(ApiUrls.HAIWAN_URL, HaiWanFragment.this);
                    } else {
                        startActivity(new Intent(getBaseActivity(), LoginActivity.class));
                    }
                }
            });

            moreLayout = (LinearLayout) itemView.findViewById(R.id.getMoreLl);
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getBaseActivity(), TotalGoodsActivity.class);
                    // Opens the full goods list with the extra "select" set to 1.
                    intent.putExtra("select", 1);
                    startActivity(intent);
                }
            });

            heroLayout = (LinearLayout) itemView.findViewById(R.id.heroLl);
            heroLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rollMessages.size() > 0) {
                        // The presenter's roll index can exceed the list length, so it is taken
                        // modulo the size to find the message on screen. E.g. index 7 with 3
                        // messages picks message 1.
                        RollMessageModel message = rollMessages.get(presenter.getRollIndex() % rollMessages.size());
                        WebViewActivity.launch(ApiUrls.GOODS_DETAIL_URL + message.getGoodsCode() + "/" + message.getPeriod(), getActivity());
                    }
                }
            });

            // Keeps three pages built on each side. DepthPageTransformer animates swipes, with
            // drawing order reversed by the true flag.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(bannerAdapter);
            viewPager.setPageTransformer(true, new DepthPageTransformer(viewPager));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (advertises.size() > 0) {
                        // Maps the large pager position back to an advert, e.g. 4001 with 4
                        // adverts is advert 1, and loads that advert blurred as the header
                        // backdrop.
                        final int pos = position % advertises.size();
                        ImageRequests.loadUrl(getActivity(), advertises.get(pos).getImageUrl()).fit()
                                .transform(new BlurTransformation(getActivity(), 10, 4)).into(pagerImage);
                    } else {
                        pagerImage.setImageResource(R.mipmap.bg_haiwan_banner_default);
                    }

                }
            });
        }
    }

    /**
     * Endless advert pager. The count is Integer.MAX_VALUE whenever adverts exist and each
     * position maps to advert position % size. With no adverts the count is 0, so no page is
     * built.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_haiwan_pager, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.haiwanPagerImageView);
            final int pos = position % advertises.size();
            // The link is captured as final so the click listener opens this page's own link.
            final String url = advertises.get(pos).getLinkUrl();
            if (advertises.size() > 0) {
                RequestCreator creator = ImageRequests.loadUrl(getActivity(), advertises.get(pos).getImageUrl())
                        .placeholder(R.mipmap.bg_haiwan_banner_default)
                        .error(R.mipmap.bg_haiwan_banner_default).fit();
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.launch(url, HaiWanFragment.this);
                    }
                });
                creator.into(imageView);
            }
            // The inflated view is both added to the container and returned as the page key, which
            // is what isViewFromObject and destroyItem expect.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return advertises.size() == 0 ? 0 : Integer.MAX_VALUE;
        }
    }

    @Override
    public void onViewStateRestored(Bundle state) {
        super.onViewStateRestored(state);

        // Restores the sort order saved under "resumeOrder" in onSaveInstanceState. The key must match in both
        // methods.
        if (state != null) {
            order = (GoodsOrderEnum) state.getSerializable("resumeOrder");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // Only the order is saved; sortType, page and the lists are not.
        state.putSerializable("resumeOrder", order);
    }
}
