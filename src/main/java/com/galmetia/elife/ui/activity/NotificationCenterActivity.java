/*
 * Shows push messages in a RecyclerView that has one extra footer row. Pulling down refreshes the
 * list, and scrolling to the footer loads the next page. The first page either comes from the
 * launching screen through start, along with a next-page flag, or is fetched by a presenter
 * refresh. msgList is the shared state: the adapter reads it for each count and bind, and
 * onDataLoaded replaces or extends it before notifying the adapter. The presenter's canLoadMore
 * decides both what the footer shows and whether reaching the footer calls loadMore.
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
import android.widget.RelativeLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.MsgModel;
import com.galmetia.elife.model.MsgResponseModel;
import com.galmetia.elife.presenter.impl.MsgListPresenter;
import com.galmetia.elife.util.ActivityNavigator;
import com.galmetia.elife.util.DateFormatter;
import com.galmetia.elife.util.SwipeRefreshUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationCenterActivity extends BaseActivity {
	private RecyclerView recyclerView;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * The adapter reads this outer field on each call, so initData can swap in the passed list
	 * without creating a new adapter.
	 */
	private List<MsgModel> msgList = new ArrayList<MsgModel>();

	private MsgListPresenter presenter;

	private NotificationAdapter adapter;

	/**
	 * Holds the footer row's spinner and text, which onBindViewHolder switches between the loading
	 * state and the end-of-data state.
	 */
	public class LoadingViewHolder extends RecyclerView.ViewHolder {
		ProgressBar progressBar;
		TextView loadingText;

		LoadingViewHolder(View itemView) {
			super(itemView);
			progressBar = (ProgressBar) itemView.findViewById(R.id.itemCircularProgressBar);
			loadingText = (TextView) itemView.findViewById(R.id.itemLoadingTextView);
			loadingText.setTextColor(Color.parseColor("#6C6C6C"));
		}
	}

	public class NotificationViewHolder extends RecyclerView.ViewHolder {

		public TextView titleView;
		public TextView timeView;
		public GlideImageView coverImage;
		public TextView subtitleView;
		public RelativeLayout detailLayout;
		public PercentFrameLayout coverLayout;

		public NotificationViewHolder(View view) {
			super(view);
			titleView = (TextView) view.findViewById(R.id.tv_title);
			timeView = (TextView) view.findViewById(R.id.tv_created_at);
			coverImage = (GlideImageView) view.findViewById(R.id.iv_coverImg);
			subtitleView = (TextView) view.findViewById(R.id.tv_sub_title);
			detailLayout = (RelativeLayout) view.findViewById(R.id.layout_check_detail);
			coverLayout = (PercentFrameLayout) view.findViewById(R.id.layout_coverImg);
		}
	}

	public class NotificationAdapter extends RecyclerView.Adapter {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			switch (viewType) {
				case 1:
					View view = LayoutInflater.from(NotificationCenterActivity.this)
													  .inflate(R.layout.item_graphic_notification, parent, false);
					// The listener is attached once per holder and reads the position only at
					// click time, so a recycled or shifted holder opens the link of the message it
					// currently shows.
					final NotificationViewHolder notificationHolder = new NotificationViewHolder(view);
					notificationHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// NO_POSITION is reported while the holder is being removed or a
							// layout is pending, and indexing msgList with it would throw.
							if (notificationHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
							ActivityNavigator.openLink(NotificationCenterActivity.this,
									msgList.get(notificationHolder.getAdapterPosition()).getLink());
						}
					});
					return notificationHolder;
				case 2:
					View loadingView = LayoutInflater.from(NotificationCenterActivity.this)
													   .inflate(R.layout.item_loading_footer, parent, false);
					return new LoadingViewHolder(loadingView);
				default:
					return null;
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof NotificationViewHolder) {
				NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;
				MsgModel msg = msgList.get(position);
				notificationHolder.timeView.setText(formatTime(new Date(msg.getCreateTime())));
				notificationHolder.titleView.setText(msg.getPushTitle());
				// A message without a cover URL collapses the whole cover frame, not just the
				// image, so the row leaves no empty gap.
				if (TextUtils.isEmpty(msg.getCoverImgUrl())) {
					notificationHolder.coverLayout.setVisibility(View.GONE);
				} else {
					notificationHolder.coverLayout.setVisibility(View.VISIBLE);
					notificationHolder.coverImage.setImageUrl(msg.getCoverImgUrl());
				}
				notificationHolder.subtitleView.setText(msg.getPushSubtitle());
				// The detail row is shown only when there is a link to open, so it cannot be
				// tapped for a message without one.
				if (TextUtils.isEmpty(msg.getLink())) {
					notificationHolder.detailLayout.setVisibility(View.GONE);
				} else {
					notificationHolder.detailLayout.setVisibility(View.VISIBLE);
				}
			} else if (holder instanceof LoadingViewHolder) {
				final LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
				// While more pages remain, the footer shows a spinner and a waiting text;
				// otherwise it hides the spinner and shows the no-more-data text.
				if (presenter.canLoadMore()) {
					{
						loadingHolder.progressBar.setVisibility(View.VISIBLE);
						loadingHolder.loadingText.setText(getString(R.string.just_a_moment_please));
					}
				} else {
					loadingHolder.progressBar.setVisibility(View.GONE);
					loadingHolder.loadingText.setText(R.string.no_more_data);
				}
			}
		}

		// 1: notification item, 2: loading footer after the last item
		@Override
		public int getItemViewType(int position) {
			return position < msgList.size() ? 1 : 2;
		}

		@Override
		public int getItemCount() {
			// The +1 is the footer, so an empty list still gives a count of 1 and shows only the
			// footer.
			return msgList.size() + 1;
		}
	}

	/**
	 * Applies a loaded page: a refresh replaces the list, and any other load appends to it. For
	 * example, 20 shown messages plus a page of 10 give 30 messages and 31 rows. The pull-down
	 * spinner is stopped first, whatever the page holds.
	 */
	public void onDataLoaded(MsgResponseModel msgModels, boolean isRefresh) {
		stopRefreshing();
		if (isRefresh) {
			msgList.clear();
		}
		msgList.addAll(msgModels.getList());
		adapter.notifyDataSetChanged();
	}

	private String formatTime(Date date) {
		String timeText = null;

		// Today and yesterday get a prefix and a space, then the HH:mm clock time. Older dates use the
		// full date pattern. A message from yesterday at 09:05 shows "昨天 09:05".
		if (DateFormatter.isToday(date))
			timeText = DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString() + " ";
		else if (DateFormatter.isYesterday(date))
			timeText = "昨天 ";

		if (timeText != null)
			timeText += String.format("%02d:%02d", date.getHours(), date.getMinutes());
		else
			timeText = DateFormatter.format2(date, "yyyy年MM月dd日 HH:mm");

		return timeText;
	}

	/**
	 * The list must be Serializable at runtime, or the cast throws ClassCastException; the extra
	 * keys must match the ones initData reads.
	 */
	public static void start(Activity activity, List<MsgModel> list, boolean hasNextPage) {
		Intent intent = new Intent(activity, NotificationCenterActivity.class);
		intent.putExtra("msgList", (Serializable) list);
		intent.putExtra("hasNextPage", hasNextPage);
		activity.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_notification_center);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setHasFixedSize(true);
		adapter = new NotificationAdapter();
		recyclerView.setAdapter(adapter);
		SwipeRefreshUtil.init(refreshLayout);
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
				// With 10 messages the footer sits at position 10 and the item count is 11.
				// loadMore is requested only when scrolling stops with that footer visible and the
				// presenter reports that more pages remain.
				int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
				// newState 0: scrolling has stopped
				if (lastVisibleItem == adapter.getItemCount() - 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
					if (presenter.canLoadMore()) {
						presenter.loadMore();
					}
				}

			}
		});

	}

	@Override
	protected void initData() {
		presenter = new MsgListPresenter(this);
		// A passed list is used as the first page, and its next-page flag defaults to true when
		// absent; without a passed list the first page is fetched by refresh.
		if (getIntent().getSerializableExtra("msgList") != null) {
			msgList = (List<MsgModel>) getIntent().getSerializableExtra("msgList");
			presenter.hasNextPage = getIntent().getBooleanExtra("hasNextPage", true);
		} else {
			presenter.refresh();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	public void stopRefreshing() {
		refreshLayout.setRefreshing(false);
	}

}
