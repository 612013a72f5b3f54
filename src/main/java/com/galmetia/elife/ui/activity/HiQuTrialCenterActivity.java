/*
 * Shows trial goods in a two-column grid with pull-to-refresh. initData creates a TrialGoodsLoader
 * and requests (1, 1000), and a swipe repeats the same request. showTrialGoods swaps the shared
 * trialGoods list contents and stops the spinner. TrialGoodsAdapter sizes and binds from that
 * list, and each TrialGoodsViewHolder shows status, image, name, price and trial count, and opens
 * the goods detail on tap. The toolbar menu opens the user's own trials when logged in and the
 * login screen otherwise. Page-view tracking is started in onResume and ended in onPause.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.presenter.impl.TrialGoodsLoader;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.HiQuTrialGoodsItemModel;
import com.galmetia.elife.model.HiQuTrialGoodsListModel;
import com.galmetia.elife.widget.holder.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 体验中心
 */
public class HiQuTrialCenterActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TrialGoodsAdapter adapter;

    private TrialGoodsLoader loader;
    /**
     * Shared with the adapter, which reads it by index for both the count and the binding.
     */
    private List<HiQuTrialGoodsItemModel> trialGoods = new ArrayList<>();

    /**
     * Replaces the contents rather than the list object, then redraws the whole grid. The spinner
     * is turned off only when it is running, since the first load is not started by a swipe.
     */
    public void showTrialGoods(HiQuTrialGoodsListModel trialGoods) {
        this.trialGoods.clear();
        this.trialGoods.addAll(trialGoods.getList());
        adapter.notifyDataSetChanged();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hi_qu_trial_center);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.hiquTrialCenterSwipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.hiquTrialCenterRecyclerView);
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        adapter = new TrialGoodsAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

        loader = new TrialGoodsLoader(this);
        // Same arguments as the swipe refresh, so a refresh reloads exactly the initial request.
        loader.loadTrialGoods(1,1000);

    }

    @Override
    protected void initListener() {

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loader.loadTrialGoods(1,1000);
            }
        });
    }

    /**
     * A raw Adapter: onCreateViewHolder delegates to createItemHolder, and onBindViewHolder passes
     * the holder and position to bindItem, which binds the matching trialGoods entry.
     */
    private class TrialGoodsAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return trialGoods.size();
        }

        public BaseViewHolder<HiQuTrialGoodsItemModel> createItemHolder(ViewGroup parent, int viewType) {

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_grid_haiqu_trial_goods, parent, false);
                return new TrialGoodsViewHolder(view);

        }

        public void bindItem(BaseViewHolder<HiQuTrialGoodsItemModel> holder, int position) {
            holder.bind(HiQuTrialCenterActivity.this, trialGoods.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns TrialGoodsViewHolder.
            bindItem((BaseViewHolder) holder, position);
        }
    }

    private class TrialGoodsViewHolder extends BaseViewHolder<HiQuTrialGoodsItemModel>{

        private GlideImageView imageView;
        private TextView nameView;
        private TextView priceView;
        private TextView trialCountView;
        private TextView statusView;

        TrialGoodsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.goodsNameTextView);
            priceView = (TextView) itemView.findViewById(R.id.goodsPriceTextView);
            trialCountView = (TextView) itemView.findViewById(R.id.goodsTrialCountTextView);
            statusView = (TextView) itemView.findViewById(R.id.goodsStatusTextView);
            imageView = (GlideImageView) itemView.findViewById(R.id.goodsImageView);
        }

        @Override
        public void bind(final Activity activity, final HiQuTrialGoodsItemModel data) {
            // All views and the click listener are bound only when a status is present. A status
            // outside 0–2 still binds everything except the status label's text and colour.
            if (data.getProbationStatus() != null) {
                switch (data.getProbationStatus()) {
                    case 0:
                        statusView.setText("申请中");
                        statusView.setBackgroundColor(Color.parseColor("#A66CFF"));
                        break;
                    case 1:
                        statusView.setText("体验中");
                        statusView.setBackgroundColor(Color.parseColor("#6DCE6F"));
                        break;
                    case 2:
                        statusView.setText("已结束");
                        statusView.setBackgroundColor(Color.parseColor("#999999"));
                        break;
                }
                imageView.setImageUrl(data.getGoodsThumbnailUrl());
                nameView.setText(data.getGoodsName());
                // The price is formatted with the resource string rmb_double_format.
                priceView.setText(String.format(activity.getString(R.string.rmb_double_format) , data.getGoodsPrice()));
                trialCountView.setText("体验名额：" + data.getProbationNumber());
                // The listener is set on every bind, so a recycled row opens the item it currently
                // shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the goods code at error level before opening the detail screen with
                        // it.
                        Log.e("data.getGoodsCode()",data.getGoodsCode());
                        HiQuTrialGoodsDetailActivity.start(data.getGoodsCode() , activity);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd call in onPause, both using the simple class name as the page
        // name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_trial_center,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_mine_trial) {
            // Viewing one's own trials needs a login; otherwise the login screen is shown instead,
            // and the tap counts as handled either way.
            if (BaseApplication.getLoginStatus()) {
                startActivity(new Intent(this, MineHiQuTrialGoodsActivity.class));
            }
            else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
