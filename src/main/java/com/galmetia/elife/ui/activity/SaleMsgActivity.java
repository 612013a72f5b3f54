/*
 * Shows sale push messages as cards with title, subtitle, optional cover image, creation time and
 * an optional detail link, followed by one loading footer. Paging state lives in SaleMsgPresenter:
 * pull-to-refresh calls refresh, and stopping the scroll on the footer calls loadMore when hasMore
 * reports more pages. onDataLoaded ends the spinner and replaces or extends the rows according to
 * its refresh flag. Page views are reported to Umeng analytics between onResume and onPause.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.percent.PercentFrameLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.presenter.activity.SaleMsgPresenter;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.MsgModel;
import com.galmetia.elife.model.MsgResponseModel;
import com.galmetia.elife.util.ActivityNavigator;
import com.galmetia.elife.util.DateFormatter;
import com.galmetia.elife.util.SwipeRefreshUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SaleMsgActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private SaleMsgPresenter presenter;

    private List<MsgModel> msgs = new ArrayList<>();

    /**
     * Kept as a field because the scroll listener and onDataLoaded both use it.
     */
    private SaleMsgAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_sale_msg);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView its own size does not depend on adapter content.
        recyclerView.setHasFixedSize(true);
        adapter = new SaleMsgAdapter();
        recyclerView.setAdapter(adapter);

        SwipeRefreshUtil.setup(refreshLayout);
    }

    @Override
    protected void initListener() {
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
                // the footer is the last position, one less than the item count
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == adapter.getItemCount() - 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: 10 messages give 11 items, so the check above passes when position
                    // 10 is last visible; loadMore then runs only if hasMore is true.
                    if (presenter.hasMore()) {
                        presenter.loadMore();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new SaleMsgPresenter(this);

        // A passed list replaces the empty one and seeds hasNextPage, which is true when the flag
        // is missing.
        if (getIntent().getSerializableExtra("msgList") != null) {
            msgs = (List<MsgModel>) getIntent().getSerializableExtra("msgList");
            presenter.hasNextPage = getIntent().getBooleanExtra("hasNextPage", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking under the simple class name; onPause ends it with the same name so
        // start and end calls pair up.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * The list is cast to Serializable, so it must be a serializable List such as ArrayList or
     * ClassCastException is thrown.
     */
    public static void start(Activity activity, List<MsgModel> list, boolean hasNextPage) {
        Intent intent = new Intent(activity, SaleMsgActivity.class);
        intent.putExtra("msgList", (Serializable) list);
        intent.putExtra("hasNextPage", hasNextPage);
        activity.startActivity(intent);
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * When refresh is true the rows are cleared before model.getList() is added; when false it is
     * appended. The spinner is stopped first in both cases, and a full data-set change rebinds the
     * footer too.
     */
    public void onDataLoaded(MsgResponseModel model, boolean refresh) {
        stopRefresh();
        if (refresh) {
            msgs.clear();
        }
        msgs.addAll(model.getList());
        adapter.notifyDataSetChanged();
    }

    public class SaleMsgAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // Always one more than the messages, for the footer.
            return msgs.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The holder class, not the position, selects the binding branch.
            if (holder instanceof SaleMsgHolder) {
                SaleMsgHolder msgHolder = (SaleMsgHolder) holder;
                MsgModel model = msgs.get(position);

                msgHolder.createdAt.setText(formatDate(new Date(model.getCreateTime())));
                msgHolder.title.setText(model.getPushTitle());
                // TextUtils.isEmpty treats null and "" alike, so either hides the whole cover
                // frame rather than loading an empty URL.
                if (TextUtils.isEmpty(model.getCoverImgUrl())) {
                    msgHolder.coverLayout.setVisibility(View.GONE);
                } else {
                    msgHolder.coverLayout.setVisibility(View.VISIBLE);
                    msgHolder.cover.setImageUrl(model.getCoverImgUrl());

                }
                msgHolder.subTitle.setText(model.getPushSubtitle());

                // Without a link the detail row is hidden, so its click listener cannot be reached
                // for that message.
                if (TextUtils.isEmpty(model.getLink())) {
                    msgHolder.detailLayout.setVisibility(View.GONE);
                } else {
                    msgHolder.detailLayout.setVisibility(View.VISIBLE);

                }
            } else if (holder instanceof SaleLoadingHolder) {
                SaleLoadingHolder loadingHolder = (SaleLoadingHolder) holder;
                // The footer asks the presenter for hasMore: spinner and wait text while pages
                // remain, only the no-more-data text after.
                if (presenter.hasMore()) {
                    loadingHolder.progressBar.setVisibility(View.VISIBLE);
                    loadingHolder.loadingText.setText(getString(R.string.just_a_moment_please));
                } else {
                    loadingHolder.progressBar.setVisibility(View.GONE);
                    loadingHolder.loadingText.setText(R.string.no_more_data);
                }
            }

        }

        // rows after the messages are the loading footer
        @Override
        public int getItemViewType(int position) {
            // Example: with 3 messages, positions 0 to 2 are type 1 and position 3 is type 2.
            return position < msgs.size() ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType only yields 1 or 2, so one of the cases always replaces this null.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 1:
                    final SaleMsgHolder msgHolder = new SaleMsgHolder(
                            LayoutInflater.from(SaleMsgActivity.this).inflate(R.layout.item_sale_msg, parent, false)
                    );
                    holder = msgHolder;

                    // Attached once per holder; the position is read at click time, so recycled or
                    // moved rows open the right link.
                    msgHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = msgHolder.getAdapterPosition();
                            // NO_POSITION means the holder is not tied to current adapter data, so
                            // the click is ignored.
                            if (position == RecyclerView.NO_POSITION) {
                                return;
                            }
                            ActivityNavigator.openLink(SaleMsgActivity.this, msgs.get(position).getLink());
                        }
                    });
                    break;
                case 2:
                    holder = new SaleLoadingHolder(LayoutInflater.from(SaleMsgActivity.this).inflate(R.layout.item_loading_footer, parent, false));
                    break;
            }

            return holder;
        }
    }

    /**
     * Today: relative span at minute resolution plus clock time; yesterday: fixed prefix plus
     * clock time; older: full pattern via DateFormatter.format2. Minutes are padded to two digits
     * and hours are not, as in 8:09.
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

    /**
     * Public views of one sale card, looked up once at creation.
     */
    public class SaleMsgHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TextView createdAt;

        public GlideImageView cover;

        public TextView subTitle;

        public RelativeLayout detailLayout;

        public PercentFrameLayout coverLayout;

        public SaleMsgHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            createdAt = (TextView) view.findViewById(R.id.tv_created_at);
            cover = (GlideImageView) view.findViewById(R.id.iv_coverImg);
            subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            detailLayout = (RelativeLayout) view.findViewById(R.id.layout_check_detail);
            coverLayout = (PercentFrameLayout) view.findViewById(R.id.layout_coverImg);
        }
    }

    /**
     * Footer views with the grey text colour applied once.
     */
    public class SaleLoadingHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView loadingText;

        SaleLoadingHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.itemCircularProgressBar);
            loadingText = (TextView) view.findViewById(R.id.itemLoadingTextView);
            loadingText.setTextColor(Color.parseColor("#6C6C6C"));
        }
    }
}
