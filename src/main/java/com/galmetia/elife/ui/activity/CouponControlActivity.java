/*
 * Shows the user's coupons in three states (unused, used and overdue) as a tab strip over one
 * paged RecyclerView list. On each resume the activity asks CouponListPresenter for the totals of
 * each state and for the first page of the current state. showCouponCounts rebuilds the tabs from
 * those totals, and appendCoupons fills the shared coupons list. The index of the selected tab is
 * the state code kept in currentStatus, which is passed to every load call and also decides the
 * item view type and colours in CouponAdapter. Scrolling to the footer row asks for the next page
 * of the same state.
 */
package com.galmetia.elife.ui.activity;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.presenter.activity.CouponListPresenter;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.CouponDetailModel;
import com.galmetia.elife.model.CouponListResponseModel;
import com.galmetia.elife.model.GetAllCouponResponseModel;
import com.galmetia.elife.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class CouponControlActivity extends BaseActivity {

    /**
     * Created in initData. Every load, the footer's more-data check and the scroll listener go
     * through it, so it has to exist before onResume runs.
     */
    private CouponListPresenter couponPresenter;

    /**
     * Coupons of the current state in display order, shared with CouponAdapter. A refresh replaces
     * them and each further page extends them. The list's size is also the adapter position of the
     * footer row.
     */
    private List<CouponDetailModel> coupons = new ArrayList<>();
    private TabLayout tabLayout;
    private RecyclerView couponRecyclerView;
    private LinearLayoutManager layoutManager;
    private TextView emptyText;

    /**
     * State code of the list being shown (0 unused, 1 used, 2 overdue), matching the tab
     * positions. It starts at 0, so the first resume loads unused coupons.
     */
    private int currentStatus = 0;

    /**
     * The new state is recorded before the load, so rows bound for the incoming data use that
     * state's view type and colours. The true flag asks for a refresh from the first page.
     */
    private void switchStatus(int status){
        currentStatus = status;
        couponPresenter.loadCoupons(status,true);
    }

    /**
     * Receives the three totals. Totals of 3, 0 and 2 sum to 5, so the list and tabs are shown
     * with labels ending (3), (0) and (2). Totals of 0, 0 and 0 hide both and show the empty text
     * instead.
     */
    public void showCouponCounts(GetAllCouponResponseModel model){
        int unUseCounts = model.getUseableCoupon().getPageInfo().getTotal();
        int usedCounts = model.getUsedCoupon().getPageInfo().getTotal();
        int overdueCounts = model.getOverdueCoupon().getPageInfo().getTotal();
        int totalCounts = unUseCounts + usedCounts + overdueCounts;
        if (totalCounts > 0){
            emptyText.setVisibility(View.GONE);
            couponRecyclerView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            // Copied before the tabs are rebuilt, because selecting a tab while it is added runs
            // the tab listener, whose switchStatus call writes currentStatus.
            int status = currentStatus;
            // Cleared on every call, so repeated resumes replace the tabs and their counts instead
            // of adding more.
            tabLayout.removeAllTabs();
            // Tabs are added as unused, used, overdue so their order lines up with status values
            // 0, 1 and 2. The tab of the status shown before stays selected.
            tabLayout.addTab(tabLayout.newTab().setText("待使用(" + unUseCounts + ")"), status == 0);
            tabLayout.addTab(tabLayout.newTab().setText("已使用(" +usedCounts+ ")"), status == 1);
            tabLayout.addTab(tabLayout.newTab().setText("已过期("+overdueCounts+")"), status == 2);
        }else {
            emptyText.setVisibility(View.VISIBLE);
            couponRecyclerView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes one page from the presenter. With isRefresh true the old rows are dropped first, so a
     * state switch never mixes states. Otherwise the page is appended: a 10-row list plus a 10-row
     * page becomes 20 rows, with the footer at position 20. The whole adapter is redrawn
     * afterwards.
     */
    public void appendCoupons(boolean isRefresh, CouponListResponseModel model){
        if (isRefresh){
            coupons.clear();
        }
        coupons.addAll(model.getList());
        couponRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_coupon_control);
        tabLayout = (TabLayout) findViewById(R.id.controlTl);
        couponRecyclerView = (RecyclerView) findViewById(R.id.couponRv);
        // Kept in a field because the scroll listener asks it for the last visible position.
        layoutManager = new LinearLayoutManager(this);
        couponRecyclerView.setLayoutManager(layoutManager);
        couponRecyclerView.setAdapter(new CouponAdapter());
        emptyText = (TextView) findViewById(R.id.emptyTv);
        // The screen starts with no tabs; they appear only once showCouponCounts has totals to
        // show.
        tabLayout.removeAllTabs();
    }

    @Override
    protected void initListener() {
        // A new selection and a reselection of the same tab both reload that state from the first
        // page, so tapping the current tab acts as a refresh. Positions outside 0 to 2 are
        // ignored.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0){
                    switchStatus(0);
                }else if (tab.getPosition() == 1){
                    switchStatus(1);
                }else if (tab.getPosition() == 2){
                    switchStatus(2);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0){
                    switchStatus(0);
                }else if (tab.getPosition() == 1){
                    switchStatus(1);
                }else if (tab.getPosition() == 2){
                    switchStatus(2);
                }
            }
        });
        couponRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked on every change of scroll state, including when scrolling stops with the
                // footer in view.
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                // the footer row sits right after the last coupon; the presenter asks for no
                // page while one is loading or none is left
                if (lastItemPosition == coupons.size()) {
                    couponPresenter.loadCoupons(currentStatus, false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        couponPresenter = new CouponListPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_coupon_explain, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the explain item is handled here: it opens ApiUrls.COUPON_EXPLAIN through
        // ActivityNavigator. Every item still falls through to the base handler.
        if (item.getItemId() == R.id.action_explain){
            ActivityNavigator.openWebPage(CouponControlActivity.this,ApiUrls.COUPON_EXPLAIN);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen. When the totals arrive, re-adding the tab of the
        // last chosen state selects it, which reloads that state once more through the tab
        // listener.
        couponPresenter.loadCouponCounts();
        couponPresenter.loadCoupons(currentStatus,true);
    }

    /**
     * Adapter over the shared coupons list plus one trailing footer row, so the item count is
     * never below 1 and an empty list still shows the footer.
     */
    private class CouponAdapter extends RecyclerView.Adapter{

        @Override
        public int getItemCount() {
            return coupons.size() + 1;
        }

        // view type 3 is the loading footer, otherwise the current status
        @Override
        public int getItemViewType(int position) {
            // With 10 coupons, positions 0 to 9 report currentStatus and position 10 reports 3.
            return position < coupons.size() ? currentStatus : 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every type other than 3 gets the coupon layout, so the three states share one holder
            // class and differ only in how they are bound.
            if (viewType == 3){
                View loadingView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_loading, parent, false);
                return new LoadingViewHolder(loadingView);
            }else {
                View couponView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_coupon,parent,false);
                CouponViewHolder couponViewHolder = new CouponViewHolder(couponView);
                return couponViewHolder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // While the presenter reports more data, the footer shows a spinner and a wait
            // message. Otherwise the spinner is hidden and a no-more-data text is shown.
            if (getItemViewType(position) == 3){
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                if (couponPresenter.hasMoreData()){
                    loadingViewHolder.loadingProgress.setVisibility(View.VISIBLE);
                    loadingViewHolder.loadingText.setText(getString(R.string.just_a_moment_please));
                }else {
                    loadingViewHolder.loadingProgress.setVisibility(View.GONE);
                    loadingViewHolder.loadingText.setText(R.string.no_more_data);
                }
            }else {
                final CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
                final CouponDetailModel coupon = coupons.get(couponViewHolder.getAdapterPosition());
                // The amount is formatted with the double_format string resource. The date row
                // joins the start and end time with a hyphen.
                couponViewHolder.moneyText.setText(String.format(
                        getString(R.string.double_format),
                        coupon.getCouponAmount()));
                couponViewHolder.dateText.setText(coupon.getStartTime() + "-" + coupon.getEndTime());
                couponViewHolder.couponNameText.setText(coupon.getCouponName());
                // Type 0 gets the no-limit label. Any other type gets a minimum-spend label built
                // from getReducePrice().
                if (coupon.getCouponType() == 0) {
                    couponViewHolder.explainText.setText("无限制");
                }else {
                    couponViewHolder.explainText.setText("满" + coupon.getReducePrice() + "元可用");
                }
                // Each of the three states sets the header colour, icon visibility and text
                // colour, because recycled holders would otherwise keep the look of a row from
                // another state.
                if (currentStatus == 0){
                    couponViewHolder.headerLayout.setBackgroundResource(R.color.carnation);
                    couponViewHolder.statusIcon.setVisibility(View.GONE);
                    couponViewHolder.explainText.setTextColor(Color.parseColor("#ffe0e2"));
                }else if (currentStatus == 1){
                    couponViewHolder.explainText.setTextColor(Color.WHITE);
                    couponViewHolder.headerLayout.setBackgroundResource(R.color.loblolly);
                    couponViewHolder.statusIcon.setVisibility(View.VISIBLE);
                    couponViewHolder.statusIcon.setImageResource(R.mipmap.ic_used_coupon);
                }else if (currentStatus == 2){
                    couponViewHolder.explainText.setTextColor(Color.WHITE);
                    couponViewHolder.statusIcon.setImageResource(R.mipmap.ic_overdue_coupon);
                    couponViewHolder.headerLayout.setBackgroundResource(R.color.loblolly);
                    couponViewHolder.statusIcon.setVisibility(View.VISIBLE);
                }
                couponViewHolder.remarkText.setText(coupon.getRemark());
            }
        }

        class CouponViewHolder extends RecyclerView.ViewHolder{

            private TextView remarkText;
            private RelativeLayout headerLayout;
            private ImageView statusIcon;
            private TextView explainText;
            private TextView moneyText;
            private TextView dateText;
            private TextView couponNameText;

            public CouponViewHolder(View itemView) {
                super(itemView);
                remarkText = (TextView) itemView.findViewById(R.id.remarkTv);
                headerLayout = (RelativeLayout) itemView.findViewById(R.id.headerRl);
                statusIcon = (ImageView) itemView.findViewById(R.id.statusIv);
                explainText = (TextView) itemView.findViewById(R.id.explainTv);
                moneyText = (TextView) itemView.findViewById(R.id.moneyTv);
                dateText = (TextView) itemView.findViewById(R.id.dateTv);
                couponNameText = (TextView) itemView.findViewById(R.id.couponNameTv);
            }
        }

        private class LoadingViewHolder extends RecyclerView.ViewHolder{

            View rootView;

            LinearLayout getAllLayout;

            LinearLayout loadingLayout;

            ProgressBar loadingProgress;

            TextView loadingText;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.rootView);
                getAllLayout = (LinearLayout) itemView.findViewById(R.id.getAllLinearLayout);
                loadingLayout = (LinearLayout) itemView.findViewById(R.id.itemListLoadingLinearLayout);
                loadingProgress = (ProgressBar) itemView.findViewById(R.id.itemCircularProgressBar);
                loadingText = (TextView) itemView.findViewById(R.id.itemLoadingTextView);
                // Set once here, since the footer's text colour doesn't change with its state.
                loadingText.setTextColor(Color.parseColor("#6C6C6C"));
            }
        }
    }

}
