/*
 * Shows a paginated history of points records between a header row with the usable points total
 * and a footer row that reports loading or the end of the data. initData creates a PointsPresenter
 * bound to this activity and asks it to refresh. The public methods showPointsList,
 * setAvailablePoints and hideRefresh take results and update the list, the header value and the
 * spinner. A pull-to-refresh gesture reloads, and stopping a scroll with the footer in view asks
 * for the next page while the presenter reports more. The adapter, the scroll listener and the
 * divider all read the one pointsList, whose positions are offset by the header row.
 */
package com.galmetia.elife.ui.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.presenter.activity.PointsPresenter;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.AccumulatedPointsItemModel;
import com.galmetia.elife.model.AccumulatedPointsListModel;
import com.galmetia.elife.model.AvailablePointsModel;
import com.galmetia.elife.util.DateFormatter;
import com.galmetia.elife.util.DensityUtil;
import com.galmetia.elife.util.SwipeRefreshUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccumulatedPointsActivity extends BaseActivity {

    private PointsPresenter pointsPresenter;
    /**
     * Read by the header row only when non-null. Setting it does not notify the adapter, so a new
     * value appears the next time the header is rebound, such as after showPointsList.
     */
    private AvailablePointsModel availablePoints;
    /**
     * Backing list shared with PointsAdapter and the scroll listener. Adapter position p maps to
     * index p - 1 because position 0 is the header.
     */
    private List<AccumulatedPointsItemModel> pointsList = new ArrayList<>();

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PointsAdapter adapter;
    private LinearLayout emptyLayout;


    public void hideRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * clear set to true replaces the rows, as for a first page or a refresh, and is the only case
     * that toggles the empty layout. clear set to false appends a further page. getIntegralList is
     * read without a null check, so it must return a list.
     */
    public void showPointsList(AccumulatedPointsListModel pointsList, boolean clear) {
        refreshLayout.setRefreshing(false);
        if (clear) {
            if (pointsList.getIntegralList().size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            this.pointsList.clear();
        }
        this.pointsList.addAll(pointsList.getIntegralList());
        // A full rebind, which also refreshes the header value and the footer's hasMore text.
        adapter.notifyDataSetChanged();
    }

    public void setAvailablePoints(AvailablePointsModel availablePoints) {
        this.availablePoints = availablePoints;
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_accumulated_points);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.pointsRecyclerView);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);

        // The scroll listener casts the layout manager to LinearLayoutManager, so it has to stay
        // one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        adapter = new PointsAdapter();
        recyclerView.setAdapter(adapter);

        SwipeRefreshUtil.setup(refreshLayout);
    }

    @Override
    protected void initListener() {
        // Relies on pointsPresenter having been set by initData before the first gesture.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pointsPresenter.refresh();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With n items the footer sits at adapter position n + 1, for example 4 for 3
                // items, so the check below means the footer is in view.
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // load the next page once the footer is reached and scrolling has stopped
                if (lastVisibleItemPosition == pointsList.size() + 1 && newState == RecyclerView.SCROLL_STATE_IDLE && pointsPresenter.hasMore()) {
                    // Because the state must be idle, this fires once per scroll stop rather than
                    // on every scroll frame.
                    pointsPresenter.loadMore();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter must exist before any binding, because the footer calls hasMore on it
        // during onBindViewHolder.
        pointsPresenter = new PointsPresenter(this);
        pointsPresenter.refresh();
    }


    /*友盟统计*/
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same simple class name, so the analytics page
        // time covers the visible period.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


    /**
     * Three view types: 2 for the header at position 0, 1 for each points record, and 3 for the
     * footer after the last record.
     */
    public class PointsAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // Two extra rows, the header and the footer, so an empty list still yields 2 rows.
            return pointsList.size() + 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null only for a view type other than 1, 2 or 3, and getItemViewType returns
            // none of those.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 1:
                    holder = new ItemViewHolder(LayoutInflater.from(AccumulatedPointsActivity.this).inflate(R.layout.item_accumulated_points, parent, false));
                    break;
                case 2:
                    holder = new HeaderViewHolder(LayoutInflater.from(AccumulatedPointsActivity.this).inflate(R.layout.item_accumulated_points_header, parent, false));
                    break;
                case 3:
                    holder = new LoadingViewHolder(LayoutInflater.from(AccumulatedPointsActivity.this).inflate(R.layout.item_list_loading, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // While availablePoints is null the header text is left as the inflated layout or a
            // recycled holder had it.
            if (holder instanceof HeaderViewHolder && availablePoints != null) {
                ((HeaderViewHolder) holder).usablePointsText
                        .setText(String.format(getString(R.string.usable_accumulated_points), availablePoints.getNowCount()));
            } else if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Shift by one for the header: position 1 binds index 0.
                AccumulatedPointsItemModel item = pointsList.get(position - 1);
                itemHolder.reasonText.setText(item.getEventName());
                // getGeneratorTime is passed as epoch milliseconds, the unit the Date constructor
                // takes.
                itemHolder.createdAtText.setText(DateFormatter.format2(new Date(item.getGeneratorTime()), "yyyy-MM-dd HH:mm"));
                // Even type values use the plus format and odd ones the minus format, so type 2
                // shows a gain and type 3 a deduction.
                if (Integer.valueOf(item.getType()) % 2 == 0) {
                    itemHolder.valueText.setText(String.format(getString(R.string.plus_accumulated_points), item.getNumber()));
                } else {
                    itemHolder.valueText.setText(String.format(getString(R.string.minus_accumulated_points), item.getNumber()));
                }
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
                loadingHolder.loadingLayout.setVisibility(View.VISIBLE);
                loadingHolder.getAllLayout.setVisibility(View.GONE);
                // A spinner shows while more pages exist, otherwise a no-more-data message. The
                // footer is only rebound on a data change.
                if (pointsPresenter.hasMore()) {
                    loadingHolder.progressBar.setVisibility(View.VISIBLE);
                    loadingHolder.loadingText.setText(getString(R.string.just_a_moment_please));
                } else {
                    loadingHolder.progressBar.setVisibility(View.GONE);
                    loadingHolder.loadingText.setText(R.string.no_more_data);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 2;
            } else if (position > pointsList.size()) {
                return 3;
            } else {
                return 1;
            }
        }
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView usablePointsText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            usablePointsText = (TextView) itemView.findViewById(R.id.tv_usable_points);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView reasonText;
        private TextView createdAtText;
        private TextView valueText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            reasonText = (TextView) itemView.findViewById(R.id.tv_reason);
            createdAtText = (TextView) itemView.findViewById(R.id.tv_created_at);
            valueText = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        LinearLayout getAllLayout, loadingLayout;
        TextView loadingText;

        LoadingViewHolder(View view) {
            super(view);
            getAllLayout = (LinearLayout) view.findViewById(R.id.getAllLinearLayout);
            loadingLayout = (LinearLayout) view.findViewById(R.id.itemListLoadingLinearLayout);
            progressBar = (ProgressBar) view.findViewById(R.id.itemCircularProgressBar);
            loadingText = (TextView) view.findViewById(R.id.itemLoadingTextView);
            // Sets the text colour in code for this footer only, replacing any colour in the
            // layout.
            loadingText.setTextColor(Color.parseColor("#6C6C6C"));
        }
    }

    /**
     * Draws a thin line under each record row, inset by dividerMargin on both sides.
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {

        private int dividerHeight;

        private Paint dividerPaint;

        private int dividerMargin;

        public DividerItemDecoration(Context context) {
            dividerPaint = new Paint();
            dividerPaint.setColor(ContextCompat.getColor(context, R.color.colorGray2));
            // A raw pixel value, not converted from dp the way the margin is.
            dividerHeight = 1;//divider高度按需自行修改
            dividerMargin = DensityUtil.dpToPx(context, 10.0F);//两侧间距按需自行修改
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every child, including the header and footer, gets this extra bottom space, but
            // onDrawOver paints it only under record rows.
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();

            // The line runs from dividerMargin to the width minus dividerMargin, leaving 10 dp
            // clear on each side.
            int right = parent.getWidth() - dividerMargin;


            // Indices here are attached child views, not adapter positions. The header and footer
            // are left out by their view holder type, wherever they are on screen.
            for (int i = 0; i < childCount; i++) {

                View childAt = parent.getChildAt(i);
                if (!(parent.getChildViewHolder(childAt) instanceof ItemViewHolder)) {
                    continue;
                }

                // Fills the gap that getItemOffsets reserved just below the child.
                float top = childAt.getBottom();
                float bottom = childAt.getBottom() + dividerHeight;

                c.drawRect(dividerMargin, top, right, bottom, dividerPaint);

            }
        }
    }
}
