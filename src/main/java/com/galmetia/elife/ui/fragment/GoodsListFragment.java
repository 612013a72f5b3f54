/*
 * Shows a paged, sortable list of goods with a footer row that reports whether more pages remain.
 * A tab strip picks the sort order, pull-to-refresh reloads the current order, and stopping the
 * scroll on the footer requests the next page; all three go through GoodsListPresenter, which the
 * fragment creates in initData. The presenter answers through showGoods, which fills goodsList,
 * and through stopRefreshing. The adapter draws goodsList and the footer. The fields pageIndex and
 * orderEnum hold the paging state that these paths share. Each goods row opens a detail web page,
 * and its join button either opens a quantity dialog that leads to a pay web page or sends the
 * user to login.
 */
package com.galmetia.elife.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.GetGoodsListResponseModel;
import com.galmetia.elife.model.GoodsModel;
import com.galmetia.elife.model.GoodsOrderEnum;
import com.galmetia.elife.presenter2.GoodsListPresenter;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.ImageRequests;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.util.SwipeRefreshUtil;
import com.galmetia.elife.widget.GoodsQueryLayout;
import com.galmetia.elife.widget.dialog.GameJoinDialog;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

public class GoodsListFragment extends BaseFragment {

    /**
     * Starting tab, read from the "select" argument in onCreateView (0 when the argument is
     * absent). initView uses it to highlight a tab and initData uses it to choose the first order:
     * 0 or any unknown value is Time, 1 is Progress and 2 is Total_Desc.
     */
    private int selectIndex = 0;
    /**
     * One-based page number sent to the presenter. A new order, a pull-to-refresh or a category
     * change resets it to 1, and load-more increments it.
     */
    private int pageIndex = 1;
    private RecyclerView recyclerView;
    private GoodsQueryLayout queryLayout;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Rows backing the adapter, which adds one footer row after them. Every change is followed by
     * notifyDataSetChanged so the row count and the footer stay in step.
     */
    private List<GoodsModel> goodsList = new ArrayList<>();
    private GoodsListPresenter goodsPresenter;
    private GoodsAdapter goodsAdapter;
    /**
     * Last order requested. Pull-to-refresh, load-more and loadGoods(long) reuse it, so it must be
     * updated whenever a new order is loaded.
     */
    private GoodsOrderEnum orderEnum = GoodsOrderEnum.Time;


    /**
     * Records the order before asking for the page so later refresh and load-more calls keep the
     * same sort. The page size is fixed at 20, and both flags go to the presenter as given.
     */
    private void loadGoods(GoodsOrderEnum orderEnum, boolean refresh, boolean loadAll) {
        this.orderEnum = orderEnum;
        goodsPresenter.loadGoods(pageIndex, 20, orderEnum, refresh, loadAll);
    }


    /**
     * Shows only the goods of one category (HaiwanGoodsActivity), from page 1 in the current order.
     */
    public void loadGoods(long category) {
        // Requires goodsPresenter, which initData creates, so this must not be called before
        // initData has run.
        goodsPresenter.setCategoryId(category);
        pageIndex = 1;
        loadGoods(orderEnum, true, false);
    }

    /**
     * The tab index goes into the arguments bundle rather than a field, so Android can hand it
     * back to a fragment it recreates. onCreateView reads it from there.
     */
    public static GoodsListFragment newInstance(int select) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("select", select);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initListener() {
        queryLayout.setOnSelectListener(new GoodsQueryLayout.OnSelectListener() {
            @Override
            public void onSelect(int index, int selectIndex) {
                // Every tab change starts again from page 1 with refresh set, so the list is
                // replaced in the new order instead of gaining pages sorted another way.
                pageIndex = 1;
                if (index == 0) {
                    loadGoods(GoodsOrderEnum.Time, true, false);
                } else if (1 == index) {
                    loadGoods(GoodsOrderEnum.Progress, true, false);
                } else if (2 == index) {
                    // The third tab switches direction from its own selection state. For example,
                    // onSelect(2, 4) loads Total_Asc, and onSelect(2, anything else) loads
                    // Total_Desc.
                    if (selectIndex == 4) {
                        loadGoods(GoodsOrderEnum.Total_Asc, true, false);
                    } else {
                        loadGoods(GoodsOrderEnum.Total_Desc, true, false);
                    }
                } else {
                    loadGoods(GoodsOrderEnum.Time, true, false);
                }

            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing keeps the current order and only rewinds to the first page.
                pageIndex = 1;
                loadGoods(orderEnum,true, false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The footer sits at position goodsList.size(), e.g. 20 for 20 goods. Load-more is
                // only considered when the last visible row reaches that position and scrolling has stopped.
                if (layoutManager.findLastVisibleItemPosition() == goodsList.size() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (goodsPresenter.isHasMore() && !goodsPresenter.isLoading()) {
                        // The page number is raised before the request. The isLoading check above
                        // stops a second idle scroll on the footer from skipping a page while one
                        // request is still running. Passing refresh false and loadAll true makes
                        // showGoods append the rows without jumping to the top.
                        pageIndex++;
                        goodsPresenter.loadGoods(pageIndex, 20, orderEnum, false, true);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Every load path goes through this presenter, so no load can start before this point.
        goodsPresenter = new GoodsListPresenter();
        goodsPresenter.setView(this);
        // The first order follows the starting tab. The ascending total-count order is reachable
        // only by selecting the third tab again.
        if (selectIndex == 0){
            loadGoods(GoodsOrderEnum.Time, true, false);
        } else if (1 == selectIndex){
            loadGoods(GoodsOrderEnum.Progress, true, false);
        } else if (2 == selectIndex){
            loadGoods(GoodsOrderEnum.Total_Desc, true, false);
        } else {
            loadGoods(GoodsOrderEnum.Time, true, false);
        }

    }

    public void stopRefreshing() {
        // Clears the pull-to-refresh spinner only when it is showing, so calling this after a
        // non-refresh load does nothing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a "select" argument, selectIndex keeps its default of 0 (Time).
            selectIndex = bundle.getInt("select", 0);
        }
        return inflater.inflate(R.layout.fragment_total_goods, container, false);
    }

    @Override
    protected void initView(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.goodsRecyclerView);
        queryLayout = (GoodsQueryLayout) root.findViewById(R.id.goodSelect);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.refreshLayout);
        SwipeRefreshUtil.applyStyle(refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        goodsAdapter = new GoodsAdapter();
        recyclerView.setAdapter(goodsAdapter);

        // The three tabs sit at indexes 0 to 2, matching the branches in onSelect.
        // select(selectIndex) highlights the starting tab.
        queryLayout.addItem("最新", 1).addItem("进度", 1).addItem("总需人数", 2).select(selectIndex);

    }

    /**
     * With refresh, the list is cleared first so a new order replaces the rows instead of
     * appending. The loadAll path only appends and notifies. The other path also scrolls back to the
     * top.
     */
    public void showGoods(GetGoodsListResponseModel data, boolean refresh, boolean loadAll) {
        if (!loadAll) {
            if (refresh) {
                goodsList.clear();
            }
            goodsList.addAll(data.getList());
            // notifyDataSetChanged also rebinds the footer, so its text picks up the presenter's
            // latest isHasMore value.
            recyclerView.getAdapter().notifyDataSetChanged();
            recyclerView.getLayoutManager().scrollToPosition(0);
        } else {
            if (refresh) {
                goodsList.clear();
            }
            goodsList.addAll(data.getList());
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Holder for the footer row. It shows either a spinner with a waiting text or a fixed
     * end-of-list message, depending on the presenter.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        TextView loadingTextView;
        LinearLayout loadingLayout;
        LinearLayout loadAllLayout;
        CircularProgressBar loadingProgressBar;
        View rootView;

        public LoadingViewHolder(View root) {
            super(root);
            rootView = root.findViewById(R.id.rootView);
            loadAllLayout = (LinearLayout) root.findViewById(R.id.getAllContentLl);
            loadingLayout = (LinearLayout) root.findViewById(R.id.itemListLoadingLinearLayout);
            loadingProgressBar = (CircularProgressBar) root.findViewById(R.id.itemCircularProgressBar);
            loadingTextView = (TextView) root.findViewById(R.id.itemLoadingTextView);
            loadingTextView.setTextColor(Color.parseColor("#6C6C6C"));
        }
    }


    /**
     * Holder for one goods row: thumbnail, name, remaining count, a progress bar, a join button
     * and a clickable content area.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        TextView remainTextView;
        TextView nameTextView;
        ImageView thumbImageView;
        ProgressBar progressBar;
        Button joinButton;
        LinearLayout contentLayout;


        GoodsViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.itemContentLl);
            joinButton = (Button) itemView.findViewById(R.id.joinNowBt);
            remainTextView = (TextView) itemView.findViewById(R.id.remainNoTv);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            nameTextView = (TextView) itemView.findViewById(R.id.goodsNameTv);
            thumbImageView = (ImageView) itemView.findViewById(R.id.goodsIv);
        }
    }

    class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * These two codes only need to differ from each other. getItemViewType returns them and
         * onCreateViewHolder switches on them.
         */
        private static final int TYPE_ITEM = 4;
        private static final int TYPE_LOADING = 3;

        @Override
        public int getItemCount() {
            // The extra row is the footer. An empty list still shows it, as the only row at
            // position 0.
            return goodsList.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            //设置显示的样式，根据返回的数据进行设置
            if (getItemViewType(position) == TYPE_ITEM) {
                final GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
                // getItemViewType returned TYPE_ITEM, so position is below goodsList.size() and
                // this get stays in range.
                final GoodsModel goods = goodsList.get(position);
                ImageRequests.loadUrl(getActivity(), goods.getGoodsThumbnailUrl()).fit()
                        .into(goodsViewHolder.thumbImageView);
                goodsViewHolder.nameTextView.setText(goods.getGoodsName());
                // Remaining shares are the price minus the shares taken, and the progress bar uses
                // the same two numbers. For example, price 100 and current share 30 show 70
                // remaining and a bar at 30 of 100.
                final int remain = goods.getGoodsPrice() - goods.getCurrentShare();
                goodsViewHolder.remainTextView.setText(String.valueOf(remain));
                goodsViewHolder.progressBar.setMax(goods.getGoodsPrice());
                goodsViewHolder.progressBar.setProgress(goods.getCurrentShare());
                // Listeners are set again on every bind and capture this row's goods and remain. A
                // recycled holder therefore never acts on the goods it showed before.
                goodsViewHolder.joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Users who are not logged in are sent to the login screen instead of the
                        // join dialog.
                        if (BaseApplication.getLoginStatus()) {
                            new GameJoinDialog(getBaseActivity(), goods.getGoodsThumbnailUrl(), remain,
                                    new GameJoinDialog.TimesListener() {
                                        @Override
                                        public void onJoin(int times) {
                                           // The chosen count becomes goodsCount. Only the name
                                           // and the thumbnail URL go through Uri.encode; the
                                           // goods code and the period are appended as they are.
                                           String payUrl =
                                                   ApiUrls.PAY_URL + "?goodsCode="
                                                    + goods.getGoodsCode()
                                                    + "&period=" + goods.getCurrentPeriodCode() + "&goodsCount=" + times
                                            + "&goodsName=" + Uri.encode(goods.getGoodsName()) + "&goodsThumbnailUrl=" + Uri.encode(goods.getGoodsThumbnailUrl());
                                            Logger.error("payUrl", payUrl);
                                            WebViewActivity.launch(payUrl, getActivity());
                                        }
                                    }).show();
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }
                });
                goodsViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail page path is the goods code followed by "/" and the current
                        // period code.
                        String detailUrl = ApiUrls.GOODS_DETAIL_URL
                                + goods.getGoodsCode() + "/" + goods.getCurrentPeriodCode();
                        WebViewActivity.launch(detailUrl, getActivity());
                    }
                });

            } else {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                loadingViewHolder.loadAllLayout.setVisibility(View.GONE);
                // The footer mirrors the presenter: a spinner and a waiting text while more pages
                // exist, otherwise no spinner and a fixed end message.
                if (goodsPresenter.isHasMore()) {
                    loadingViewHolder.loadingProgressBar.setVisibility(View.VISIBLE);
                    loadingViewHolder.loadingTextView.setText(getString(R.string.just_a_moment_please));
                } else {
                    loadingViewHolder.loadingProgressBar.setVisibility(View.GONE);
                    loadingViewHolder.loadingTextView.setText("好了,就这么多了!");
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With 20 goods, positions 0 to 19 are goods and position 20 is the footer.
            return position < goodsList.size() ? TYPE_ITEM : TYPE_LOADING;
        }

        //创建View，被LayoutManager所调用
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Any view type other than TYPE_ITEM gets the footer layout and holder.
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_haiwan, viewGroup, false);
                viewHolder = new GoodsViewHolder(view);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_loading, viewGroup, false);
                viewHolder = new LoadingViewHolder(view);
            }
            return viewHolder;
        }

    }

}
