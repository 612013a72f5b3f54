/*
 * Lists the user's messages with pull-to-refresh and load-more paging through
 * MessageCenterPresenter. Refresh, the first load and reaching the list end call loadMessages; the
 * presenter then hands each page to showMessages, which replaces or appends to messages and
 * refreshes the adapter. The public flags isLoading, hasMore, isRefresh and pageIndex are shared
 * state: isRefresh picks replace or append, and hasMore and isLoading gate the next page.
 */
package com.galmetia.elife.ui.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.MessageApi;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.MessageItemModel;
import com.galmetia.elife.presenter.MessageCenterPresenter;
import com.galmetia.elife.util.DateFormatter;
import com.galmetia.elife.util.SwipeRefreshUtil;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {

    private RecyclerView recyclerView;

    public SwipeRefreshLayout refreshLayout;

    private MessageAdapter adapter;
    private MessageCenterPresenter presenter;

    private View emptyView;

    /**
     * Load-more waits while isLoading is true; in this class it is only cleared, in showMessages.
     */
    public Boolean isLoading = false;
    /**
     * Set from each page's size in showMessages; it gates load-more and picks the footer text.
     */
    public Boolean hasMore = false;
    /**
     * True for the first load and pull-to-refresh, so showMessages clears the list; load-more sets
     * it false so pages append.
     */
    public Boolean isRefresh = true;

    /**
     * The adapter reads this list directly; it changes only in showMessages, which then calls
     * notifyDataSetChanged.
     */
    private List<MessageItemModel> messages = new ArrayList<>();
    /**
     * Compared with 1 in showMessages to decide whether the empty view applies.
     */
    public int pageIndex = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message_center);

        recyclerView = (RecyclerView) findViewById(R.id.messageCenterRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.messageCenterSwipeRefreshLayout);
        SwipeRefreshUtil.applyStyle(refreshLayout);

        refreshLayout.setOnRefreshListener(onRefreshListener);
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.nullMessageCenter);

        emptyView.setVisibility(View.GONE);
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            isRefresh = true;
            presenter.loadMessages(isRefresh);
        }
    };

    @Override
    protected void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) MessageCenterActivity.this.recyclerView.getLayoutManager();
                // Fires when scrolling stops with the last row visible, which is the footer. With
                // 50 messages there are 51 rows, so the footer is at index 50.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    // The guard keeps a second request from starting while one runs or after the
                    // final page.
                    if (!isLoading && hasMore) {
                        isRefresh = false;
                        presenter.loadMessages(isRefresh);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new MessageCenterPresenter();
        presenter.setView(this);
        // isRefresh starts true, so the first page replaces the empty list.
        presenter.loadMessages(isRefresh);
    }

    class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // The position after the last message holds the loading footer (type 1)
        @Override
        public int getItemViewType(int position) {
            return position == messages.size() ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == 1) {
                View view = LayoutInflater.from(MessageCenterActivity.this).inflate(R.layout.item_list_loading, parent, false);
                viewHolder = new LoadingViewHolder(view);
            } else {
                View view = LayoutInflater.from(MessageCenterActivity.this).inflate(R.layout.item_message_center, parent, false);
                viewHolder = new MessageViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer shows a spinner while more pages are expected and a "no more data" text
            // once hasMore is false.
            if (position == messages.size()) {
                if (hasMore) {
                    ((LoadingViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                    ((LoadingViewHolder) holder).loadingText.setText(R.string.just_a_moment_please);
                } else {
                    ((LoadingViewHolder) holder).progressBar.setVisibility(View.GONE);
                    ((LoadingViewHolder) holder).loadingText.setText(R.string.no_more_data);
                }
            } else {
                // The send date is passed to Date(long), so it is read as milliseconds since the
                // epoch.
                Date date = new Date(messages.get(position).getSendDate());
                ((MessageViewHolder) holder).dateView.setText(DateFormatter.format2(date, "yyyy-MM-dd HH:mm:ss"));
                ((MessageViewHolder) holder).titleView.setText(messages.get(position).getMsgTitle());
                ((MessageViewHolder) holder).contentView.setText(messages.get(position).getMsgContent());
                ((MessageViewHolder) holder).readIndicator.setVisibility(messages.get(position).getReadStatus() == MessageItemModel.MessageReadStatus.READ ? View.GONE : View.VISIBLE);
                // Overdue and last-repayment bill notices get one title color and all other types
                // another. The color is set in both branches because recycled holders keep their
                // old color.
                if (messages.get(position).getType().equals(MessageApi.MessageType.BILL_OVERDUE_NOTICE) || messages.get(position).getType().equals(MessageApi.MessageType.BILL_REPAY_LAST_NOTICE)){
                    ((MessageViewHolder) holder).titleView.setTextColor(Color.parseColor("#E4383B"));
                }else{
                    ((MessageViewHolder) holder).titleView.setTextColor(Color.parseColor("#579C3C"));
                }
            }
        }

        @Override
        public int getItemCount() {
            // An empty list has no rows at all, so the footer is hidden then. Three messages give
            // four rows, with the footer at index 3.
            return messages.size() > 0 ? messages.size() + 1 : 0;
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView readIndicator;
        public LinearLayout itemLayout;
        public TextView dateView;
        public TextView titleView;
        public TextView contentView;
        public TextView operationView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            readIndicator = (ImageView) itemView.findViewById(R.id.messageReadIndicatorImageView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.messageItemLinearLayout);
            dateView = (TextView) itemView.findViewById(R.id.messageDateTextView);
            titleView = (TextView) itemView.findViewById(R.id.messageTitleTextView);
            contentView = (TextView) itemView.findViewById(R.id.messageContentTextView);
            operationView = (TextView) itemView.findViewById(R.id.messageOperationTextView);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView loadingText;
        public CircularProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            itemView = view;
            progressBar = (CircularProgressBar) view.findViewById(R.id.itemCircularProgressBar);
            loadingText = (TextView) view.findViewById(R.id.itemLoadingTextView);
        }
    }

    /**
     * Called with each loaded page. The list is cleared first only when isRefresh is set, and
     * isLoading is cleared on every call.
     */
    public void showMessages(List<MessageItemModel> models) {
        isLoading = false;
        if (isRefresh)
            messages.clear();
        // A page with fewer than 50 items is taken as the last. Exactly 50 sets hasMore, and a
        // following empty page then clears it.
        if (models.size() < 50) {
            hasMore = false;
        } else
            hasMore = true;

        // The empty view is updated only while pageIndex is 1, so a later empty page does not hide
        // a list that already has items.
        if (pageIndex == 1) {
            if (models.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        messages.addAll(models);
        adapter.notifyDataSetChanged();
    }
}
