/*
 * Shows the points park screen as one vertical list: a header row with the point balance, a
 * looping banner pager and an expandable games area, then one row per task group, then a loading
 * footer. PointsPresenter fetches the data, and the public set, show and hide methods fill views
 * that the header row copies into activity fields when it is bound, so loading is posted until the
 * list has been laid out. Pulling down or returning to the screen reloads points, banners and
 * tasks. Scrolling to the footer while idle asks the presenter for more tasks, which arrive as
 * further pairs of groups. Each group row nests its own task list, which shows one task until its
 * footer expands the group.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.percent.PercentFrameLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.mvp.presenter.PointsPresenter;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.AvailablePointsModel;
import com.galmetia.elife.model.BannerItemModel;
import com.galmetia.elife.model.BannerListModel;
import com.galmetia.elife.model.PointsRewardTaskModel;
import com.galmetia.elife.model.TaskListDto;
import com.galmetia.elife.util.ActivityNavigator;
import com.galmetia.elife.util.SwipeRefreshUtil;
import com.galmetia.elife.widget.AutoViewPager;
import com.galmetia.elife.widget.PagerIndicator;
import com.galmetia.elife.widget.PointGamesExpandableView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 积分园地页
 */

public class PointsParkActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MainAdapter adapter;
    private PointsPresenter presenter;
    /**
     * Alternating ordinary and daily task lists; each showTasks call appends one pair, so outer
     * row i (counting from 1) shows taskGroups.get(i - 1).
     */
    private List<List<TaskListDto>> taskGroups = new ArrayList<>();
    /**
     * pointsView, bannerPager, indicator, pointGamesView, moreView and pointGamesLayout stay null
     * until the header row is first bound, because they are copied from its holder.
     */
    private AppCompatTextView pointsView;
    private AutoViewPager bannerPager;
    /**
     * Backing list for BannerPagerAdapter; showBanners refills it in place, so the adapter keeps
     * reading the same list object.
     */
    private List<BannerItemModel> banners = new ArrayList<>();
    private BannerPagerAdapter bannerAdapter;
    private PointGamesExpandableView pointGamesView;
    private PagerIndicator indicator;
    private TextView moreView;
    private LinearLayout pointGamesLayout;
    /**
     * Holds values taken from TaskContainerHolder.getAdapterPosition(); an entry means that group is shown
     * expanded.
     */
    private Set<Integer> expandedPositions = new HashSet<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_points_park);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size tells the list that adapter changes don't alter its own size; nested
        // scrolling is off so scroll deltas are not handed to an enclosing scrolling parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        SwipeRefreshUtil.setup(refreshLayout);
        adapter = new MainAdapter();
        // Created before the list adapter is attached, because HeaderHolder hands it to its pager
        // as soon as the header is inflated.
        bannerAdapter = new BannerPagerAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh issues the same three requests as onResume.
                refreshData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // getItemCount is taskGroups.size() + 2, so position taskGroups.size() + 1 is the
                // loading footer; with 4 groups the footer sits at 5. More tasks are requested
                // only while the footer is visible and scrolling has come to rest, and only if the
                // presenter reports more pages.
                if (lastVisiblePosition == taskGroups.size() + 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (presenter.hasMore()) presenter.loadMore();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // refreshData, the scroll listener, the loading footer and the task buttons all call this
        // presenter, so it has to be set before any of them run.
        presenter = new PointsPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pager exists only once the header row has been bound.
        if (bannerPager != null) {
            // Stops the automatic paging that showBanners starts.
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and whenever the user returns from another screen, such as login or a
        // task link. Points, banners and tasks are reloaded each time. They fill views of the
        // header row, so they start once the list has been laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });
    }

    /**
     * The three requests run independently, and each result arrives through its own view method.
     * When tasks come back through showTasks with isLoadMore false, groups added by earlier
     * loadMore calls are dropped.
     */
    private void refreshData() {
        presenter.loadPoints();
        presenter.loadBanners();
        presenter.loadTasks();
    }

    public void hideRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Shows only the current count from the balance model; it needs the header bound, since
     * pointsView comes from it.
     */
    public void setAvailablePoints(AvailablePointsModel countBalance) {
        int count = countBalance.getNowCount();
        pointsView.setText(String.valueOf(count));
    }

    /**
     * Replaces the banner list and notifies the pager; with banners present the pager adapter
     * reports Integer.MAX_VALUE pages.
     */
    public void showBanners(BannerListModel list) {
        banners.clear();
        banners.addAll(list.getList());
        bannerAdapter.notifyDataSetChanged();
        // init banner layout
        if (banners.size() == 0) {
            bannerPager.setVisibility(View.GONE);
        } else {
            bannerPager.setVisibility(View.VISIBLE);
            // A current item of 0 means the pager has not been positioned yet, so it jumps to page
            // 1000 and the user can swipe backwards as well as forwards. With 3 banners, page 1000
            // shows banners.get(1000 % 3), index 1. Later refreshes leave the position and auto
            // scroll as they are.
            if (bannerPager.getCurrentItem() == 0) {
                bannerPager.setVisibility(View.VISIBLE);
                bannerPager.setCurrentItem(1000, false);
                bannerPager.setOffscreenPageLimit(3);
                bannerPager.startAutoScroll(1000);
            }
        }
        // A single banner gets no indicator; the indicator is given the real banner count, not the
        // pager's page count.
        if (banners.size() > 1) {
            indicator.setViewPager(bannerPager, banners.size());
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first element of the result is used. Its ordinary and daily lists are appended as
     * two rows, which onBindViewHolder titles and tags by position. An empty result still
     * refreshes the list, which for a non-load-more call leaves only the header and footer.
     */
    public void showTasks(PointsRewardTaskModel list, boolean isLoadMore) {
        if (!isLoadMore) {
            taskGroups.clear();
        }
        if (list.getList().size() > 0) {
            taskGroups.add(list.getList().get(0).getTaskListDtos());
            taskGroups.add(list.getList().get(0).getDailyTaskListDtos());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The games area is hidden when it has no items. For two or fewer games the expand toggle
     * becomes INVISIBLE rather than GONE, so it keeps its place in the layout.
     */
    public void showPointGames(BannerListModel list) {
        pointGamesView.setData(list.getList());
        if (list.getList().size() == 0) {
            pointGamesLayout.setVisibility(View.GONE);
        } else {
            pointGamesLayout.setVisibility(View.VISIBLE);
        }
        if (list.getList().size() > 2) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.INVISIBLE);
        }
    }

    public void hideGameLayout() {
        pointGamesLayout.setVisibility(View.GONE);
    }

    /**
     * Outer list: view type 1 is the header at position 0, type 2 is a task group for positions 1
     * to taskGroups.size(), and type 3 is the loading footer after them.
     */
    private class MainAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cases match the values returned by getItemViewType.
            switch (viewType) {
                case 1:
                    return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_park_header, parent, false));
                case 2:
                    return new TaskContainerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_points_park_task_container, parent, false));
                case 3:
                    return new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_footer, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                final HeaderHolder headerHolder = (HeaderHolder) holder;
                // Copies the header's views into activity fields so the presenter callbacks can
                // update them without a holder reference; the listeners below are set again each
                // time the header is rebound.
                pointsView = headerHolder.pointsText;
                bannerPager = headerHolder.bannerPager;
                indicator = headerHolder.indicator;
                pointGamesView = headerHolder.gamesView;
                moreView = headerHolder.checkMoreText;
                pointGamesLayout = headerHolder.gameLayout;
                final Drawable upDrawable = ContextCompat.getDrawable(PointsParkActivity.this, R.mipmap.ic_arrow_gray_up);
                // setCompoundDrawables draws with the drawable's own bounds, so both arrows are
                // given their minimum size first; without bounds they would not show.
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                final Drawable downDrawable = ContextCompat.getDrawable(PointsParkActivity.this, R.mipmap.ic_arrow_gray_down);
                downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
                headerHolder.checkMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the games view first and then sets the label and arrow from its
                        // new state.
                        pointGamesView.setExpand(!pointGamesView.isExpanded());
                        if (pointGamesView.isExpanded()) {
                            headerHolder.checkMoreText.setText("收起");
                            headerHolder.checkMoreText.setCompoundDrawables(null, null, upDrawable, null);
                        } else {
                            headerHolder.checkMoreText.setText("展开");
                            headerHolder.checkMoreText.setCompoundDrawables(null, null, downDrawable, null);
                        }
                    }
                });
                headerHolder.pointsRuleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openLink(PointsParkActivity.this, ApiUrls.POINTS_RULE_URL);
                    }
                });
                headerHolder.pointsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Point details need a login; otherwise the login screen opens, and
                        // onResume reloads everything when the user returns.
                        if (BaseApplication.getLoginStatus()) {
                            startActivity(new Intent(PointsParkActivity.this, AccumulatedPointsActivity.class));

                        } else {
                            startActivity(new Intent(PointsParkActivity.this, LoginActivity.class));
                        }
                    }
                });
            } else if (getItemViewType(position) == 2) {
                TaskContainerHolder taskContainerHolder = (TaskContainerHolder) holder;
                // Rows count from 1 after the header, so position 3 reads taskGroups.get(2).
                List<TaskListDto> list = taskGroups.get((position - 1));
                // Odd rows hold the ordinary group of each showTasks call and are tagged "common";
                // even rows hold the daily group and are tagged "daily". The tag is sent along
                // with reward claims.
                if ((position - 1) % 2 == 0) {
                    taskContainerHolder.titleView.setText("新手任务");
                    taskContainerHolder.taskType = "common";
                } else {
                    taskContainerHolder.titleView.setText("常规任务");
                    taskContainerHolder.taskType = "daily";
                }
                // Copies the group into the holder's own list, which its TaskAdapter reads, then
                // redraws that inner list so its row count and footer state are worked out again.
                taskContainerHolder.tasks.clear();
                taskContainerHolder.tasks.addAll(list);
                taskContainerHolder.taskRecyclerView.getAdapter().notifyDataSetChanged();
            } else if (getItemViewType(position) == 3) {
                LoadingHolder footerHolder = (LoadingHolder) holder;
                // show load more progressbar
                if (presenter.hasMore()) {
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.loadingText.setText(getString(R.string.just_a_moment_please));
                } else {
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.loadingText.setText(R.string.no_more_data);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Header and loading footer are always present, so an empty taskGroups still gives 2
            // rows.
            return taskGroups.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            } else if (position <= taskGroups.size()) {
                return 2;
            } else {
                return 3;
            }
        }

        /**
         * One task group row. Its nested list reads tasks and taskType from this holder and uses
         * the holder's outer adapter position as the key into expandedPositions.
         */
        private class TaskContainerHolder extends RecyclerView.ViewHolder {
            private RecyclerView taskRecyclerView;
            private List<TaskListDto> tasks = new ArrayList<>();
            private TextView titleView;
            /**
             * Set to "common" or "daily" on each bind; it picks the button text for unfinished
             * tasks and is sent with reward claims.
             */
            private String taskType;

            TaskContainerHolder(View itemView) {
                super(itemView);
                taskRecyclerView = (RecyclerView) itemView.findViewById(R.id.taskListRv);
                taskRecyclerView.setLayoutManager(new LinearLayoutManager(PointsParkActivity.this));
                taskRecyclerView.setAdapter(new TaskAdapter());
                titleView = (TextView) itemView.findViewById(R.id.taskNameTv);
            }

            private class TaskAdapter extends RecyclerView.Adapter {

                private final int TYPE_TASK = 1;
                private final int TYPE_FOOTER = 2;
                private final int TYPE_THIRD = 3;
                private final int TYPE_NONE = 0;

                @Override
                public int getItemCount() {
                    if (tasks.size() > 0) {
                        // Collapsed, a group shows at most one task plus the expand footer;
                        // expanded, it shows every task plus the footer. With 5 tasks that is 2
                        // rows collapsed and 6 expanded; with no tasks only the footer row.
                        return expandedPositions.contains(TaskContainerHolder.this.getAdapterPosition()) ? tasks.size()+1 : Math.min(2, tasks.size() + 1);
                    }
                    return 1;

                }

                @Override
                public int getItemViewType(int position) {
                    if (expandedPositions.contains(TaskContainerHolder.this.getAdapterPosition())) {
                        return position == tasks.size() ? TYPE_FOOTER : TYPE_TASK;
                    }
                    // The footer follows the last visible task: at tasks.size() when expanded,
                    // otherwise at position 1, or at 0 when the group is empty. With 5 tasks
                    // collapsed, position 0 is a task and 1 is the footer.
                    return position == Math.min(1, tasks.size()) ? TYPE_FOOTER : TYPE_TASK;
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    if (viewType == TYPE_TASK) {
                        return new TaskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_points_park_task, parent, false));
                    } else if (viewType == TYPE_FOOTER) {
                        return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_points_park_footer, parent, false));
                    }
                    return null;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    if (getItemViewType(position) == TYPE_TASK) {
                        final TaskListDto task = tasks.get(position);
                        final TaskHolder taskHolder = (TaskHolder) holder;
                        // A fixed query suffix is appended to every task image URL.
                        taskHolder.avatarImage.setImageUrl(task.getImageUrl() + "?imageView2/2/w/60/h/60");
                        taskHolder.nameText.setText(task.getTaskTitle());
                        // Empty reward strings are shown as "0" in the detail line, while
                        // addCountText is formatted with the reward integral exactly as returned.
                        String experience = TextUtils.isEmpty(task.getRewardDefDto().getRewardTaskExp()) ? "0" : task.getRewardDefDto().getRewardTaskExp();
                        String points = TextUtils.isEmpty(task.getRewardDefDto().getRewardIntegral()) ? "0" : task.getRewardDefDto().getRewardIntegral();
                        taskHolder.detailText.setText("积分+" + points + "     经验值+" + experience);
                        taskHolder.addCountText.setText(String.format(getString(R.string.task_reward_count), task.getRewardDefDto().getRewardIntegral()));
                        taskHolder.doTaskButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // NO_POSITION means the row is no longer in the adapter, so the
                                // click is ignored; otherwise the status is read from the list at
                                // the holder's current position.
                                if (taskHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                // Status 0 opens the task link. Status 1 claims the reward, but
                                // when both counts are present only once the count has reached the
                                // condition: 3 of 3 claims, 2 of 3 does nothing. Any other status
                                // ignores the click.
                                if (tasks.get(taskHolder.getAdapterPosition()).getCompleteStatus() == 0) {
                                    ActivityNavigator.openLink(PointsParkActivity.this, tasks.get(taskHolder.getAdapterPosition()).getLinkUrl());
                                } else if (tasks.get(taskHolder.getAdapterPosition()).getCompleteStatus() == 1) {
                                    if (task.getCompleteCount() != null && task.getCompleteCondition() != null) {
                                        if (task.getCompleteCount() >= task.getCompleteCondition()) {
                                            presenter.receiveReward(tasks.get(taskHolder.getAdapterPosition()).getRewardTaskId(), taskType);
                                        }
                                    } else {
                                        presenter.receiveReward(tasks.get(taskHolder.getAdapterPosition()).getRewardTaskId(), taskType);
                                    }
                                }
                            }
                        });
                        // Status 0 gets the red unfinished style. Daily tasks that carry both
                        // counts show progress such as "2/5"; all others show the to-do label.
                        if (task.getCompleteStatus() == 0) {
                            taskHolder.doTaskButton.setBackgroundResource(R.drawable.bg_uncompleted_btn);
                            if (taskType.equals("common")) {
                                taskHolder.doTaskButton.setText("去完成");
                            } else {
                                if (task.getCompleteCount() != null && task.getCompleteCondition() != null) {
                                    taskHolder.doTaskButton.setText(task.getCompleteCount() + "/" + task.getCompleteCondition());
                                } else {
                                    taskHolder.doTaskButton.setText("去完成");
                                }
                            }
                            taskHolder.doTaskButton.setTextColor(Color.parseColor("#FF5555"));
                        } else if (task.getCompleteStatus() == 2) {
                            taskHolder.doTaskButton.setBackgroundResource(R.drawable.bg_overdue_btn);
                            taskHolder.doTaskButton.setText("已完成");
                            taskHolder.doTaskButton.setTextColor(Color.parseColor("#999999"));
                        } else if (task.getCompleteStatus() == 3) {
                            taskHolder.doTaskButton.setBackgroundResource(R.drawable.bg_overdue_btn);
                            taskHolder.doTaskButton.setText("已过期");
                            taskHolder.doTaskButton.setTextColor(Color.parseColor("#999999"));
                        } else {
                            // completeStatus other than 0, 2 and 3
                            if (task.getCompleteCount() != null && task.getCompleteCondition() != null) {
                                // Count 1 with condition 3 shows "1/3" in red; count 3 with
                                // condition 3 shows the white claim label.
                                if (task.getCompleteCount() < task.getCompleteCondition()) {
                                    taskHolder.doTaskButton.setBackgroundResource(R.drawable.bg_uncompleted_btn);
                                    taskHolder.doTaskButton.setText(task.getCompleteCount() + "/" + task.getCompleteCondition());
                                    taskHolder.doTaskButton.setTextColor(Color.parseColor("#ff5555"));
                                } else {
                                    taskHolder.doTaskButton.setBackgroundResource(R.drawable.bg_completed_btn);
                                    taskHolder.doTaskButton.setText("领取奖励");
                                    taskHolder.doTaskButton.setTextColor(Color.WHITE);
                                }
                            } else {
                                // no complete count and completecondition data
                                taskHolder.doTaskButton.setBackgroundResource(R.drawable.bg_completed_btn);
                                taskHolder.doTaskButton.setText("领取奖励");
                                taskHolder.doTaskButton.setTextColor(Color.WHITE);
                            }
                        }

                    } else if (getItemViewType(position) == TYPE_FOOTER) {
                        final FooterHolder footerHolder = (FooterHolder) holder;
                        footerHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Expansion state lives in the activity-wide expandedPositions
                                // set, keyed by this container's adapter position, so it survives
                                // rebinding of the inner list. The same value is then passed to
                                // adapter.notifyItemChanged.
                                if (expandedPositions.contains(TaskContainerHolder.this.getAdapterPosition())) {
                                    expandedPositions.remove(TaskContainerHolder.this.getAdapterPosition());
                                } else {
                                    expandedPositions.add(TaskContainerHolder.this.getAdapterPosition());
                                }
                                adapter.notifyItemChanged(TaskContainerHolder.this.getAdapterPosition());
                            }
                        });
                        // Label and arrow show the group's state at bind time; a click changes the
                        // set, and the outer rebind then redraws this footer.
                        if (expandedPositions.contains(TaskContainerHolder.this.getAdapterPosition())) {
                            footerHolder.statusText.setText("收起");
                            footerHolder.statusImage.setImageResource(R.mipmap.ic_arrow_gray_up);

                        } else {
                            footerHolder.statusText.setText("展开");
                            footerHolder.statusImage.setImageResource(R.mipmap.ic_arrow_gray_down);
                        }
                        // The arrow is tinted on every bind, whichever way it points.
                        footerHolder.statusImage.setColorFilter(Color.parseColor("#fda649"));
                    }
                }

                /**
                 * Views of the expand or collapse row at the end of each group.
                 */
                private class FooterHolder extends RecyclerView.ViewHolder {
                    LinearLayout rootLayout;
                    TextView statusText;
                    ImageView statusImage;

                    public FooterHolder(View itemView) {
                        super(itemView);
                        rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLl);
                        statusText = (TextView) itemView.findViewById(R.id.statusTv);
                        statusImage = (ImageView) itemView.findViewById(R.id.statusIv);
                    }
                }

                /**
                 * Views of one task row; doTaskButton is a styled text view used as the action
                 * button.
                 */
                private class TaskHolder extends RecyclerView.ViewHolder {

                    GlideImageView avatarImage;
                    AppCompatTextView nameText;
                    AppCompatTextView detailText;
                    AppCompatTextView addCountText;
                    AppCompatTextView doTaskButton;

                    public TaskHolder(View itemView) {
                        super(itemView);
                        avatarImage = (GlideImageView) itemView.findViewById(R.id.iv_task_avatar);
                        nameText = (AppCompatTextView) itemView.findViewById(R.id.tv_task_name);
                        detailText = (AppCompatTextView) itemView.findViewById(R.id.tv_task_detail);
                        addCountText = (AppCompatTextView) itemView.findViewById(R.id.tv_add_count);
                        doTaskButton = (AppCompatTextView) itemView.findViewById(R.id.btn_do_task);
                    }
                }
            }

        }

        /**
         * Views of the outer loading footer, switched between progress and end-of-data by
         * onBindViewHolder.
         */
        private class LoadingHolder extends RecyclerView.ViewHolder {

            ProgressBar progressBar;
            TextView loadingText;

            public LoadingHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.itemCircularProgressBar);
                loadingText = (TextView) itemView.findViewById(R.id.itemLoadingTextView);
            }
        }

        /**
         * Holds the header's views; MainAdapter copies most of them into activity fields when the
         * header is bound.
         */
        private class HeaderHolder extends RecyclerView.ViewHolder {

            AppCompatTextView pointsText;
            AppCompatTextView pointsRuleText;
            AppCompatTextView checkMoreText;
            AutoViewPager bannerPager;
            PointGamesExpandableView gamesView;
            LinearLayout gameLayout;
            PercentFrameLayout bannerLayout;
            PagerIndicator indicator;
            LinearLayout pointsLayout;

            HeaderHolder(View itemView) {
                super(itemView);
                pointsText = (AppCompatTextView) itemView.findViewById(R.id.tv_points);
                pointsRuleText = (AppCompatTextView) itemView.findViewById(R.id.tv_points_rule);
                checkMoreText = (AppCompatTextView) itemView.findViewById(R.id.tv_check_more);
                bannerPager = (AutoViewPager) itemView.findViewById(R.id.vp_banner);
                gamesView = (PointGamesExpandableView) itemView.findViewById(R.id.point_game_view);
                gameLayout = (LinearLayout) itemView.findViewById(R.id.gameLayout);
                bannerLayout = (PercentFrameLayout) itemView.findViewById(R.id.layout_banner);
                indicator = (PagerIndicator) itemView.findViewById(R.id.indicator);
                pointsLayout = (LinearLayout) itemView.findViewById(R.id.layout_points);
                // Attaching bannerAdapter here means the pager already has its adapter when
                // showBanners first runs, which itself needs bannerPager from this holder.
                bannerPager.setAdapter(bannerAdapter);

            }
        }
    }


    /**
     * Endless banner pager: page numbers run up to Integer.MAX_VALUE and map onto banners by
     * remainder, so the banner list repeats in both directions.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With no banners the pager has no pages, so instantiateItem is not asked for any
            // position.
            return banners.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so the key matches a page
            // when it is that same view.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(PointsParkActivity.this)
                    .inflate(R.layout.item_haiwan_pager, container, false);
            final GlideImageView imageView = (GlideImageView) view;
            // With 4 banners, position 1002 gives index 2.
            int index = position % banners.size();
            // The link is captured per page, so a click opens the banner this page showed when it
            // was created, even if banners is replaced later.
            final String linkUrl = banners.get(index).getLinkUrl();

            if (banners.size() > 0) {
                imageView.setImageUrl(banners.get(index).getImageUrl());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openLink(PointsParkActivity.this, linkUrl);
                    }
                });
            }

            // The page is added to the container here and removed in destroyItem, as PagerAdapter
            // expects for pages that are plain views.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
