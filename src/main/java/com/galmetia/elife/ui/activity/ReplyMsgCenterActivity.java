/*
 * Lists reply messages with pull-to-refresh and a trailing footer row that shows either a loading
 * spinner or a no-more-data note. Data comes from the start intent or from ReplyMsgPresenter,
 * which is constructed with this activity. Pages are numbered from 1: a pull resets to page 1, a
 * scroll onto the footer advances one page, and addMsgs clears the rows only for page 1, so the
 * same method serves both refresh and paging. Each row shows the reply text, sender details,
 * source circle and a time, and tapping the text opens the message link.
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

public class ReplyMsgCenterActivity extends BaseActivity implements ReplyMsgPresenter.MsgView {

    private RecyclerView recyclerView;

    private ReplyMsgPresenter presenter;
    /**
     * Read by the adapter through the field on every call, so the list assigned in initData is
     * what gets shown.
     */
    private List<MsgModel> msgs = new ArrayList<>();

    /**
     * Number of the page last requested; 1 marks a load that replaces the list.
     */
    private int page = 1;

    /**
     * True while a next-page request is waiting for its result.
     */
    private boolean loadingMore = false;

    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_reply_msg_center);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        SwipeRefreshUtil.setup(refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.messageRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(new ReplyMsgAdapter());

    }

    @Override
    protected void initListener() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, the footer included, gets a 1-pixel bottom offset.
                outRect.bottom = 1;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // msgs.size() is the footer's position, so the request fires only when the
                // compared value equals it after scrolling stops, more pages remain and no page
                // request is pending.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == msgs.size()
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && presenter.hasNextPage && !loadingMore) {
                    // Flag and page are set before the call, so addMsgs then sees the new page,
                    // such as 2 after one scroll, and appends instead of clearing.
                    loadingMore = true;
                    page++;
                    presenter.loadMsgs(page);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 before the call makes addMsgs drop the old rows.
                page = 1;
                presenter.loadMsgs(page);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new ReplyMsgPresenter(this);

        // With an intent list no request is made here, and hasNextPage falls back to true if the
        // flag was not passed.
        if (getIntent().getSerializableExtra("msgList") != null) {
            msgs = (List<MsgModel>) getIntent().getSerializableExtra("msgList");
            presenter.hasNextPage = getIntent().getBooleanExtra("hasNextPage", true);
        } else {
            presenter.loadMsgs(page);
        }
    }

    public void addMsgs(List<MsgModel> list) {
        // Cleared before the rows change, so the next scroll onto the footer may request again.
        // Example: if pages of 20 arrive, after page 3 there are 60 rows and the footer moves to
        // position 60.
        loadingMore = false;
        if (page == 1) {
            msgs.clear();
        }
        msgs.addAll(list);
        // A full refresh also rebinds the footer, so its text matches hasNextPage.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The list is cast to Serializable for the intent extra, so it must be an implementation such
     * as ArrayList or the cast fails with ClassCastException.
     */
    public static void start(Activity activity, List<MsgModel> list, boolean hasNextPage) {
        Intent intent = new Intent(activity, ReplyMsgCenterActivity.class);
        intent.putExtra("msgList", (Serializable) list);
        intent.putExtra("hasNextPage", hasNextPage);
        activity.startActivity(intent);
    }

    /**
     * Also clears loadingMore, so a pending page request no longer blocks paging once this runs.
     */
    public void stopRefresh() {
        loadingMore = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Only the footer position is rebound, leaving message rows untouched.
     */
    public void notifyFooterChanged() {
        recyclerView.getAdapter().notifyItemChanged(msgs.size());
    }

    private class ReplyMsgAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // One row per message plus the footer; with no messages only the footer shows.
            return msgs.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer: the loading area is shown and allLayout hidden, and hasNextPage picks either
            // spinner plus wait text or the no-more-data text alone.
            if (getItemViewType(position) == 2) {
                ReplyLoadingHolder loadingHolder = (ReplyLoadingHolder) holder;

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
                ReplyMsgHolder msgHolder = (ReplyMsgHolder) holder;
                // The message is taken by adapter position, and the click listener is replaced on
                // each bind so it always opens this row's link.
                final MsgModel msg = msgs.get(holder.getAdapterPosition());
                msgHolder.date.setText(formatDate(new Date(msg.getCreateTime())));
                msgHolder.source.setText("来自：" + msg.getCircleName());
                msgHolder.replyMsg.setText(msg.getContent());
                msgHolder.replyMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openLink(ReplyMsgCenterActivity.this, msg.getLink());
                    }
                });
                msgHolder.level.setText(msg.getUserLevel());
                msgHolder.avatar.setImageUrl(msg.getUserAvatar());
                msgHolder.username.setText(msg.getNickname());
                // Exact "boy" gives the male icon; "girl" and every other value give the female
                // icon.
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
         * Builds the row time: today as a minute-resolution relative span plus clock time,
         * yesterday as the fixed prefix plus clock time, and older dates through
         * DateFormatter.format2 with a full date-and-time pattern. Only minutes are padded, so
         * 7:03 shows as 7:03 and 18:45 as 18:45.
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
            // Example: 5 messages make positions 0 to 4 type 1 and position 5 type 2.
            return position == msgs.size() ? 2 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 inflates item_reply_msg; the footer uses item_list_loading.
            return viewType == 1 ? new ReplyMsgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_msg, parent, false))
                    : new ReplyLoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_loading, parent, false));
        }

        /**
         * Footer views; the grey text colour is applied once at creation since binding only swaps
         * text and visibility.
         */
        public class ReplyLoadingHolder extends RecyclerView.ViewHolder {
            LinearLayout loadingLayout;
            ProgressBar progressBar;
            TextView loadingText;
            LinearLayout allLayout;

            ReplyLoadingHolder(View view) {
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
        private class ReplyMsgHolder extends RecyclerView.ViewHolder {
            private GlideImageView avatar;
            private TextView username;
            private GlideImageView gender;
            private TextView level;
            private TextView replyMsg;
            private TextView source;
            private TextView date;

            public ReplyMsgHolder(View view) {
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
