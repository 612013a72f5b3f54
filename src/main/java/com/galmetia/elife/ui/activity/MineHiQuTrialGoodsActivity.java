/*
 * Shows the signed-in user's trial-goods applications as a list, with each row's status, colour
 * and buttons driven by the item's application and report states. The presenter is created in
 * initListener and asked to load on every onResume, so onResume relies on initListener having run
 * first. Loaded items arrive through setGoods, which refills the shared list, switches between the
 * list and the empty message, and triggers a full rebind. The inner adapter reads that same list
 * and wires row clicks to the goods detail, report edit, report view or fail-reason dialog.
 */
package com.galmetia.elife.ui.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.presenter.activity.TrialGoodsPresenter2;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.HiQuTrialGoodsApplyItemModel;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MineHiQuTrialGoodsActivity extends BaseActivity {

    /**
     * Owned by the activity and read by the adapter; setGoods clears and refills this one instance
     * instead of replacing it, so the adapter never holds a stale reference.
     */
    private List<HiQuTrialGoodsApplyItemModel> goodsList = new ArrayList<>();
    private RecyclerView trialRv;
    private TrialGoodsPresenter2 trialPresenter;
    private TextView emptyTv;


    /**
     * Copies the given items into the shared list; an empty result hides the RecyclerView and
     * shows emptyTv instead, and any non-empty result does the reverse.
     */
    public void setGoods(List<HiQuTrialGoodsApplyItemModel> goodsList) {
        this.goodsList.clear();
        this.goodsList.addAll(goodsList);

        if (this.goodsList.size() > 0){
            trialRv.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
        }else {
            trialRv.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
        }

        // A full rebind is used because the whole list content may have changed.
        trialRv.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_mine_hiqu_trial_goods);
        emptyTv = (TextView) findViewById(R.id.emptyTv);
        trialRv = (RecyclerView) findViewById(R.id.mineTrialRv);
        trialRv.setLayoutManager(new LinearLayoutManager(this));
        // The offset goes between rows, not above the list: with three items only the second and
        // third get the top margin.
        trialRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Top spacing for every item except the first one
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);
                }
            }
        });
        trialRv.setAdapter(new TrialGoodsAdapter());

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Must exist before onResume, which calls loadTrialGoods on it.
        trialPresenter = new TrialGoodsPresenter2(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        // Reloading on each resume lets status changes made on screens opened from this list show
        // up when the user comes back.
        trialPresenter.loadTrialGoods();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    private class TrialGoodsAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mine_hiqu_goods_trial, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final GoodsViewHolder holder = (GoodsViewHolder) viewHolder;
            // The item is captured as final so the click listeners below can use it after binding.
            final HiQuTrialGoodsApplyItemModel item = goodsList.get(viewHolder.getAdapterPosition());

            holder.goodsIv.setImageUrl(item.getGoodsThumbnailUrl());

            holder.nameTv.setText(item.getGoodsName());

            // Strike-through is set on the view's paint, so the price is always shown struck out,
            // recycled row or not.
            holder.priceTv.getPaint().setAntiAlias(true);
            holder.priceTv.getPaint().setStrikeThruText(true);
            holder.priceTv.setText("¥"+String.format(getString(R.string.double_format), item.getGoodsPrice()));

            // A new formatter is built per bind, e.g. a creation time renders as "yyyy-MM-dd
            // HH:mm".
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.dateTv.setText("申请时间："+formatter.format(item.getGmtCreate()));

            // Status 0 means the application failed, 1 approved (then split by reportStatus), 2
            // awaiting review, and any other value falls back to a failure message.
            String status = "";
            if (item.getStatus() == 0){
                status = "申请失败，请再接再厉！";
                // Every branch sets both buttons' visibility because holders are recycled;
                // skipping it would leave buttons from an earlier row visible.
                holder.commitBtn.setVisibility(View.GONE);
                holder.failReasonBtn.setVisibility(View.GONE);
                holder.statusTv.setTextColor(Color.parseColor("#999999"));
            }else if (item.getStatus() == 1){
                if (item.getReportStatus() == 0){
                    status = "恭喜您，申请成功！";
                    holder.statusTv.setTextColor(Color.parseColor("#6DCE6F"));
                    holder.commitBtn.setVisibility(View.VISIBLE);
                    holder.failReasonBtn.setVisibility(View.GONE);
                    holder.commitBtn.setText("提交报告");
                    // Listeners are replaced on each bind, so a recycled button acts for its
                    // current item only.
                    holder.commitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty report id is passed for a new report, whereas the
                            // rejected-report branch passes the existing id for editing.
                            HiQuTrialReportEditActivity.start(item.getGoodsCode(), "", MineHiQuTrialGoodsActivity.this);
                        }
                    });
                }else if (item.getReportStatus() == 1){
                    status = "试用报告审核中！";
                    holder.statusTv.setTextColor(Color.parseColor("#6DCE6F"));
                    holder.commitBtn.setVisibility(View.VISIBLE);
                    holder.failReasonBtn.setVisibility(View.GONE);
                    holder.commitBtn.setText("查看报告");
                    holder.commitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HiQuTrialReportActivity.start(item.getReportId(),MineHiQuTrialGoodsActivity.this);
                        }
                    });

                }else if (item.getReportStatus() == 2){
                    status = "恭喜您，试用报告审核通过！";
                    holder.statusTv.setTextColor(Color.parseColor("#999999"));
                    holder.commitBtn.setVisibility(View.VISIBLE);
                    holder.failReasonBtn.setVisibility(View.GONE);
                    holder.commitBtn.setText("查看报告");
                    holder.commitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HiQuTrialReportActivity.start(item.getReportId(),MineHiQuTrialGoodsActivity.this);
                        }
                    });

                }else {
                    // Any reportStatus other than 0, 1 or 2 is treated as a rejected report and is
                    // the only case showing both buttons.
                    status = "报告审核未通过！";
                    holder.statusTv.setTextColor(Color.parseColor("#FF5555"));
                    holder.commitBtn.setVisibility(View.VISIBLE);
                    holder.failReasonBtn.setVisibility(View.VISIBLE);
                    holder.failReasonBtn.setText("查看原因");
                    holder.commitBtn.setText("修改报告");
                    // The fail-reason button only gets a listener here; in every other branch it
                    // is hidden.
                    holder.failReasonBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showFailReason(item.getFailReason());
                        }
                    });
                    holder.commitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 编辑试用报告
                            HiQuTrialReportEditActivity.start(item.getGoodsCode(), item.getReportId(), MineHiQuTrialGoodsActivity.this);
                        }
                    });
                }

            }else if (item.getStatus() == 2){
                status = "申请审核中，请耐心等待！";
                holder.commitBtn.setVisibility(View.GONE);
                holder.failReasonBtn.setVisibility(View.GONE);
                holder.statusTv.setTextColor(Color.parseColor("#999999"));
            }else {
                // Reached for any status value other than 0, 1 or 2.
                status = "申请失败，再接再厉！";
                holder.commitBtn.setVisibility(View.GONE);
                holder.failReasonBtn.setVisibility(View.GONE);
                holder.statusTv.setTextColor(Color.parseColor("#999999"));
            }
            holder.statusTv.setText(status);

            // The whole row opens the goods detail regardless of status.
            holder.rootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HiQuTrialGoodsDetailActivity.start(item.getGoodsCode(), MineHiQuTrialGoodsActivity.this);
                }
            });
        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }

        /**
         * Looks up each child view once when the row is inflated, so binding does no findViewById
         * calls.
         */
        private class GoodsViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout rootLl;
            private GlideImageView goodsIv;
            private TextView nameTv;
            private TextView priceTv;
            private TextView dateTv;
            private TextView statusTv;
            private Button  commitBtn;
            private Button failReasonBtn;

            public GoodsViewHolder(View itemView) {
                super(itemView);
                rootLl = (LinearLayout) itemView.findViewById(R.id.rootLl);
                goodsIv = (GlideImageView) itemView.findViewById(R.id.goodsIv);
                commitBtn = (Button) itemView.findViewById(R.id.commitBtn);
                failReasonBtn = (Button) itemView.findViewById(R.id.failReasonBtn);
                dateTv = (TextView) itemView.findViewById(R.id.dateTv);
                statusTv = (TextView) itemView.findViewById(R.id.statusTv);
                priceTv = (TextView) itemView.findViewById(R.id.priceTv);
                nameTv = (TextView) itemView.findViewById(R.id.nameTv);

            }
        }

        /**
         * Shows nothing when the reason is null or empty; otherwise a dialog whose single button
         * just dismisses it.
         */
        private void showFailReason(String reason){
            if (!TextUtils.isEmpty(reason)){
                AlertDialog dialog = new AlertDialog.Builder(MineHiQuTrialGoodsActivity.this).setMessage(reason).setNegativeButton("确定", null).create();
                dialog.show();
            }
        }
    }

}
