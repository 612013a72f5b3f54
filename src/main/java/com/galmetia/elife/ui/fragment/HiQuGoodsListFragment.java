/*
 * Shows one category's goods as a paged two-column grid, optionally filtered by a label, loading
 * pages through GoodsPresenter. onCreate copies the newInstance arguments into categoryCode,
 * label, hasLabel and loadOnCreate; initListener then creates the presenter and loads the first
 * page only if loadOnCreate is set. The presenter feeds pages back through appendGoods, which
 * keeps the goods list ending in a single footer item marked by the goods code "footer". Refresh,
 * reaching the footer, setSelectedLabel and setCategoryCode all go through loadGoods, and each
 * first page's label list is passed to an optional LabelListener.
 */
package com.galmetia.elife.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.HiQuGoodsItemModel;
import com.galmetia.elife.model.HiQuGoodsLabelModel;
import com.galmetia.elife.model.HiQuGoodsListModel;
import com.galmetia.elife.mvp.presenter.GoodsPresenter;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.SwipeRefreshUtil;
import com.galmetia.elife.widget.holder.BaseViewHolder;
import com.galmetia.elife.widget.progressbar.MaterialProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页 -fragment
 */

public class HiQuGoodsListFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private GoodsAdapter adapter;
    /**
     * Read only when hasLabel is true; otherwise it stays 0 and is never sent.
     */
    private long label;

    private GoodsPresenter presenter;

    private List<HiQuGoodsItemModel> goods = new ArrayList<>();

    private Long categoryCode = 0L;

    private boolean loadOnCreate = false;
    /**
     * Time of the last appendGoods call; setCategoryCode compares against it. Starting at 0 makes
     * the first check pass.
     */
    private long lastLoadTime = 0;

    /**
     * String form of the tag passed to setSelectedLabel, sent with every load; starts as "0".
     */
    private String selectedLabel = "0";
    private boolean hasLabel = false;

    private LabelListener labelListener;

    /**
     * 让另一个Fragment可以获取到当前的label数据
     */
    public interface LabelListener {
        void onLabelsLoaded(List<HiQuGoodsLabelModel> labels);
    }

    public void setLabelListener(LabelListener labelListener) {
        this.labelListener = labelListener;
    }

    /**
     * categoryCode is parsed with Long.parseLong, which throws NumberFormatException for
     * non-numeric or null text.
     */
    public static HiQuGoodsListFragment newInstance(boolean loadOnCreate, String categoryCode) {

        HiQuGoodsListFragment fragment = new HiQuGoodsListFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("categoryCode", Long.parseLong(categoryCode));
        bundle.putBoolean("loadOnCreate", loadOnCreate);
        bundle.putBoolean("hasLabel", false);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * label is unboxed by putLong, so a null label throws NullPointerException here.
     */
    public static HiQuGoodsListFragment newInstance(boolean loadOnCreate, String categoryCode, Long label) {

        HiQuGoodsListFragment fragment = new HiQuGoodsListFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("categoryCode", Long.parseLong(categoryCode));
        bundle.putLong("label", label);
        bundle.putBoolean("loadOnCreate", loadOnCreate);
        bundle.putBoolean("hasLabel", true);

        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * hasLabel picks the presenter overload that also sends the label.
     */
    private void loadGoods(boolean isFirstPage) {
        if (hasLabel) {
            presenter.loadGoods(categoryCode, label, selectedLabel, isFirstPage);
        } else {
            presenter.loadGoods(categoryCode, selectedLabel, isFirstPage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hi_qu_goods_list, container, false);
    }


    @Override
    protected void initListener() {
        presenter = new GoodsPresenter(this);
        // Without loadOnCreate nothing loads until a refresh, setSelectedLabel or setCategoryCode
        // asks for it.
        if (loadOnCreate) {
            loadGoods(true);
        }
    }

    @Override
    protected void initData() {

        // The reverse of the home feed: only the footer spans both columns and every goods item
        // takes one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < goods.size() && goods.get(position).getGoodsCode().equals("footer")) {
                    return 2;
                }
                return 1;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoods(true);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reaching the footer when idle asks for the next page; the presenter decides
                // whether there is one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The next page is requested only when scrolling is idle and the last visible
                    // position equals the footer's index.
                    if (layoutManager.findLastVisibleItemPosition() == goods.size() - 1) {
                        loadGoods(false);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: categoryCode 0, loadOnCreate false, hasLabel false.
        if (getArguments() != null) {
            this.hasLabel = getArguments().getBoolean("hasLabel");
            if (hasLabel) {
                this.label = getArguments().getLong("label");
            }
            // getLong returns 0 when the key is absent, and the value is boxed into the Long
            // field.
            this.categoryCode = getArguments().getLong("categoryCode");
            this.loadOnCreate = getArguments().getBoolean("loadOnCreate");

        }
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.hiquGoodsSwipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.hiquGoodsRecyclerView);
        SwipeRefreshUtil.setup(refreshLayout);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GoodsAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Changing the label always reloads from the first page, with no time check.
     */
    public void setSelectedLabel(int tag) {
        this.selectedLabel = String.valueOf(tag);
        loadGoods(true);
    }

    /**
     * 追加商品列表，首页时先清空
     *
     * @param model
     * @param isFirstPage
     */
    public void appendGoods(HiQuGoodsListModel model, boolean isFirstPage) {

        // A first page replaces the list; later pages are appended to it.
        if (isFirstPage) {
            goods.clear();
        }

        //移除footer
        int itemCount = goods.size();
        // The old footer is removed so that a single footer ends up last after the append.
        if (itemCount > 0 && goods.get(itemCount - 1).getGoodsCode().equals("footer")) {
            goods.remove(itemCount - 1);
        }

        // If the page list is empty, the goods list still gains a footer, so it is never left
        // empty after this call.
        goods.addAll(model.getList());

        HiQuGoodsItemModel footer = new HiQuGoodsItemModel();
        footer.setGoodsCode("footer");
        // The footer's goods name is reused as its state: "end" when the presenter has no more
        // pages, otherwise "loading"; GoodsFooterViewHolder reads it.
        footer.setGoodsName(presenter.hasMore() ? "loading" : "end");
        goods.add(footer);

        adapter.notifyDataSetChanged();

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // Stamped after every page, not only first pages, so scrolling also delays the reload in
        // setCategoryCode.
        lastLoadTime = System.currentTimeMillis();

        // Labels are forwarded only on first pages, so appending more pages does not resend them.
        if (labelListener != null && isFirstPage) {
            labelListener.onLabelsLoaded(model.getLabelList());
        }
    }

    /**
     * 距离上次加载超过一分钟才重新加载
     *
     * @param categoryCode
     */
    public void setCategoryCode(Long categoryCode) {
        this.categoryCode = categoryCode;

        // Example: a last load 30 s ago gives 30000, not over 60000, so there is no reload, though
        // the new code is used by the next load; after 61 s it reloads. With lastLoadTime still 0
        // the gap is huge and it loads.
        long timeInterval = System.currentTimeMillis() - lastLoadTime;

        if (timeInterval > 60000L) {
            loadGoods(true);
        }
    }

    /**
     * 商品列表Adapter
     */
    private class GoodsAdapter extends RecyclerView.Adapter<BaseViewHolder<HiQuGoodsItemModel>> {

        @Override
        public int getItemCount() {
            return goods.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<HiQuGoodsItemModel> holder, int position) {
            holder.bind(getActivity(), goods.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            // Footer items get type 2 and goods type 1, matching the branches in
            // onCreateViewHolder.
            return goods.get(position).getGoodsCode().equals("footer") ? 2 : 1;
        }

        /**
         * 创建ViewHolder
         *
         * @param parent
         * @param viewType
         * @return
         */
        @Override
        public BaseViewHolder<HiQuGoodsItemModel> onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder<HiQuGoodsItemModel> viewHolder;
            // Any type other than 1 gets the footer holder.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_haiqu_goods, parent, false);
                viewHolder = new GoodsViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hiqu_footer, parent, false);
                viewHolder = new GoodsFooterViewHolder(view);
            }
            return viewHolder;
        }
    }

    /**
     * 商品ViewHolder
     */
    private class GoodsViewHolder extends BaseViewHolder<HiQuGoodsItemModel> {

        private TextView nameText;
        private TextView priceText;
        private GlideImageView imageView;

        GoodsViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.goodsNameTextView);
            priceText = (TextView) itemView.findViewById(R.id.goodsPriceTextView);
            imageView = (GlideImageView) itemView.findViewById(R.id.goodsImageView);
        }

        @Override
        public void bind(Activity activity, HiQuGoodsItemModel model) {
            // Price text is formatted through the rmb_double_format string resource.
            imageView.setImageUrl(model.getGoodsThumbnailUrl());
            nameText.setText(model.getGoodsName());
            priceText.setText(String.format(activity.getString(R.string.rmb_double_format), model.getGoodsPrice()));
            // The click listener is replaced on every bind, so a recycled holder opens the detail
            // page of the goods it now shows, with its code appended to the detail URL.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.start(ApiUrls.GOODS_DETAIL_URL + model.getGoodsCode(), activity);
                }
            });
        }
    }

    private class GoodsFooterViewHolder extends BaseViewHolder<HiQuGoodsItemModel> {

        private MaterialProgressBar progressBar;
        private TextView loadingText;

        GoodsFooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (MaterialProgressBar) itemView.findViewById(R.id.hiquCircularProgressBar);
            loadingText = (TextView) itemView.findViewById(R.id.hiquLoadingTextView);
        }

        @Override
        public void bind(Activity activity, HiQuGoodsItemModel model) {
            // "end" hides the spinner and shows the no-more-data text; any other name, including
            // "loading", shows the spinner.
            if (model.getGoodsName().equals("end")) {
                progressBar.setVisibility(View.GONE);
                loadingText.setText(R.string.no_more_data);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setText(R.string.just_a_moment_please);
            }
        }
    }
}
