/*
 * Shows the user's invite history as a paged list with summary counters, pull-to-refresh and a
 * footer row. initData creates the presenter and asks it for the first page, which comes back
 * through showSummary. When the list comes to rest with the footer as its last visible row,
 * loadMore is requested, and later pages come back through appendHistory. The adapter renders
 * historyItems plus one trailing footer. The footer asks the presenter whether more pages exist to
 * choose between a spinner and an end-of-list message. stopRefresh ends the pull-to-refresh
 * spinner.
 */
package com.galmetia.elife.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.presenter.activity.InviteHistoryPresenter;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.InviteCountModel;
import com.galmetia.elife.model.InviteListItemModel;
import com.galmetia.elife.model.InviteListResponseModel;
import com.galmetia.elife.util.SwipeRefreshUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class InviteHistoryActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;

    private AppCompatTextView totalNumTv;

    private AppCompatTextView newlyNumTv;

    private RecyclerView historyRv;

    private HistoryAdapter adapter;

    private InviteHistoryPresenter historyPresenter;

    private List<InviteListItemModel> historyItems = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    /**
     * Replaces the whole list with the first page. When countModel is null, the counters keep
     * their old text but the list is still replaced.
     */
    public void showSummary(InviteCountModel countModel, InviteListResponseModel listResponseModel) {
        if (countModel != null) {
            newlyNumTv.setText(countModel.getInviteCountMonth());
            totalNumTv.setText(countModel.getInviteCountTotal());
        }
        historyItems.clear();
        historyItems.addAll(listResponseModel.getList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds a later page after the rows already shown, leaving the counters untouched.
     */
    public void appendHistory(InviteListResponseModel listResponseModel) {
        historyItems.addAll(listResponseModel.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_invite_history);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        SwipeRefreshUtil.applyStyle(refreshLayout);

        totalNumTv = (AppCompatTextView) findViewById(R.id.totalNumTv);
        newlyNumTv = (AppCompatTextView) findViewById(R.id.newlyNumTv);
        historyRv = (RecyclerView) findViewById(R.id.inviteHistoryRv);
        historyRv.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        historyRv.setAdapter(adapter = new HistoryAdapter());
    }

    @Override
    protected void initListener() {
        historyRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 10 items the footer is position 10, so loadMore fires each time scrolling
                // stops with that row as the last one visible.
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // the footer sits at index historyItems.size(); reaching it while idle loads the next page
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem == historyItems.size()) {
                    historyPresenter.loadMore();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                historyPresenter.loadInviteHistory();
            }
        });
    }

    @Override
    protected void initData() {
        historyPresenter = new InviteHistoryPresenter(this);
        historyPresenter.loadInviteHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    private class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * One extra row for the footer: 10 items give 11 rows, and an empty list still shows the
         * footer alone.
         */
        @Override
        public int getItemCount() {
            return historyItems.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                HistoryItemHolder itemHolder = (HistoryItemHolder) holder;
                // The position indexes historyItems directly, because the footer comes after every
                // data row and never shifts them.
                InviteListItemModel item = historyItems.get(position);
                itemHolder.mobileNumTv.setText(item.getUserPhone());
                // Registration time is shown as a date only, in year-month-day form.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                itemHolder.signInTv.setText(sdf.format(item.getRegistTime()));
                // The bounty amount is formatted with the shared money format and then given a
                // currency suffix.
                itemHolder.moneyTv.setText(String.format(getString(R.string.format_total_money),
                        item.getBountyTotal()) + "元");
            } else if (getItemViewType(position) == 2) {
                LoadingFooterHolder footerHolder = (LoadingFooterHolder) holder;
                // The footer shows a spinner and a wait message while the presenter reports more
                // pages, and a fixed end-of-list message otherwise.
                if (historyPresenter.hasMore()) {
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.loadingText.setText(R.string.just_a_moment_please);
                } else {
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.loadingText.setText("— 没有更多邀请记录咯～ —");
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is a data row and type 2 the footer; with 10 items only position 10 returns
            // 2.
            int result = 1;
            if (position == historyItems.size()) {
                result = 2;
            }
            return result;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Only type 2 gets the footer layout; any other type is inflated as a history row.
            if (viewType == 2) {
                View view = inflater.inflate(R.layout.item_loading_footer, parent, false);
                holder = new LoadingFooterHolder(view);
            } else {
                View view = inflater.inflate(R.layout.item_invite_history, parent, false);
                holder = new HistoryItemHolder(view);
            }
            return holder;
        }

        class HistoryItemHolder extends RecyclerView.ViewHolder {
            AppCompatTextView mobileNumTv;
            AppCompatTextView signInTv;
            AppCompatTextView moneyTv;

            public HistoryItemHolder(View itemView) {
                super(itemView);
                mobileNumTv = (AppCompatTextView) itemView.findViewById(R.id.mobileNumTv);
                signInTv = (AppCompatTextView) itemView.findViewById(R.id.signInTv);
                moneyTv = (AppCompatTextView) itemView.findViewById(R.id.moneyTv);
            }
        }

        class LoadingFooterHolder extends RecyclerView.ViewHolder {
            ProgressBar progressBar;
            TextView loadingText;

            public LoadingFooterHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.itemCircularProgressBar);
                loadingText = (TextView) itemView.findViewById(R.id.itemLoadingTextView);
            }
        }
    }

    public void stopRefresh() {
        // The null check covers calls that come before initView, and only an active spinner is
        // stopped.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
