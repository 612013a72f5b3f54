/*
 * Shows the home feed as a two-column grid of typed rows supplied by HiQuPresenter, under a top
 * bar that fades from transparent to opaque as the list scrolls, with message, sign-in and cart
 * entry points. initListener creates the presenter and starts the first load, and the presenter
 * reports back through updateItems, showNoDataAndStopRefreshing, setCartCount and
 * setMessageDotVisible. The items list is shared by the adapter, the span lookup and the scroll
 * listener; after each updateItems call it ends in either a footer row or a no-data row.
 * Pull-to-refresh, onResume and coming to rest on the footer each trigger presenter loads.
 * initData uses the views and layout manager that initView assigns, so initView must have run
 * first.
 */
package com.galmetia.elife.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.common.util.NetworkUtil;
import com.galmetia.elife.model.HiQuUIItemModel;
import com.galmetia.elife.model.ViewTypeEnum;
import com.galmetia.elife.mvp.presenter.HiQuPresenter;
import com.galmetia.elife.ui.activity.NotificationCenterActivity;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.SwipeRefreshUtil;
import com.galmetia.elife.widget.CountFloatingActionButton;
import com.galmetia.elife.widget.holder.BaseViewHolder;
import com.galmetia.elife.widget.holder.GridGoodsViewHolder;
import com.galmetia.elife.widget.holder.HiQuAdViewHolder;
import com.galmetia.elife.widget.holder.HiQuFooterViewHolder;
import com.galmetia.elife.widget.holder.ImageViewHolder;
import com.galmetia.elife.widget.holder.NavigationViewHolder;
import com.galmetia.elife.widget.holder.NoDataViewHolder;
import com.galmetia.elife.widget.holder.OnePlusNViewHolder;
import com.galmetia.elife.widget.holder.PagerViewHolder;
import com.galmetia.elife.widget.holder.SpaceViewHolder;
import com.galmetia.elife.widget.holder.TimeLimitedSalesViewHolder;
import com.galmetia.elife.widget.holder.TitleLabelViewHolder;
import com.galmetia.elife.widget.holder.UnknownViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * HiQu 优选界面 - fragment
 */

public class HiQuFragment extends BaseFragment {

    /**
     * Floating cart button: setCartCount sets its badge count, it hides while a fling settles and
     * shows again when scrolling stops.
     */
    private CountFloatingActionButton cartButton;

    private android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    private android.support.v7.widget.RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private HiQuAdapter adapter;

    /**
     * Backing rows for HiQuAdapter, also read by the span lookup and scroll listener. Every
     * mutation here is followed by notifyDataSetChanged so the adapter and this list stay in step.
     */
    private List<HiQuUIItemModel> items = new ArrayList<>();

    /**
     * barView is the bar background; its alpha follows the scroll, as do the black icons below,
     * while the white icons take the complement.
     */
    private View barView;
    private View barLayout;
    private View statusBarView;
    private View blackMessageIcon;
    private View whiteMessageIcon;
    private View blackSignIcon;
    private View whiteSignIcon;
    /**
     * Last fade fraction computed in onScrolled, clamped to the range 0 to 1.
     */
    private float scrollRatio;
    /**
     * Pixels of scroll over which the bar goes from transparent to opaque. initView sets it first
     * and updateItems recomputes it from the data.
     */
    private float scrollThreshold = 0f;

    private View messageDot;

    /**
     * 是否收到新消息
     *
     * @param hasNewMsg
     */
    public void setMessageDotVisible(boolean hasNewMsg) {
        // INVISIBLE rather than GONE keeps the dot's layout space, so the bar icons do not shift
        // when it toggles.
        messageDot.setVisibility(hasNewMsg ? View.VISIBLE : View.INVISIBLE);
    }

    private HiQuPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hi_qu, container, false);
    }

    @Override
    protected void initListener() {
        // The presenter exists only from here on; onResume and every listener that calls it rely
        // on this having run.
        presenter = new HiQuPresenter(this);
        presenter.loadData();
    }

    /**
     * 列表为空时显示无数据，并结束刷新
     */
    public void showNoDataAndStopRefreshing(){
        // The no-data row is added only when nothing is shown at all, so if a later page comes
        // back empty the rows already loaded stay on screen.
        if(items.size() == 0){
            HiQuUIItemModel noDataModel = new HiQuUIItemModel();
            noDataModel.setViewType(ViewTypeEnum.NO_DATA.getViewType());
            items.add(noDataModel);
            adapter.notifyDataSetChanged();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void initData() {

        //滚动置顶
        barLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the bar jumps straight to the first row, with no smooth scroll.
                recyclerView.scrollToPosition(0);
            }
        });

        // The grid has two spans: grid goods take one span, so two sit side by side, and every
        // other row type takes both and fills the width. The size check covers positions the
        // layout may ask about outside the list.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < items.size() && items.get(position).getViewType().equals(ViewTypeEnum.GRID_GOODS.getViewType())) {
                    return 1;
                }
                return 2;
            }
        });

        //跳转消息通知
        blackMessageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message, sign-in and cart entries all share this pattern: logged-out users
                // are sent to LoginActivity instead of the target.
                if (BaseApplication.getLoginStatus()) {
                    startActivity(new Intent(getActivity(), NotificationCenterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        //进入签到页
        blackSignIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseApplication.getLoginStatus()) {
                    WebViewActivity.start(ApiUrls.SIGN_URL,getActivity());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });

        //进入购物车
        cartButton.setOnClickListener((view) -> {
            if(BaseApplication.getLoginStatus()){
                WebViewActivity.start(ApiUrls.SHOPPING_CART_URL,getActivity());
            }
            else{
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the first page and also refreshes the cart count and message dot;
                // the spinner is stopped later by updateItems or showNoDataAndStopRefreshing.
                presenter.loadData();
                presenter.loadCartCount();
                presenter.loadMessageState();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //停止滚动，恢复按钮
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cart button returns whenever scrolling stops, whatever state came
                    // before.
                    cartButton.show();

                    // The next page is requested only when scrolling comes to rest and the last visible
                    // position equals the index of the last row, the footer.
                    if (layoutManager.findLastVisibleItemPosition() == items.size() - 1) {
                        presenter.loadMore();
                    }
                }

                //惯性滚动时隐藏按钮
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // Only the settling (fling) state hides the button; dragging alone leaves it
                    // visible.
                    cartButton.hide();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With one row or none, the list holds only a footer or no-data row, so the bar is
                // not faded.
                if (items.size() > 1) {

                    //滑过了第一个
                    if (layoutManager.findFirstVisibleItemPosition() > 0) {
                        scrollRatio = 1f;
                    } else {

                        //获取第一个可见Item的TOP
                        int scrollY = Math.abs(layoutManager.getChildAt(0).getTop());
                        Log.e("scrollY",scrollY + "");
                        // Example with a threshold of 540: top at -270 gives 0.5, a half-opaque
                        // bar; top at -800 gives about 1.48, which is clamped to 1 below.
                        float tempScrollRatio = scrollY / scrollThreshold;

                        //最大只能 1
                        if (tempScrollRatio > 1) {
                            scrollRatio = 1f;
                        } else {
                            scrollRatio = tempScrollRatio;
                        }
                    }

                    setBarAlpha(scrollRatio);
                }

            }
        });


    }

    /**
     * At alpha 0 the bar is transparent and only the white icons show; at 1 the bar is opaque and
     * only the black icons show; in between both icon sets are cross-faded.
     */
    public void setBarAlpha(float alpha) {
        barView.setAlpha(alpha);
        blackMessageIcon.setAlpha(alpha);
        blackSignIcon.setAlpha(alpha);

        whiteMessageIcon.setAlpha(1 - alpha);
        whiteSignIcon.setAlpha(1 - alpha);
    }

    @Override
    protected void initView(View view) {
        barView = view.findViewById(R.id.hiquBarView);
        barLayout = view.findViewById(R.id.hiquBarLayout);
        statusBarView = view.findViewById(R.id.hiquStatusBarView);

        whiteMessageIcon = view.findViewById(R.id.hiquBarIconWhiteMessage);
        blackMessageIcon = view.findViewById(R.id.hiquBarIconBlackMessage);

        whiteSignIcon = view.findViewById(R.id.hiquBarIconWhiteSign);
        blackSignIcon = view.findViewById(R.id.hiquBarIconBlackSign);

        //有消息提示点
        messageDot = view.findViewById(R.id.messageDotView);

        // Below KitKat the status-bar spacer takes no height; from KitKat up it matches the status
        // bar height so the bar content sits below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarView.getLayoutParams().height = 0;
        } else {
            statusBarView.getLayoutParams().height = NetworkUtil.getStatusBarHeight(getActivity());
        }

        // Initial fade distance is half the screen width, e.g. 1080 / 2 = 540 with integer
        // division, until updateItems replaces it from the first row's aspect ratio.
        scrollThreshold = NetworkUtil.getDisplayMetrics(getActivity()).widthPixels / 2;

        cartButton = (CountFloatingActionButton) view.findViewById(R.id.shoppingCartButton);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.hiquSwipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.hiquRecyclerView);

        SwipeRefreshUtil.setup(swipeRefreshLayout);

        layoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new HiQuAdapter();

        recyclerView.setAdapter(adapter);

        // The bar starts fully opaque; it only fades after the first onScrolled with more than one
        // row.
        setBarAlpha(1f);
    }

    /**
     * 设置购物车商品数量
     *
     * @param cartCount
     */
    public void setCartCount(int cartCount) {
        cartButton.setCount(cartCount);
    }


    /**
     * 更新首页Item列表
     *
     * @param updatedItems
     */
    public void updateItems(List<HiQuUIItemModel> updatedItems, boolean isFirstPage) {

        // A first page replaces everything; later pages are appended to the existing rows.
        if (isFirstPage) {
            items.clear();
        }

        //移除footer
        int itemCount = items.size();
        // The old footer is dropped before new rows are appended so that a single footer ends up
        // last.
        if (itemCount > 0 && items.get(itemCount - 1).getViewType().equals(ViewTypeEnum.FOOTER.getViewType())) {
            items.remove(itemCount - 1);
        }

        if (updatedItems.size() > 0) {
            // The threshold is the screen width over the first incoming item's aspect ratio, e.g.
            // 1080 / 2.0 = 540. Only a non-empty first page resets it.
            if (isFirstPage) {
                scrollThreshold = NetworkUtil.getDisplayMetrics(getActivity()).widthPixels / updatedItems.get(0).getAspectRatio();
            }
            items.addAll(updatedItems);
        }

        //底部footer
        if (items.size() > 0) {

            HiQuUIItemModel footer = new HiQuUIItemModel();
            footer.setViewType(ViewTypeEnum.FOOTER.getViewType());
            footer.setData(presenter.hasMore() ? "loading" : "end");
            items.add(footer);
        } else {//没有商品
            HiQuUIItemModel noDataModel = new HiQuUIItemModel();
            noDataModel.setViewType(ViewTypeEnum.NO_DATA.getViewType());
            items.add(noDataModel);
        }

        adapter.notifyDataSetChanged();

        // Stops the pull-to-refresh spinner on any page, first or later.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches item views itself.
     */
    private View inflateView(Context context, int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cart count and message state are refreshed on each resume, for example after returning
        // from the login or cart screens.
        presenter.loadCartCount();

        presenter.loadMessageState();
    }

    /**
     * 优选页列表Adapter
     */
    private class HiQuAdapter extends RecyclerView.Adapter<BaseViewHolder<HiQuUIItemModel>> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<HiQuUIItemModel> holder, int position) {

            //只有商品列表是双列
            if (items.get(position).getViewType().equals(ViewTypeEnum.GRID_GOODS.getViewType())) {
                holder.setGridStyle(true);
            } else {
                holder.setGridStyle(false);
            }

            // The holder receives the hosting activity as its context together with the row model.
            holder.bind(getActivity(), items.get(position));
        }

        @Override
        public int getItemViewType(int position) {

            // The string view type is mapped to the integer codes that onCreateViewHolder switches
            // on. UNKNOWN gets 151, which has no case there, so it falls to the UnknownViewHolder
            // default; enum values not listed here are treated like grid goods (7).
            String itemViewType = items.get(position).getViewType();

            int mainViewType;

            ViewTypeEnum viewTypeEnum = ViewTypeEnum.fromString(itemViewType);

            switch (viewTypeEnum) {
                case PAGER:
                    mainViewType = 1;
                    break;
                case IMAGE:
                    mainViewType = 2;
                    break;
                case SPACE:
                    mainViewType = 4;
                    break;
                case NAVIGATION_ICON:
                    mainViewType = 3;
                    break;
                case HIQU_AD:
                    mainViewType = 5;
                    break;
                case ONE_PLUS_N:
                    mainViewType = 6;
                    break;
                case GRID_GOODS:
                    mainViewType = 7;
                    break;
                case TITLE_LABEL:
                    mainViewType = 8;
                    break;
                case TIME_LIMITED_SALES:
                    mainViewType = 9;
                    break;
                case FOOTER:
                    mainViewType = 153;
                    break;
                case NO_DATA:
                    mainViewType = 152;
                    break;
                case UNKNOWN:
                    mainViewType = 151;
                    break;
                default:
                    mainViewType = 7;
                    break;
            }
            return mainViewType;
        }

        /**
         * 创建ViewHolder
         *
         * @param parent
         * @param viewType
         * @return
         */
        @Override
        public BaseViewHolder<HiQuUIItemModel> onCreateViewHolder(ViewGroup parent, int viewType) {

            BaseViewHolder viewHolder;

            // Each code made by getItemViewType picks a holder class and layout; every layout is
            // inflated against the parent without attaching it.
            switch (viewType) {
                case 1:
                    viewHolder = new PagerViewHolder(inflateView(parent.getContext(), R.layout.item_view_pager, parent));
                    break;
                case 4:
                    viewHolder = new SpaceViewHolder(inflateView(parent.getContext(), R.layout.item_space, parent));
                    break;
                case 3:
                    viewHolder = new NavigationViewHolder(inflateView(parent.getContext(), R.layout.item_navigation_icons, parent));
                    break;
                case 2:
                    viewHolder = new ImageViewHolder(inflateView(parent.getContext(), R.layout.item_image_view, parent));
                    break;
                case 6:
                    viewHolder = new OnePlusNViewHolder(inflateView(parent.getContext(), R.layout.item_one_plus_n, parent));
                    break;
                case 5:
                    viewHolder = new HiQuAdViewHolder(inflateView(parent.getContext(), R.layout.item_hi_qu_ad, parent));
                    break;
                case 7:
                    // Grid goods holders are created in grid style; onBindViewHolder also sets the
                    // style on each bind.
                    viewHolder = new GridGoodsViewHolder(inflateView(parent.getContext(), R.layout.item_grid_haiqu_goods, parent));
                    ((GridGoodsViewHolder) viewHolder).setGridStyle(true);
                    break;
                case 8:
                    viewHolder = new TitleLabelViewHolder(inflateView(parent.getContext(), R.layout.item_title_label, parent));
                    break;
                case 9:
                    // The time-limited sales holder's reload callback re-runs the whole feed load,
                    // not just its own section.
                    viewHolder = new TimeLimitedSalesViewHolder(inflateView(parent.getContext(), R.layout.item_time_limited_sales, parent));
                    ((TimeLimitedSalesViewHolder) viewHolder).setTimeLimitedSalesListener(new TimeLimitedSalesViewHolder.TimeLimitedSalesListener(){
                        @Override
                        public void onReload() {
                            presenter.loadData();
                        }
                    });
                    break;
                case 153:
                    viewHolder = new HiQuFooterViewHolder(inflateView(parent.getContext(), R.layout.item_hiqu_footer, parent));
                    break;
                case 152:
                    viewHolder = new NoDataViewHolder(inflateView(parent.getContext(), R.layout.item_no_data, parent));
                    break;
                // Reached by code 151 (UNKNOWN) and by any other code without a case above.
                default:
                    viewHolder = new UnknownViewHolder(inflateView(parent.getContext(), R.layout.item_unkonwn, parent));
                    break;
            }

            return viewHolder;
        }
    }
}
