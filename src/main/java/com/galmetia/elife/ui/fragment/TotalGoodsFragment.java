/*
 * Shows a paged list of goods for one category, with a footer row that tells whether more pages
 * remain. loadGoods sets the category on TotalGoodsPresenter and refreshes; replaceGoods swaps in
 * a whole list and ends the pull-to-refresh spinner, while appendGoods adds a page after the
 * existing rows. The goods list is the adapter's only data. The footer always sits at index
 * goods.size(), and the scroll listener watches that index to ask for the next page. Tapping a row
 * opens its detail page; tapping join opens a count dialog for signed-in users and then a payment
 * page.
 */
package com.galmetia.elife.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.session.SessionUtils;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.model.GetGoodsListResponseModel;
import com.galmetia.elife.model.GoodsModel;
import com.galmetia.elife.mvp.presenter.TotalGoodsPresenter;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.ImageLoader;
import com.galmetia.elife.util.RefreshLayoutHelper;
import com.galmetia.elife.widget.dialog.BuyCountDialog;
import com.galmetia.elife.widget.progressbar.MaterialProgressBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TotalGoodsFragment extends BaseFragment {

    private FloatingActionButton returnButton;

    /**
     * The adapter reads this list directly, so every change must be followed by
     * notifyDataSetChanged, as replaceGoods and appendGoods do.
     */
    private List<GoodsModel> goods = new ArrayList<>();
    private TotalGoodsFragment.GoodsAdapter adapter;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created in initPresenter; loadGoods, the refresh listener, the scroll listener and the
     * footer binding all call it, so it must exist before any of them run.
     */
    private TotalGoodsPresenter presenter;

    @Override
    protected void initPresenter() {
        presenter = new TotalGoodsPresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_total_goods, container, false);
    }

    @Override
    protected void setupListeners() {
        // A pull asks the presenter to reload; the spinner keeps running until stopRefreshing,
        // which replaceGoods calls.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the loading footer is reached and scrolling stops
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Example: with 20 goods the footer is at position 20, so when scrolling stops
                // with position 20 as the last visible row, the next page is requested, provided
                // hasMore() is true.
                if (lastPosition == goods.size() && newState == RecyclerView.SCROLL_STATE_IDLE && presenter.hasMore()) {
                    presenter.loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                int lastPosition = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
                // Runs on every scroll step: the back-to-top button shows while position 15, the
                // sixteenth row, or a later row is visible, and hides again above it.
                if (lastPosition >= 15) {
                    returnButton.show();
                } else {
                    returnButton.hide();
                }
            }
        });

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Needs initPresenter to have run; the category is set before refresh so that the reload uses
     * the new category.
     */
    public void loadGoods(long category) {
        presenter.setCategoryId(category);
        presenter.refresh();
    }

    public void appendGoods(GetGoodsListResponseModel model) {
        // Adds after the current rows, so the footer moves down to the new goods.size(); unlike
        // replaceGoods it leaves the refresh spinner alone.
        goods.addAll(model.getList());
        adapter.notifyDataSetChanged();
    }

    public void stopRefreshing() {
        // Only clears the spinner when it is running, so calling it after a load that no pull
        // started changes nothing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.goodsRecyclerView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);

        RefreshLayoutHelper.setup(refreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 定义adapter
        adapter = new TotalGoodsFragment.GoodsAdapter();
        recyclerView.setAdapter(adapter);

        // 定义backTopButton
        returnButton = (FloatingActionButton) view.findViewById(R.id.quickReturnFab);
        // Hidden at start; onScrolled shows it once the list has been scrolled far enough.
        returnButton.hide();
    }

    /**
     * Clearing before adding replaces the whole list; an empty response leaves only the footer
     * row.
     */
    public void replaceGoods(GetGoodsListResponseModel model) {
        stopRefreshing();
        goods.clear();
        goods.addAll(model.getList());
        adapter.notifyDataSetChanged();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout contentLayout;
        TextView nameText;
        TextView remainCountText;
        Button joinButton;
        ImageView thumbnailView;
        ProgressBar progressBar;

        GoodsViewHolder(View view) {
            super(view);
            contentLayout = (LinearLayout) view.findViewById(R.id.itemContentLl);
            joinButton = (Button) view.findViewById(R.id.joinNowBt);
            remainCountText = (TextView) view.findViewById(R.id.remainNoTv);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            nameText = (TextView) view.findViewById(R.id.goodsNameTv);
            thumbnailView = (ImageView) view.findViewById(R.id.goodsIv);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        LinearLayout loadingLayout, getAllLayout;
        MaterialProgressBar loadingProgress;
        TextView loadingText;

        LoadingViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootView);
            getAllLayout = (LinearLayout) view.findViewById(R.id.getAllLinearLayout);
            loadingLayout = (LinearLayout) view.findViewById(R.id.itemListLoadingLinearLayout);
            loadingProgress = (MaterialProgressBar) view.findViewById(R.id.itemCircularProgressBar);
            loadingText = (TextView) view.findViewById(R.id.itemLoadingTextView);
            loadingText.setTextColor(Color.parseColor("#6C6C6C"));
        }
    }

    class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            if (holder instanceof TotalGoodsFragment.GoodsViewHolder) {
                Picasso.with(getActivity()).cancelRequest(((TotalGoodsFragment.GoodsViewHolder)holder).thumbnailView);
            }
        }

        @Override
        public int getItemCount() {
            // one extra row for the loading footer
            return goods.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 4 marks a goods row and type 3 the footer; onCreateViewHolder and
            // onBindViewHolder only test for 4, so any other value is handled as the footer.
            return position < goods.size() ? 4 : 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 4) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_haiwan, parent, false);
                // Click listeners are attached once per holder, not on each bind, and they look up
                // the goods with getAdapterPosition at click time, so they follow the row after
                // the list changes.
                final GoodsViewHolder goodsHolder = new GoodsViewHolder(view);
                holder = goodsHolder;

                goodsHolder.joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Signed-out users are sent to LoginActivity; nothing here resumes the
                        // purchase after signing in.
                        if (SessionUtils.isLoggedIn()) {
                            final GoodsModel model = goods.get(goodsHolder.getAdapterPosition());
                            // The dialog gets the same remaining count that the row shows,
                            // maxShare minus currentShare.
                            BuyCountDialog dialog = new BuyCountDialog(getContext(),
                                    model.getGoodsThumbnailUrl(),
                                    model.getGoodsUnitPrice(),
                                    model.getMaxShare() - model.getCurrentShare(),
                                    new BuyCountDialog.OnCountSelectedListener() {
                                @Override
                                public void onCountSelected(int count) {
                                    // Query fields, in order: goods code, period, chosen count,
                                    // name, thumbnail URL. Name and thumbnail URL are encoded.
                                    String payUrl = ApiUrls.PAY_URL + "?" +
                                            "goodsCode="        + model.getGoodsCode()                  + "&" +
                                            "period="           + model.getCurrentPeriodCode()          + "&" +
                                            "goodsCount="       + count                                 + "&" +
                                            "goodsName="        + Uri.encode(model.getGoodsName())      + "&" +
                                            "goodsThumbnailUrl="+ Uri.encode(model.getGoodsThumbnailUrl());
                                    Logger.error("payUrl", payUrl);
                                    WebViewActivity.start(payUrl, getActivity());
                                }
                            });
                            dialog.show();
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                goodsHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsModel model = goods.get(goodsHolder.getAdapterPosition());
                        // The detail address is the base URL followed by the goods code, a slash
                        // and the current period; for example, code 12 and period 3 end in 12/3.
                        WebViewActivity.start(ApiUrls.GOODS_DETAIL_URL + model.getGoodsCode() + "/" + model.getCurrentPeriodCode(), getActivity());
                    }
                });

            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_loading, parent, false);
                holder = new LoadingViewHolder(view);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 4) {
                final GoodsViewHolder goodsHolder = (TotalGoodsFragment.GoodsViewHolder) holder;
                GoodsModel model = goods.get(position);

                // The default image shows both while the thumbnail loads and when the load fails;
                // fit() scales the image to the view's measured size.
                ImageLoader.load(getActivity(), model.getGoodsThumbnailUrl())
                        .placeholder(R.mipmap.bg_haiwan_goods_default)
                        .error(R.mipmap.bg_haiwan_goods_default)
                        .fit()
                        .into(goodsHolder.thumbnailView);

                goodsHolder.nameText.setText(model.getGoodsName());
                // The remaining count and the bar come from the same two numbers: with maxShare
                // 100 and currentShare 37 the text shows 63 and the bar stands at 37 of 100.
                goodsHolder.remainCountText.setText(String.valueOf(model.getMaxShare() - model.getCurrentShare()));
                goodsHolder.progressBar.setMax(model.getMaxShare());
                goodsHolder.progressBar.setProgress(model.getCurrentShare());
            } else {
                TotalGoodsFragment.LoadingViewHolder loadingHolder = (TotalGoodsFragment.LoadingViewHolder) holder;
                // The footer always shows the loading layout and keeps getAllLayout hidden, and
                // only its spinner and text follow hasMore(). It is bound again whenever the
                // adapter is notified, so its state follows the latest page.
                loadingHolder.loadingLayout.setVisibility(View.VISIBLE);
                loadingHolder.getAllLayout.setVisibility(View.GONE);
                if (presenter.hasMore()) {
                    loadingHolder.loadingProgress.setVisibility(View.VISIBLE);
                    loadingHolder.loadingText.setText(TotalGoodsFragment.this.getString(R.string.just_a_moment_please));
                } else {
                    loadingHolder.loadingProgress.setVisibility(View.GONE);
                    loadingHolder.loadingText.setText(R.string.no_more_data);
                }
            }
        }
    }
}
