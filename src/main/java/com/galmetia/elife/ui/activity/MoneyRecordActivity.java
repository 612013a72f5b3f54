/*
 * Shows the signed-in user's money records with pull-to-refresh and page-by-page loading as the
 * list is scrolled to its end. Each load calls MoneyRecordPresenter.loadRecords with the user id
 * and the isRefreshing flag. showRecords takes a loaded page and either replaces or extends the
 * shared records list, then tells RecordAdapter to redraw. isLoading blocks a second
 * scroll-triggered request while one is under way. hasMore, set from the size of the last page,
 * decides whether more pages are requested and what the footer row says.
 */
package com.galmetia.elife.ui.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.presenter.MoneyRecordPresenter;
import com.galmetia.elife.model.QJSMoneyRecordItemModel;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.util.SwipeRefreshUtil;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

public class MoneyRecordActivity extends BaseActivity {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    private RecordAdapter adapter;
    private MoneyRecordPresenter presenter;
    private TextView noInformationTextView;
    /**
     * Starts true, so the first load from initData counts as a refresh. The refresh listener sets
     * it true and the end-of-list scroll sets it false, and showRecords reads it to decide whether
     * to clear records first.
     */
    private boolean isRefreshing = true;
    /**
     * Set before each request and cleared in showRecords; the scroll listener and initData only
     * start a load while it is false.
     */
    public Boolean isLoading = false;
    /**
     * True only when the last page held 10 or more items; it gates further page loads and picks
     * the footer's spinner text or its no-more-data text.
     */
    public Boolean hasMore = false;
    /**
     * Backing list for RecordAdapter, which reads it directly, so each change here must be
     * followed by notifyDataSetChanged.
     */
    private List<QJSMoneyRecordItemModel> records = new ArrayList<>();

    /**
     * Pull-to-refresh marks the load as a refresh, so the next showRecords clears the list before
     * adding the page it gets.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            isRefreshing = true;
            isLoading = true;
            presenter.loadRecords(AccountStore.getUserId(), isRefreshing);
        }
    };


    //格式化出日期
    private String formatDate(String date){
        // Keeps the first 10 characters as the day key used to group rows. A value shorter than 10
        // characters gives an empty string, and a null value throws on length(). For example, a
        // 19-character timestamp becomes its first 10 characters.
        String temp = "";
        if (date.length() >= 10 ) {
             temp = date.substring(0, 10);
        }
        Logger.error("getMonthOfYear",temp);
        return  temp;
    }

    //数据加载
    public void showRecords(List<QJSMoneyRecordItemModel> list) {
        // Cleared first so a scroll can request the next page as soon as this one is shown; list
        // must not be null.
        isLoading=false;
        if (isRefreshing) {
            records.clear();
        }
        // A page of fewer than 10 items is taken as the last one: 10 items sets hasMore, 9 clears
        // it.
        if (list.size()<10 ) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        // The empty view is only updated for the first page, so a later empty page leaves the
        // shown rows in place.
        if (presenter.pageIndex==1) {
            if (list.size() > 0) {
                emptyView.setVisibility(View.GONE);//数据不为空时隐藏空数据提示
            } else {
                emptyView.setVisibility(View.VISIBLE);//显示空数据提示
            }
        }
        // If the new page is larger than what is held, the held rows are dropped and the page
        // replaces them. Example: 20 held plus a page of 10 gives 30 rows, while 5 held plus a
        // page of 10 ends with just those 10. After a refresh the list is already empty, so this
        // changes nothing.
        if (list.size() > records.size()) {
            records.clear();
        }
        records.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_money_record);
        recyclerView=(RecyclerView)findViewById(R.id.moneyRecordRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.moneyRecordSwipeRefreshLayout);
        noInformationTextView=(TextView) findViewById(R.id.noInformationTextView);
        emptyView=findViewById(R.id.nullMoneyRecord);
        // Hidden until showRecords finds the first page empty, so the empty message does not show
        // during the first load.
        emptyView.setVisibility(View.GONE);
        noInformationTextView.setText("暂无资金流水信息");
        SwipeRefreshUtil.setup(refreshLayout);
        refreshLayout.setOnRefreshListener(refreshListener);
        // The adapter starts with an empty records list, so getItemCount returns 0 and no footer
        // shows until data arrives.
        adapter=new RecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        //监听swipeRefreshLayout的子控件滑动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) MoneyRecordActivity.this.recyclerView.getLayoutManager();
                // The last adapter position is the footer row, so reaching it after scrolling
                // stops means the user hit the end of the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount()-1) {
                    if (!isLoading && hasMore) {
                        isLoading = true;
                        // Setting isRefreshing false makes showRecords append the page instead of
                        // clearing the list.
                        isRefreshing = false;
                        presenter.loadRecords(AccountStore.getUserId(),isRefreshing);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter is only created here, so the refresh and scroll callbacks that call it
        // rely on initData having run before they fire.
        presenter =new MoneyRecordPresenter();
        presenter.setView(this);
        // isRefreshing still holds its initial true, so this first request is a refresh.
        if (!isLoading) {
            isLoading = true;
            presenter.loadRecords(AccountStore.getUserId(),isRefreshing);
        }
    }

    //加载中的布局
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of the footer row; onBindViewHolder switches the progress bar and text with
         * hasMore.
         */
        public View rootView;
        public CircularProgressBar progressBar;
        public TextView loadingTextView;
        public LinearLayout loadingLayout;

        public LoadingViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.progressBar = (CircularProgressBar) view.findViewById(R.id.itemCircularProgressBar);
            this.loadingTextView = (TextView) view.findViewById(R.id.itemLoadingTextView);
            this.loadingLayout = (LinearLayout) view.findViewById(R.id.itemListLoadingLinearLayout);
        }
    }

    //账单流水item布局填充
    class RecordViewHolder extends RecyclerView.ViewHolder{
        private TextView timeTextView,styleTextView,dateTextView,amountTextView,companyTextView;
        /**
         * The three images are toggled in onBindViewHolder to mark where a day's group of rows
         * starts, continues and ends.
         */
        private ImageView splitLineImageView,bottomImageView,topImageView;
        public RecordViewHolder(View view) {
            super(view);
            this.timeTextView=(TextView)view.findViewById(R.id.recordTimeTextView);
            this.styleTextView=(TextView)view.findViewById(R.id.moneyrRecordStyleTextView);
            this.dateTextView=(TextView)view.findViewById(R.id.moneyrRecordTimeTextView);
            this.amountTextView=(TextView)view.findViewById(R.id.amountOfMoneyTextView);
            this.companyTextView=(TextView)view.findViewById(R.id.companyTextView);
            this.splitLineImageView=(ImageView)view.findViewById(R.id.splitLineImageView);
            this.bottomImageView=(ImageView)view.findViewById(R.id.buttomImageView);
            this.topImageView=(ImageView)view.findViewById(R.id.topImageView);
        }
    }

    /**
     * Shows one row per record plus one footer row after them. View type 1 is the footer and 2 a
     * record row, and onCreateViewHolder and onBindViewHolder cast holders by that same split.
     */
    class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



        @Override
        public int getItemCount() {
            // With no records the footer is left out too, so an empty list shows nothing but the
            // empty view.
            if (records.size()>0) {
                return records.size()+1;
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position records.size() is the footer, the only position getItemViewType maps to 1.
            if (position == records.size()) {
                // While more pages may come the footer shows a spinner and a wait message;
                // otherwise the spinner is hidden and the no-more-data text is shown.
                if(hasMore){
                    ((LoadingViewHolder)holder).progressBar.setVisibility(View.VISIBLE);
                    ((LoadingViewHolder)holder).loadingTextView.setText(R.string.just_a_moment_please);
                }else {
                    ((LoadingViewHolder)holder).progressBar.setVisibility(View.GONE);
                    ((LoadingViewHolder)holder).loadingTextView.setText(R.string.no_more_data);
                }
                ((LoadingViewHolder) holder).loadingLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
            } else {
                String currentString=formatDate(records.get(position).getChangedate());
                // Rows are grouped by day key: the first row of a day shows the header and top
                // image, and later rows of the same day hide them and show the split line. Example
                // with day keys A, A, B: row 0 shows header and top, row 1 hides them and shows
                // the split line, and row 2 shows header and top again.
                if(position == 0){
                    ((RecordViewHolder) holder).timeTextView.setVisibility(View.VISIBLE);
                    ((RecordViewHolder) holder).timeTextView.setText(currentString);
                    ((RecordViewHolder) holder).splitLineImageView.setVisibility(View.GONE);
                    ((RecordViewHolder) holder).topImageView.setVisibility(View.VISIBLE);
                }else if (currentString.equals(formatDate(records.get(position - 1).getChangedate()))) {
                    ((RecordViewHolder) holder).timeTextView.setVisibility(View.GONE);
                    ((RecordViewHolder) holder).splitLineImageView.setVisibility(View.VISIBLE);
                    ((RecordViewHolder) holder).topImageView.setVisibility(View.GONE);
                    ((RecordViewHolder) holder).bottomImageView.setVisibility(View.GONE);
                } else {
                    ((RecordViewHolder) holder).splitLineImageView.setVisibility(View.GONE);
                    ((RecordViewHolder) holder).timeTextView.setVisibility(View.VISIBLE);
                    ((RecordViewHolder) holder).timeTextView.setText(currentString);
                    ((RecordViewHolder) holder).topImageView.setVisibility(View.VISIBLE);
                }
                // The bottom image closes a day's group. It shows on the last record and on any
                // row whose next row has a different day key, and it is hidden when the next row
                // shares the key. In the A, A, B example row 0 hides it, and rows 1 and 2 show it.
                if(records.size()-1==position){
                    ((RecordViewHolder) holder).splitLineImageView.setVisibility(View.VISIBLE);
                    ((RecordViewHolder) holder).bottomImageView.setVisibility(View.VISIBLE);
                    if(records.size()>1&&currentString.equals(formatDate(records.get(position - 1).getChangedate()))){
                        ((RecordViewHolder) holder).splitLineImageView.setVisibility(View.VISIBLE);
                    }
                }else if (formatDate(records.get(position + 1).getChangedate()).equals(currentString)) {
                    ((RecordViewHolder) holder).bottomImageView.setVisibility(View.GONE);
                } else {
                    ((RecordViewHolder) holder).bottomImageView.setVisibility(View.VISIBLE);
                }

                ((RecordViewHolder) holder).companyTextView.setText("");

                //默认头部包含日期
                if(!TextUtils.isEmpty(currentString)){
                    ((RecordViewHolder) holder).timeTextView.setText(currentString);
                }
                //显示完整的相化的日期，包括年份
                if(!TextUtils.isEmpty(currentString)){
                    ((RecordViewHolder) holder).dateTextView.setText(records.get(position).getChangedate());
                }
                //赋予流水金额
                if(!TextUtils.isEmpty(records.get(position).getAmount())){
                    ((RecordViewHolder) holder).amountTextView.setText(records.get(position).getAmount());
                }
                //赋予备注
                ((RecordViewHolder) holder).styleTextView.setText(records.get(position).getRemark());

            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == records.size()) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == 1) {
                // Both layouts are inflated with attachToRoot false because RecyclerView adds the
                // row view itself.
                View view = LayoutInflater.from(MoneyRecordActivity.this).inflate(R.layout.item_list_loading, parent, false);
                viewHolder = new LoadingViewHolder(view);
            } else {
                View view = LayoutInflater.from(MoneyRecordActivity.this).inflate(R.layout.item_money_record, parent, false);
                viewHolder = new RecordViewHolder(view);
            }
            return viewHolder;
        }

    }

}
