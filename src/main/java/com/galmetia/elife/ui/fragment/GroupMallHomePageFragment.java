/*
 * Runs a group-buying mall home screen as one vertical list. The list has a header row with a
 * banner pager, eight navigation icons, and a strip of rush-sale goods with a countdown, then one
 * row per goods item, then a loading footer. The presenter is built around this fragment in
 * onCreate, and the public bind, append, show and hide methods are the entry points that push
 * loaded data into the views. Loading is started from refreshIfStale, which needs the view to
 * exist, both this fragment and its parent fragment to be visible, and more than 30 seconds since
 * the static lastRefreshTime. Several header views are only copied into fragment fields when the
 * header row is bound, so the header bind methods depend on that row having been laid out.
 */
package com.galmetia.elife.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talvalia.picassoimageview.PicassoImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.mvp.presenter.GroupMallHomePresenter;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.GroupMallAdModel;
import com.galmetia.elife.model.GroupMallGoodsModel;
import com.galmetia.elife.model.GroupMallToastModel;
import com.galmetia.elife.model.MarketingIconsItemModel;
import com.galmetia.elife.model.MarketingIconsListModel;
import com.galmetia.elife.model.RushGoodsDayListModel;
import com.galmetia.elife.model.RushGoodsModel;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.DensityUtil;
import com.galmetia.elife.util.ActivityNavigator;
import com.galmetia.elife.util.ImageRequests;
import com.galmetia.elife.util.SwipeRefreshUtil;
import com.galmetia.elife.widget.AutoViewPager;
import com.galmetia.elife.widget.CountDownTimeTextView;
import com.galmetia.elife.widget.PagerIndicator;
import com.galmetia.elife.widget.WinnerToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GroupMallHomePageFragment extends BaseFragment {

    /**
     * Created in onCreate, so it exists before initData, initListener and any visibility callback
     * run; it serves goods pages, header data, toast data and rush goods.
     */
    private GroupMallHomePresenter presenter;

    /**
     * Overlay made visible by refreshIfStale and shown or hidden by setLoadingVisible.
     */
    private View loadingLayout;

    private RecyclerView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * These header views stay null until HomeListAdapter binds row 0, which reassigns them from
     * the header holder on every bind of that row.
     */
    private AutoViewPager bannerPager;
    private PagerIndicator bannerIndicator;
    private RecyclerView rushGoodsRecycler;
    private TextView beginTimeText;
    private CountDownTimeTextView countDownView;
    private LinearLayout bottomNavLayout, topNavLayout;
    private WinnerToast toastView;
    /**
     * Static, so the 30-second throttle is shared by every instance and outlives view recreation;
     * starting at 0 lets the first check pass.
     */
    private static Long lastRefreshTime = 0L;

    private BannerPagerAdapter bannerAdapter;
    private RushGoodsAdapter rushAdapter;

    /**
     * True from onCreateView until onDestroyView; with userVisible it gates refreshIfStale so no
     * load touches views that don't exist.
     */
    private boolean viewCreated = false;
    private boolean userVisible = false;

    /**
     * Filled by HeaderViewHolder from the eight nav ids; bindMarketingIcons binds at most this
     * many slots.
     */
    private AppCompatImageView[] navIcons = new AppCompatImageView[8];
    private AppCompatTextView[] navTexts = new AppCompatTextView[8];


    /**
     * Goods occupy adapter positions 1 to size, with the header at 0 and the footer at size + 1.
     */
    private List<GroupMallGoodsModel> goodsList = new ArrayList<>();
    private List<GroupMallAdModel> adList = new ArrayList<>();
    /**
     * false means the next appendGoods result replaces the list and true means it is appended, so
     * it must be set before loadGoods is called.
     */
    private boolean loadingMore = false;

    /**
     * Rush goods of all days flattened into one list; dayStartPositions[i] is the index of day i's
     * first goods here, and dayLabels[i] is that day's label.
     */
    private List<RushGoodsModel> rushGoods = new ArrayList<>();
    private LinearLayout rushGoodsContainer;
    private int[] dayStartPositions;
    private String[] dayLabels;
    private boolean isToday;

    /**
     * Stamps the time before loading so a refreshIfStale call in the next 30 seconds does nothing,
     * and clears loadingMore so the returned page replaces the list.
     */
    private void reloadData() {
        lastRefreshTime = System.currentTimeMillis();
        loadingMore = false;
        presenter.loadGoods(loadingMore);
    }

    @Override
    protected void initData() {
        // Only loads when the refreshIfStale conditions already hold; otherwise a later
        // setUserVisibleHint(true) triggers the load.
        refreshIfStale();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_group_mall_homepage, container, false);
        viewCreated = true;
        return fragmentView;

    }

    @Override
    protected void initListener() {

        // Pull-to-refresh reloads only the goods list, not header or toast data, and it ignores
        // the 30-second throttle while still restamping it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // the loading item at the end became visible: load the next page
                if (((LinearLayoutManager) listView.getLayoutManager()).findLastVisibleItemPosition() == goodsList.size() + 1 &&
                        newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Waiting for SCROLL_STATE_IDLE means a fling past the footer requests one
                    // page when it settles rather than one per scroll event; loadingMore = true
                    // makes appendGoods append.
                    loadingMore = true;
                    presenter.loadGoods(loadingMore);

                }
            }
        });

        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the last child, the loading footer, gets a 0.5dp top gap; with 10 goods the
                // count is 12 and the footer is at index 11.
                if (parent.getChildLayoutPosition(view) ==
                        parent.getAdapter().getItemCount() - 1) {
                    outRect.top = DensityUtil.dpToPx(getContext(), 0.5f);
                }
            }
        });
    }

    public void showGroupMallToast(GroupMallToastModel model) {

        // The format receives the phone first and the address second, and the toast then slides in
        // with that text.
        String message = String.format(getString(R.string.format_group_mall_toast), model.getPhone(), model.getAddress());
        toastView.setMessage(message).slideIn();
    }

    public void bindMarketingIcons(MarketingIconsListModel iconsListModel) {

        final List<MarketingIconsItemModel> list = iconsListModel.getList();

        // With fewer than eight items the bottom row is hidden while the loop still binds
        // min(size, 8) slots; for example 5 items bind slots 0 to 4, and slots past the list keep
        // whatever they showed before.
        if (list.size() < 8) {
            bottomNavLayout.setVisibility(View.GONE);
        } else {
            bottomNavLayout.setVisibility(View.VISIBLE);
        }
        int count = Math.min(list.size(), navIcons.length);
        for (int i = 0; i < count; i++) {
            // item is final per iteration, so each icon's click listener keeps its own link.
            final MarketingIconsItemModel item = list.get(i);
            ImageRequests.loadUrl(getContext(), item.getImageUrl()).fit().into(navIcons[i]);
            navIcons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openLink(getActivity(), item.getLinkUrl());
                }
            });
            navTexts[i].setText(item.getTitle());
        }

    }

    public void appendGoods(List<GroupMallGoodsModel> modelList) {
        // Taken before any clear, so the notifications below compare the old row count with the
        // new one.
        int sizeBeforeAppending = goodsList.size();
        if(!loadingMore) {
            goodsList.clear();
        }
        goodsList.addAll(modelList);
        // When a refresh returns fewer goods than were shown, the surplus rows are reported first,
        // starting right after the new last goods row. Example: 10 goods before and 4 after give
        // different = 6, so 6 rows are removed from 5.
        if(sizeBeforeAppending > goodsList.size()) {
            int different = sizeBeforeAppending - goodsList.size();
            listView.getAdapter().notifyItemRangeRemoved(goodsList.size() + 1, different);
        }

        // New rows are inserted after the old last goods row; a page of 5 appended to 10 goods
        // inserts 5 rows starting at position 11.
        if(goodsList.size() > sizeBeforeAppending) {
            listView.getAdapter().notifyItemRangeInserted(sizeBeforeAppending + 1, goodsList.size() - sizeBeforeAppending);
        }

        // Rebinds every goods row plus the footer, counting size + 1 from position 1, so refreshed
        // contents and the footer state show; with 4 goods this covers positions 1 to 5.
        listView.getAdapter().notifyItemRangeChanged(1, goodsList.size() + 1);

    }


    public void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }


    public void refreshIfStale() {
        // With no parent fragment, or with the parent hidden, nothing is loaded here even when
        // this fragment is visible.
        if (viewCreated && userVisible && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
            // reload at most once every 30 seconds
            if ((System.currentTimeMillis() - lastRefreshTime) > 30 * 1000) {
                // Loaded 20 seconds after the last refresh this block is skipped; after 31 seconds
                // it shows the overlay and requests goods, header data and the toast together.
                loadingLayout.setVisibility(View.VISIBLE);
                reloadData();
                presenter.loadHeaderData();
                presenter.loadToastData();
            }
        }
    }

    public void removeLoadingItem() {
        // Rebinds the footer row at goodsList.size() + 1, so it reads
        // GroupMallHomePresenter.hasMore again and shows either the progress bar or the no-more
        // text.
        listView.getAdapter().notifyItemChanged(goodsList.size() + 1);
    }


    public void stopRefresh() {
        // refreshLayout is null until initView has run.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void hideRushContainer() {
        // Uses the container captured from the header holder, so the header row must have been
        // bound first.
        rushGoodsContainer.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new GroupMallHomePresenter(this);
    }

    @Override
    protected void initView(View fragmentView) {

        loadingLayout = fragmentView.findViewById(R.id.loadingLayout);
        listView = (RecyclerView) fragmentView.findViewById(R.id.groupMallRv);
        // Must stay a LinearLayoutManager because the scroll listener casts to it to find the last
        // visible position.
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.groupMallRefreshLayout);

        SwipeRefreshUtil.setup(refreshLayout);

        // Header, goods and footer holders are created later, during layout, from this adapter.
        listView.setAdapter(new HomeListAdapter());
        toastView = (WinnerToast) fragmentView.findViewById(R.id.toastView);
        toastView.setBackgroundResource(R.drawable.bg_rect_winner_toast);
        // The toast is shown with this background and without its avatar.
        toastView.hideAvatar();


        // Header holders attach this adapter to their pager; they are built during the layout pass
        // after initView returns, so it is assigned by then.
        bannerAdapter = new BannerPagerAdapter();

    }

    public void bindBanners(List<GroupMallAdModel> list) {
        adList.clear();
        adList.addAll(list);
        // Notified before the position check so the pager sees the new count, which is 0 for no
        // banners and Integer.MAX_VALUE otherwise.
        bannerAdapter.notifyDataSetChanged();
        if (adList.size() > 0 && bannerPager != null && bannerIndicator != null) {
            // Current item 0 means the pager has not been positioned yet; with 3 banners it jumps
            // to 3000, and 3000 % 3 == 0 shows the first banner.
            if (bannerPager.getCurrentItem() == 0) {
                // start far from position 0 so the endless pager can also scroll backwards
                bannerPager.setCurrentItem(adList.size() * 1000);
                bannerPager.initPosition(adList.size() * 1000);
            }

            // A single banner gets no indicator; otherwise the indicator is bound with the real
            // banner count, not the endless page count.
            if (adList.size() > 1) {
                bannerIndicator.setVisibility(View.VISIBLE);
                bannerIndicator.bindViewPager(bannerPager, adList.size());
            } else {
                bannerIndicator.setVisibility(View.GONE);
            }
        }

    }

    public void bindRushGoods(List<RushGoodsDayListModel> list) {

        // Example: days holding 3 and 2 goods give 5 rushGoods and dayStartPositions {0, 3};
        // labels are relative to now at day granularity with abbreviated months.
        rushGoods.clear();
        dayStartPositions = new int[list.size()];
        dayLabels = new String[list.size()];
        int startPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            RushGoodsDayListModel dayListModel = list.get(i);
            rushGoods.addAll(dayListModel.getGoodsFrontResDtoList());
            dayStartPositions[i] = startPosition;
            startPosition += dayListModel.getGoodsFrontResDtoList().size();
            dayLabels[i] = DateUtils.getRelativeTimeSpanString(dayListModel.getStartTime(),
                    System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_ABBREV_MONTH).toString();
        }
        if (rushGoods.size() > 0) {
            rushGoodsContainer.setVisibility(View.VISIBLE);
        } else {
            rushGoodsContainer.setVisibility(View.GONE);
        }
        // Notified only after both arrays are rebuilt, because RushGoodsAdapter reads them when
        // binding.
        rushAdapter.notifyDataSetChanged();
        // Only the first day drives the countdown, and it uses the model's systemTime rather than
        // the device clock.
        if (list.size() > 0) {
            RushGoodsDayListModel dayListModel = list.get(0);
            long systemTime = dayListModel.getSystemTime();
            long endTime = dayListModel.getEndTime();
            long startTime = dayListModel.getStartTime();
            String value = DateUtils.getRelativeTimeSpanString(startTime).toString();


            // Decided from the device clock; when true, RushGoodsAdapter shows the fixed today
            // text on the first day instead of dayLabels[0].
            isToday = DateUtils.isToday(startTime);
            Log.d("value", value + " " + isToday);

            final long futureTime;

            // count down to the start if not started yet, otherwise to the end
            if (systemTime < startTime) {

                // With systemTime 1000 and startTime 61000 the countdown runs 60000 ms.
                futureTime = Math.abs(startTime - systemTime);

                beginTimeText.setText("距离开始");
            } else {
                // An end time already past gives 0 instead of a negative span; for example end
                // 5000 and system 8000 give 0.
                futureTime = Math.max(0L, endTime - systemTime);
                beginTimeText.setText("距离结束");
            }

            countDownView.setCountDown(futureTime, new CountDownTimeTextView.OnCountDownListener() {
                @Override
                public void onFinish() {
                    // Requests rush goods again when the countdown ends, so a new countdown can be
                    // set when the data is bound once more.
                    presenter.loadRushGoods();
                }
            });
            countDownView.start();

        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager may never have been captured if the header row was not bound; auto scroll is
        // stopped once its views are going away.
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
        // Cleared so refreshIfStale stops touching views until onCreateView runs again.
        viewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can be called before onCreateView; the viewCreated check in refreshIfStale keeps that
        // from loading early.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        refreshIfStale();
    }

    /**
     * Endless banner pager: the count is Integer.MAX_VALUE and each page picks its banner by
     * position modulo the list size.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PicassoImageView view = new PicassoImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // With 3 banners, position 3001 shows banner 1.
            view.setPicassoImageUrl(adList.get(position % adList.size()).getImageUrl());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is recomputed against adList when clicked, so it follows the list
                    // as it is at click time.
                    ActivityNavigator.openLink(getActivity(), adList.get(position % adList.size()).getLinkUrl());
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so identity with the view decides the
            // match.
            return object.equals(view);
        }

        @Override
        public int getCount() {
            // endless paging as long as there is at least one banner
            return adList.size() == 0 ? 0 : Integer.MAX_VALUE;
        }
    }

    /**
     * Feeds the horizontal rush-sale strip in the header from the flattened rushGoods list.
     */
    class RushGoodsAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RushGoodsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rush_buy_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RushGoodsViewHolder rushHolder = (RushGoodsViewHolder) holder;
            final RushGoodsModel goods = rushGoods.get(holder.getAdapterPosition());
            // show the day label only on the first goods of each day
            for (int i = 0; i < dayLabels.length; i++) {
                // Holders are recycled, so a row that starts no day must hide the label
                // explicitly; with starts {0, 3}, position 3 hides it at i = 0 and shows
                // dayLabels[1] at i = 1.
                if (rushHolder.getAdapterPosition() == dayStartPositions[i]) {
                    rushHolder.timeText.setVisibility(View.VISIBLE);
                    if (isToday && i == 0) {
                        rushHolder.timeText.setText("今日");
                        rushHolder.timeText.setBackgroundColor(Color.parseColor("#ff5555"));
                    } else {
                        rushHolder.timeText.setText(dayLabels[i]);
                        rushHolder.timeText.setBackgroundColor(Color.parseColor("#6dce6f"));
                    }
                    break;
                } else {
                    rushHolder.timeText.setVisibility(View.GONE);
                }
            }


            rushHolder.goodsImage.setPicassoImageUrl(goods.getGoodsThumbnailUrl());

            rushHolder.offPrice.setText(String.valueOf(goods.getActivityPrice()));

            rushHolder.originalPrice.setText(String.valueOf(goods.getGoodsCostprice()));

            // A stock of zero or below shows the sold-out cover and drops the click listener,
            // which a recycled holder might still carry from an in-stock item.
            if (goods.getCurrentStock() <= 0) {
                rushHolder.soldOutLayer.setVisibility(View.VISIBLE);
                rushHolder.container.setOnClickListener(null);
            } else {
                rushHolder.soldOutLayer.setVisibility(View.GONE);
                rushHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail page URL is GOODS_DETAIL followed by the goods code, opened
                        // in WebViewActivity.
                        WebViewActivity.start(ApiUrls.GOODS_DETAIL + goods.getGoodsCode(), GroupMallHomePageFragment.this);
                    }
                });
            }


        }


        @Override
        public int getItemCount() {
            return rushGoods.size();
        }

        class RushGoodsViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout container;
            private FrameLayout soldOutLayer;
            private PicassoImageView soldOutImage, goodsImage;
            private TextView originalPrice, offPrice, timeText;

            public RushGoodsViewHolder(View itemView) {
                super(itemView);
                container = (LinearLayout) itemView.findViewById(R.id.container);
                soldOutLayer = (FrameLayout) itemView.findViewById(R.id.soldOutCover);
                soldOutImage = (PicassoImageView) itemView.findViewById(R.id.soldOutCoverIv);
                goodsImage = (PicassoImageView) itemView.findViewById(R.id.goodsIv);
                originalPrice = (TextView) itemView.findViewById(R.id.originalPriceTv);
                // The strike-through is set once here because the paint belongs to this TextView
                // and lasts across rebinds.
                TextPaint paint = originalPrice.getPaint();
                paint.setAntiAlias(true);
                paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                offPrice = (TextView) itemView.findViewById(R.id.offPriceTv);
                timeText = (TextView) itemView.findViewById(R.id.timeTv);
                goodsImage = (PicassoImageView) itemView.findViewById(R.id.goodsIv);
            }
        }
    }

    /**
     * Main list adapter: row 0 is the header, rows 1 to size are goods, and the last row is the
     * loading footer.
     */
    private class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // header + goods + loading footer
            return goodsList.size() + 2;
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            if (holder instanceof GoodsViewHolder) {
                // Cancels a pending image load into the recycled image view so a late result
                // doesn't land in a row now showing other goods.
                Picasso.with(getActivity()).cancelRequest(((GoodsViewHolder) holder).convertImage);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                // The fragment fields are updated on every header bind, so after the header is
                // recreated they point at the new views.
                bannerPager = headerHolder.bannerPager;
                bannerIndicator = headerHolder.bannerIndicator;
                rushGoodsRecycler = headerHolder.rushGoodsRecycler;
                rushGoodsContainer = headerHolder.rushGoodsContainer;
                beginTimeText = headerHolder.beginTimeText;
                countDownView = headerHolder.countDownView;
                bottomNavLayout = headerHolder.bottomNavLayout;
                topNavLayout = headerHolder.topNavLayout;
            } else if (getItemViewType(position) == 2) {
                GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
                // Goods rows are shifted by one for the header, so position 1 shows
                // goodsList.get(0).
                final GroupMallGoodsModel goods = goodsList.get(position - 1);
                goodsHolder.convertImage.setPicassoImageUrl(goods.getHomePageHotUrl());
                goodsHolder.titleText.setText(goods.getGoodsName());
                goodsHolder.priceText.setText("￥" + goods.getGroupPrice());
                goodsHolder.personsText.setText(String.format(getString(R.string.format_join_person),
                        goods.getPersons()));
                // setFlags replaces the whole flag set with strike-through, and anti-aliasing is
                // then added back.
                goodsHolder.costPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                goodsHolder.costPriceText.getPaint().setAntiAlias(true);
                goodsHolder.costPriceText.setText("￥" + goods.getGoodsCostprice());
                goodsHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.start(ApiUrls.GOODS_DETAIL + goods.getGoodsCode(), GroupMallHomePageFragment.this);
                    }
                });
                goodsHolder.joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.start(ApiUrls.GOODS_DETAIL + goods.getGoodsCode(), GroupMallHomePageFragment.this);
                    }
                });
                // keep the progress bar between 5% and 95%
                float savedPercent = goods.getInfeedPercent();
                // Example: 0.99 becomes 0.95, 0.02 becomes 0.05, and 0.3 stays; the top margin
                // uses the endwise percent unclamped.
                if (savedPercent > 0.95f) savedPercent = 0.95f;
                else if (savedPercent < 0.05f) savedPercent = 0.05f;
                ((PercentRelativeLayout.LayoutParams) goodsHolder.rippleLayer.getLayoutParams()).getPercentLayoutInfo().topMarginPercent = goods.getEndwisePercent();
                ((PercentRelativeLayout.LayoutParams) goodsHolder.rippleLayer.getLayoutParams()).getPercentLayoutInfo().leftMarginPercent = savedPercent;
                // The label goes on the left when the marker is past the middle, e.g. 0.7 shows
                // the left label, and on the right otherwise, e.g. 0.3.
                if (savedPercent > 0.5f) {
                    goodsHolder.leftLabel.setVisibility(View.VISIBLE);
                    goodsHolder.rightLabel.setVisibility(View.GONE);
                    goodsHolder.leftLabel.setText(goods.getHomePageDynamicText());
                } else {
                    goodsHolder.leftLabel.setVisibility(View.GONE);
                    goodsHolder.rightLabel.setVisibility(View.VISIBLE);
                    goodsHolder.rightLabel.setText(goods.getHomePageDynamicText());
                }
            } else if (getItemViewType(position) == 3) {
                LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
                // Reads the presenter's static hasMore flag each time the footer is bound.
                if (GroupMallHomePresenter.hasMore) {
                    loadingHolder.progressBar.setVisibility(View.VISIBLE);
                    loadingHolder.loadingText.setText(getString(R.string.just_a_moment_please));
                } else {
                    loadingHolder.progressBar.setVisibility(View.GONE);
                    loadingHolder.loadingText.setText(R.string.no_more_data);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // 1: header, 2: goods, 3: loading footer
            if (position == 0) return 1;
            else if (position > 0 && position < goodsList.size() + 1) return 2;
            else return 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View types from getItemViewType select the layouts: 1 is the header, 2 a goods row,
            // and anything else the loading footer.
            if (viewType == 1) {
                View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_group_mall_header, parent, false);
                return new HeaderViewHolder(layout);
            } else if (viewType == 2) {
                View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_group_mall, parent, false);
                return new GoodsViewHolder(layout);
            } else {
                View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_list_loading, parent, false);
                return new LoadingViewHolder(layout);
            }
        }

        private class LoadingViewHolder extends RecyclerView.ViewHolder {

            View rootView;
            LinearLayout getAllLayout;
            LinearLayout loadingLayout;
            TextView loadingText;
            ProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.rootView);
                getAllLayout = (LinearLayout) itemView.findViewById(R.id.getAllLinearLayout);
                loadingLayout = (LinearLayout) itemView.findViewById(R.id.itemListLoadingLinearLayout);
                progressBar = (ProgressBar) itemView.findViewById(R.id.itemCircularProgressBar);
                loadingText = (TextView) itemView.findViewById(R.id.itemLoadingTextView);
                loadingText.setTextColor(Color.parseColor("#6C6C6C"));
            }
        }

        private class HeaderViewHolder extends RecyclerView.ViewHolder {
            AutoViewPager bannerPager;
            PagerIndicator bannerIndicator;
            RecyclerView rushGoodsRecycler;
            private LinearLayout rushGoodsContainer;

            TextView beginTimeText;
            CountDownTimeTextView countDownView;
            LinearLayout topNavLayout, bottomNavLayout;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                topNavLayout = (LinearLayout) itemView.findViewById(R.id.topNavLl);
                bottomNavLayout = (LinearLayout) itemView.findViewById(R.id.bottomNavLl);
                rushGoodsContainer = (LinearLayout) itemView.findViewById(R.id.rushGoodsContainer);
                rushGoodsRecycler = (RecyclerView) itemView.findViewById(R.id.rushGoodsRv);
                // rushAdapter is only assigned here, so bindRushGoods needs a header holder to
                // have been built.
                rushGoodsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rushGoodsRecycler.setAdapter(rushAdapter = new RushGoodsAdapter());
                beginTimeText = (TextView) itemView.findViewById(R.id.beginTimeTv);
                countDownView = (CountDownTimeTextView) itemView.findViewById(R.id.countDownTimeTextView);
                navIcons[0] = (AppCompatImageView) itemView.findViewById(R.id.navIv1);
                navIcons[1] = (AppCompatImageView) itemView.findViewById(R.id.navIv2);
                navIcons[2] = (AppCompatImageView) itemView.findViewById(R.id.navIv3);
                navIcons[3] = (AppCompatImageView) itemView.findViewById(R.id.navIv4);
                navIcons[4] = (AppCompatImageView) itemView.findViewById(R.id.navIv5);
                navIcons[5] = (AppCompatImageView) itemView.findViewById(R.id.navIv6);
                navIcons[6] = (AppCompatImageView) itemView.findViewById(R.id.navIv7);
                navIcons[7] = (AppCompatImageView) itemView.findViewById(R.id.navIv8);
                navTexts[0] = (AppCompatTextView) itemView.findViewById(R.id.navTv1);
                navTexts[1] = (AppCompatTextView) itemView.findViewById(R.id.navTv2);
                navTexts[2] = (AppCompatTextView) itemView.findViewById(R.id.navTv3);
                navTexts[3] = (AppCompatTextView) itemView.findViewById(R.id.navTv4);
                navTexts[4] = (AppCompatTextView) itemView.findViewById(R.id.navTv5);
                navTexts[5] = (AppCompatTextView) itemView.findViewById(R.id.navTv6);
                navTexts[6] = (AppCompatTextView) itemView.findViewById(R.id.navTv7);
                navTexts[7] = (AppCompatTextView) itemView.findViewById(R.id.navTv8);
                bannerPager = (AutoViewPager) itemView.findViewById(R.id.groupMallVp);
                bannerIndicator = (PagerIndicator) itemView.findViewById(R.id.indicator);
                // Every header holder shares the fragment's single bannerAdapter, which reads
                // adList.
                bannerPager.setAdapter(bannerAdapter);
            }
        }

        private class GoodsViewHolder extends RecyclerView.ViewHolder {

            AppCompatTextView costPriceText;
            PicassoImageView convertImage;
            AppCompatTextView titleText;
            AppCompatTextView priceText;
            AppCompatTextView personsText;
            PercentRelativeLayout rootLayout;
            Button joinButton;
            View rippleLayer;
            TextView leftLabel;
            TextView rightLabel;

            /**
             * Looks up the goods row views once per holder so onBindViewHolder only sets their
             * content.
             */
            public GoodsViewHolder(View itemView) {
                super(itemView);
                costPriceText = (AppCompatTextView) itemView.findViewById(R.id.goodsCostpriceTv);
                convertImage = (PicassoImageView) itemView.findViewById(R.id.convertIv);
                titleText = (AppCompatTextView) itemView.findViewById(R.id.goodsTitleTv);
                priceText = (AppCompatTextView) itemView.findViewById(R.id.goodsPriceTv);
                personsText = (AppCompatTextView) itemView.findViewById(R.id.personsTv);
                rootLayout = (PercentRelativeLayout) itemView.findViewById(R.id.rootLl);
                joinButton = (Button) itemView.findViewById(R.id.joinNowBt);
                rippleLayer = itemView.findViewById(R.id.rippleView);
                leftLabel = (TextView) itemView.findViewById(R.id.leftText);
                rightLabel = (TextView) itemView.findViewById(R.id.rightText);
            }
        }

    }
}
