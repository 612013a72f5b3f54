/*
 * Shows a paged, pull-to-refresh list of prize goods. Each row shows the goods name, a period
 * code, a highlighted join count and winner line, a thumbnail, a detail link to a web page and a
 * button that opens CreateMomentActivity for those goods. A PrizeGoodsPresenter made in initData
 * fetches pages and calls back addPrizeGoods, hideRefreshing and refreshAdapter, and the adapter
 * reads goodsList directly, with one trailing footer or empty row. onCreateView arms pendingLoad
 * so that setUserVisibleHint(true) reloads, while onResume reloads whenever the fragment is
 * visible.
 */
package com.galmetia.elife.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.LuckGoodsModel;
import com.galmetia.elife.mvp.presenter.PrizeGoodsPresenter;
import com.galmetia.elife.ui.activity.CreateMomentActivity;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.SwipeRefreshUtil;

import java.util.ArrayList;
import java.util.List;

public class MomentsPrizeGoodsFragment extends BaseFragment {

    private PrizeGoodsPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private List<LuckGoodsModel> goodsList = new ArrayList<>();
    /**
     * Set in onCreateView and never cleared in this class; refreshData leaves it set, so after the
     * first view is created each setUserVisibleHint(true) reloads.
     */
    private boolean pendingLoad = false;

    private PrizeAdapter adapter;

    /**
     * Needs refreshLayout from initView. It shows the spinner because no swipe started this load,
     * then asks for the first page (true means replace).
     */
    private void refreshData() {
        refreshLayout.setRefreshing(true);
        presenter.loadData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pendingLoad = true;
        return inflater.inflate(R.layout.fragment_prize_moments, container, false);
    }

    @Override
    protected void initData() {
        presenter = new PrizeGoodsPresenter(this);
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.prizeMomentsSrl);
        SwipeRefreshUtil.setup(refreshLayout);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.prizeMomentsRv);
        // Kept as a field so the scroll listener can ask it for the last visible position.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * With refresh true the list is replaced; with false a page is appended. list must be non-null
     * for addAll. adapter is created in initListener, so this must not run before that.
     */
    public void addPrizeGoods(boolean refresh, List<LuckGoodsModel> list) {
        if (refresh) {
            goodsList.clear();
        }

        goodsList.addAll(list);
        // A full rebind also updates the footer, whose text depends on presenter.hasMore.
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void initListener() {
        adapter = new PrizeAdapter();
        recyclerView.setAdapter(adapter);
        // The swipe shows its own spinner; this only requests the first page, and hideRefreshing
        // later stops the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadData(true);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The footer sits at index goodsList.size(), so stopping with it in view asks for
                // the next page: with 8 goods the footer is position 8. With an empty list the
                // empty row is position 0, which matches as well.
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition == goodsList.size()) {
                    presenter.loadData(false);
                }
            }
        });
    }

    public void refreshAdapter() {
        // Rebinds only the footer row, at index goodsList.size(), so its message follows
        // presenter.hasMore; on an empty list that index is the empty row.
        adapter.notifyItemChanged(goodsList.size());
    }

    /**
     * refreshLayout is null until initView runs, so this can be called before then without
     * failing.
     */
    public void hideRefreshing() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reads goodsList directly and adds one trailing row: the footer when there are goods, or the
     * empty placeholder when there are none.
     */
    private class PrizeAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // 0 goods give 1 row (the empty placeholder); 4 goods give 5 rows with the footer at
            // index 4.
            return goodsList.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (getItemViewType(position) == 2) {
                PrizeHolder prizeHolder = (PrizeHolder) holder;

                final LuckGoodsModel goods = goodsList.get(position);
                prizeHolder.goodsNameTv.setText(goods.getGoodsName());
                prizeHolder.goodsCodeTv.setText(String.format(getString(R.string.format_moment_goods_code), goods.getPeriod()));

                // Each helper formats one string resource and colours only the inserted value,
                // using a fixed start offset that matches where that resource places it.
                bindJoinTimes(prizeHolder, goods);
                bindLuckUser(prizeHolder, goods);
                bindTotalTimes(prizeHolder, goods);

                prizeHolder.goodsIv.setImageUrl(goods.getGoodsThumbnailUrl());
                prizeHolder.detailTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail page address is the base URL, then the goods code, a slash
                        // and the period.
                        WebViewActivity.start(ApiUrls.GOODS_DETAIL_URL + goods.getGoodsCode() + "/" + goods.getPeriod(), getActivity());
                    }
                });
                prizeHolder.createMomentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CreateMomentActivity.start(getActivity(), goods);
                    }
                });
            } else if (getItemViewType(position) == 1) {
                // The footer hides its content layout and shows a spinner with a wait message
                // while presenter.hasMore is true, or a no-more-data message otherwise.
                LoadingHolder loadingHolder = (LoadingHolder) holder;
                loadingHolder.loadingLayout.setVisibility(View.VISIBLE);
                loadingHolder.contentLayout.setVisibility(View.GONE);
                if (presenter.hasMore()) {
                    loadingHolder.progressBar.setVisibility(View.VISIBLE);
                    loadingHolder.loadingTv.setText(getString(R.string.just_a_moment_please));
                } else {
                    loadingHolder.progressBar.setVisibility(View.GONE);
                    loadingHolder.loadingTv.setText(R.string.no_more_data);
                }
            }
        }

        // 3: empty list, 2: goods item, 1: loading footer
        @Override
        public int getItemViewType(int position) {
            if (goodsList.size() == 0) {
                return 3;
            } else if (position < goodsList.size()) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_mine_prize_moments, parent, false);
                return new PrizeHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_loading, parent, false);
                return new LoadingHolder(view);
            } else if (viewType == 3) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_empty_moments, parent, false);
                return new EmptyHolder(view);
            }
            return null;
        }

        class EmptyHolder extends RecyclerView.ViewHolder {
            public EmptyHolder(View itemView) {
                super(itemView);
            }
        }

        class PrizeHolder extends RecyclerView.ViewHolder {
            TextView goodsNameTv;
            TextView goodsCodeTv;
            TextView joinTimesTv;
            TextView detailTv;
            TextView totalTimesTv;
            TextView luckUserTv;
            GlideImageView goodsIv;
            Button createMomentBtn;

            public PrizeHolder(View itemView) {
                super(itemView);

                goodsNameTv = (TextView) itemView.findViewById(R.id.goodsNameTv);
                goodsCodeTv = (TextView) itemView.findViewById(R.id.goodsCodeTv);
                joinTimesTv = (TextView) itemView.findViewById(R.id.joinTimesTv);
                detailTv = (TextView) itemView.findViewById(R.id.detailTv);
                totalTimesTv = (TextView) itemView.findViewById(R.id.textView2);
                luckUserTv = (TextView) itemView.findViewById(R.id.textView1);
                goodsIv = (GlideImageView) itemView.findViewById(R.id.goodsIv);
                createMomentBtn = (Button) itemView.findViewById(R.id.createMomentsBtn);
            }
        }

        class LoadingHolder extends RecyclerView.ViewHolder {
            View rootView;
            LinearLayout contentLayout;
            LinearLayout loadingLayout;
            ProgressBar progressBar;
            TextView loadingTv;

            public LoadingHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.rootView);
                contentLayout = (LinearLayout) itemView.findViewById(R.id.getAllLinearLayout);
                loadingLayout = (LinearLayout) itemView.findViewById(R.id.itemListLoadingLinearLayout);
                progressBar = (ProgressBar) itemView.findViewById(R.id.itemCircularProgressBar);
                loadingTv = (TextView) itemView.findViewById(R.id.itemLoadingTextView);

                loadingTv.setTextColor(Color.parseColor("#6C6C6C"));
            }
        }

        /**
         * Colours the first totalTimes.length() characters, which assumes the format puts the
         * number at the very start: a total of 120 colours characters 0 to 3. The view is then
         * hidden, so the text is set but not shown.
         */
        private void bindTotalTimes(PrizeHolder prizeHolder, LuckGoodsModel model) {
            String totalTimes = String.valueOf(model.getGoodsCountSum());
            String string = String.format(getString(R.string.format_moment_total_times), totalTimes);
            SpannableStringBuilder builder = new SpannableStringBuilder(string);
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.watermelon));
            builder.setSpan(highlightSpan, 0, totalTimes.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            prizeHolder.totalTimesTv.setText(builder);

            prizeHolder.totalTimesTv.setVisibility(View.GONE);
        }

        /**
         * Colours from offset 4 for the length of the username, which assumes the format puts
         * exactly four characters before it: an 11-character name colours characters 4 to 15.
         * getPrizeUserPhone must be non-null here, since length() is called on it.
         */
        private void bindLuckUser(PrizeHolder prizeHolder, LuckGoodsModel model) {
            String username = model.getPrizeUserPhone();
            String string = String.format(getString(R.string.format_moment_luck_user), username);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.watermelon));
            spannableStringBuilder.setSpan(highlightSpan, 4, username.length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            prizeHolder.luckUserTv.setText(spannableStringBuilder);
        }

        /**
         * Colours from offset 5 for the length of the count, which assumes the format puts five
         * characters before it: a count of 12 colours characters 5 to 7.
         */
        private void bindJoinTimes(PrizeHolder prizeHolder, LuckGoodsModel model) {
            String times = String.valueOf(model.getPrizeUserGoodsCount());
            String string = String.format(getString(R.string.format_moment_join_times), times);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.watermelon));
            spannableStringBuilder.setSpan(highlightSpan, 5, times.length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            prizeHolder.joinTimesTv.setText(spannableStringBuilder);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // pendingLoad is false only until the first onCreateView, so an early hint cannot reach
        // refreshData before the views exist.
        if (isVisibleToUser && pendingLoad) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume when getUserVisibleHint() holds, regardless of pendingLoad.
        if (getUserVisibleHint()) {
            refreshData();
        }
    }
}
