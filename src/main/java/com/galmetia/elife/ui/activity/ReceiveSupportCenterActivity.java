/*
 * Displays support messages as a vertical list with pull-to-refresh and a single loading footer
 * after the last message. The first page either comes in through the start intent or is requested
 * from ReceiveSupportPresenter, and later pages are requested when the footer becomes visible. The
 * page counter, the loadingMore flag and the presenter's hasNextPage decide when a request may
 * start. addMsgs replaces the rows for page 1 and appends them for any other page.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.presenter.activity.ReceiveSupportPresenter;
import com.galmetia.elife.presenter.activity.ReplyMsgPresenter;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.MsgModel;
import com.galmetia.elife.util.ActivityNavigator;
import com.galmetia.elife.util.DateFormatter;
import com.galmetia.elife.util.SwipeRefreshUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReceiveSupportCenterActivity extends BaseActivity implements ReplyMsgPresenter.MsgView {
    private RecyclerView recyclerView;

    /**
     * The adapter reads this field on each call, so reassigning it in initData changes what is
     * shown.
     */
    private List<MsgModel> msgs = new ArrayList<>();

    private ReceiveSupportPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Page of the latest request; addMsgs treats 1 as a fresh load.
     */
    private int page = 1;
    /**
     * Set when a scroll asks for the next page and cleared by addMsgs or stopRefresh, so idle
     * scroll events at the footer send one request at a time.
     */
    private boolean loadingMore;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_receive_support_center);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        SwipeRefreshUtil.setup(refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.messageRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(new ReceiveSupportMsgAdapter());
    }

    /**
     * The list must be a Serializable List such as ArrayList, or the cast throws
     * ClassCastException.
     */
    public static void start(Activity from, List<MsgModel> list, boolean hasNextPage) {
        Intent intent = new Intent(from, ReceiveSupportCenterActivity.class);
        intent.putExtra("msgList", (Serializable) list);
        intent.putExtra("hasNextPage", hasNextPage);
        from.startActivity(intent);
    }

    @Override
    protected void initListener() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // One pixel of space under every row, footer included.
                outRect.bottom = 1;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 messages the footer is at position 20. When it is the last
                // visible row, scrolling has stopped, more pages exist and nothing is pending,
                // page goes from 1 to 2 before the request, so addMsgs later sees 2 and appends.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == msgs.size()
                        && newState == RecyclerView.SCROLL_STATE_IDLE && presenter.hasNextPage && !loadingMore) {
                    loadingMore = true;
                    page++;
                    presenter.loadMsgs(page);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset first so the returned rows replace the list instead of extending it.
                page = 1;
                presenter.loadMsgs(page);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new ReceiveSupportPresenter(this);
        // A passed list seeds hasNextPage, which is true when the flag is absent, and skips the
        // first request.
        if (getIntent().getSerializableExtra("msgList") != null) {
            msgs = (List<MsgModel>) getIntent().getSerializableExtra("msgList");
            presenter.hasNextPage = getIntent().getBooleanExtra("hasNextPage", true);
        } else {
            presenter.loadMsgs(page);
        }
    }

    /**
     * Clearing loadingMore lets the next scroll onto the footer request again, and the full
     * data-set change also rebinds the footer.
     */
    public void addMsgs(List<MsgModel> list) {
        if (page == 1) {
            msgs.clear();
        }
        msgs.addAll(list);
        loadingMore = false;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Clears loadingMore too, so paging can resume when no addMsgs call follows.
     */
    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
    }

    /**
     * Rebinds only the footer at msgs.size() so its spinner and text follow hasNextPage.
     */
    public void notifyFooterChanged() {
        recyclerView.getAdapter().notifyItemChanged(msgs.size());
    }

    /**
     * Serves msgs.size() + 1 rows: type 1 for each message and type 2 for the single footer after
     * them.
     */
    private class ReceiveSupportMsgAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return msgs.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // With more pages the footer shows a spinner and a wait message, otherwise only the
            // no-more-data text; allLayout stays hidden either way.
            if (getItemViewType(position) == 2) {
                ReceiveSupportLoadingHolder loadingHolder = (ReceiveSupportLoadingHolder) holder;
                loadingHolder.loadingLayout.setVisibility(View.VISIBLE);
                loadingHolder.allLayout.setVisibility(View.GONE);
                if (presenter.hasNextPage) {
                    loadingHolder.progressBar.setVisibility(View.VISIBLE);
                    loadingHolder.loadingText.setText(getString(R.string.just_a_moment_please));
                } else {
                    loadingHolder.progressBar.setVisibility(View.GONE);
                    loadingHolder.loadingText.setText(R.string.no_more_data);
                }
            } else {
                ReceiveSupportMsgHolder msgHolder = (ReceiveSupportMsgHolder) holder;
                final MsgModel msg = msgs.get(holder.getAdapterPosition());
                msgHolder.date.setText(formatDate(new Date(msg.getCreateTime())));
                msgHolder.source.setText("来自：" + msg.getCircleName());
                // Set on every bind and capturing this row's message, so a recycled row opens the
                // link of the message it now shows.
                msgHolder.replyMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openLink(ReceiveSupportCenterActivity.this, msg.getLink());
                    }
                });
                msgHolder.level.setText(msg.getUserLevel());
                msgHolder.avatar.setImageUrl(msg.getUserAvatar());
                msgHolder.username.setText(msg.getNickname());
                // Only "boy" gives the male icon; every other value, "girl" included, gets the
                // female icon.
                if (msg.getSex().equals("boy")) {
                    msgHolder.gender.setImageResource(R.mipmap.ic_male);
                } else if (msg.getSex().equals("girl")) {
                    msgHolder.gender.setImageResource(R.mipmap.ic_female);
                } else {
                    msgHolder.gender.setImageResource(R.mipmap.ic_female);
                }
            }
        }

        /**
         * Today gives a relative span at minute resolution, a space and the clock time; yesterday
         * gives the fixed yesterday prefix and the clock time; older dates use the full pattern
         * through DateFormatter.format2. Minutes are zero-padded but hours are not, so 9:05 prints
         * as 9:05, never 09:05.
         */
        private String formatDate(Date date) {
            String ago = null;
            if (DateFormatter.isToday(date)) {
                ago = DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS).toString() + " ";
            } else if (DateFormatter.isYesterday(date)) {
                ago = "昨天 ";
            }

            return ago != null ? ago + date.getHours() + ":" + (date.getMinutes() < 10 ? "0" : "") + date.getMinutes()
                    : DateFormatter.format2(date, "yyyy年MM月dd日 HH:mm");
        }

        // the last row is the loading footer
        @Override
        public int getItemViewType(int position) {
            // With 3 messages, positions 0 to 2 are type 1 and position 3 is type 2.
            return position == msgs.size() ? 2 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 is a message row; anything else gets the shared loading layout.
            return viewType == 1 ? new ReceiveSupportMsgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receive_support_msg, parent, false))
                    : new ReceiveSupportLoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_loading, parent, false));
        }

        /**
         * The grey text colour is set once here because binding changes only text and visibility.
         */
        public class ReceiveSupportLoadingHolder extends RecyclerView.ViewHolder {
            LinearLayout loadingLayout;
            ProgressBar progressBar;
            TextView loadingText;
            LinearLayout allLayout;

            ReceiveSupportLoadingHolder(View view) {
                super(view);
                allLayout = (LinearLayout) view.findViewById(R.id.getAllLinearLayout);
                loadingLayout = (LinearLayout) view.findViewById(R.id.itemListLoadingLinearLayout);
                progressBar = (ProgressBar) view.findViewById(R.id.itemCircularProgressBar);
                loadingText = (TextView) view.findViewById(R.id.itemLoadingTextView);
                loadingText.setTextColor(Color.parseColor("#6C6C6C"));
            }
        }

        /**
         * Caches the row's child views so binding does no lookups.
         */
        private class ReceiveSupportMsgHolder extends RecyclerView.ViewHolder {
            private GlideImageView avatar;
            private TextView username;
            private GlideImageView gender;
            private TextView level;
            private TextView replyMsg;
            private TextView source;
            private TextView date;

            public ReceiveSupportMsgHolder(View view) {
                super(view);
                avatar = (GlideImageView) view.findViewById(R.id.avatarIv);
                username = (TextView) view.findViewById(R.id.usernameTv);
                gender = (GlideImageView) view.findViewById(R.id.genderIv);
                level = (TextView) view.findViewById(R.id.levelTv);
                replyMsg = (TextView) view.findViewById(R.id.replyMsgTv);
                source = (TextView) view.findViewById(R.id.sourceTv);
                date = (TextView) view.findViewById(R.id.dateTv);
            }
        }
    }
}
