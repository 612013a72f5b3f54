/*
 * Shows the trial reports for one goods code in a vertical list, with an empty-state text when
 * there are none. initView reads the goods code and connects the RecyclerView to an inner adapter
 * that reads the shared reports field. initData then creates a ReportListPresenter for this
 * activity and asks it to load reports for that code. showReports replaces the field's contents
 * and refreshes the adapter, and tapping a row opens HiQuTrialReportActivity with that report's
 * id. Page start and end events go to MobclickAgent on resume and pause, under the same class
 * name.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.presenter.activity.ReportListPresenter;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.ReportItemModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HiQuTrialReportListActivity extends BaseActivity{

    private ReportListPresenter reportPresenter;

    private RecyclerView reportList;

    /**
     * ReportAdapter reads this list directly. It is only cleared and refilled in place and never
     * reassigned, so the adapter always sees the current contents.
     */
    private List<ReportItemModel> reports = new ArrayList<>();

    private String goodsCode;

    private TextView emptyView;

    /**
     * The "goods_code" key must match the one read in initView.
     */
    public static void start(Activity activity, String goodsCode) {
        Intent intent = new Intent(activity, HiQuTrialReportListActivity.class);
        intent.putExtra("goods_code", goodsCode);
        activity.startActivity(intent);
    }

    /**
     * Copies the given list into reports instead of keeping a reference to it, then chooses by
     * size: zero items hides the RecyclerView and shows emptyView, and one or more does the
     * reverse. It uses reportList, emptyView and the adapter, so initView must have run first.
     */
    public void showReports(List<ReportItemModel> reportModel) {
        reports.clear();
        reports.addAll(reportModel);

        if (reports.size() > 0) {
            reportList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            reportList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        reportList.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hiqu_goods_trial_report_list);

        emptyView = (TextView)findViewById(R.id.emptyTv);

        goodsCode = getIntent().getStringExtra("goods_code");

        reportList = (RecyclerView) findViewById(R.id.reportRv);
        reportList.setLayoutManager(new LinearLayoutManager(this));
        reportList.setAdapter(new ReportAdapter());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        reportPresenter = new ReportListPresenter(this);
        reportPresenter.loadReports(goodsCode);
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

    private class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {

        @Override
        public void onBindViewHolder(ReportViewHolder holder, int position) {
            // Reads the holder's current adapter position. Each bind installs a new click listener
            // that captures item, so a recycled row opens the report most recently bound to it
            // rather than an earlier one.
            final ReportItemModel item = reports.get(holder.getAdapterPosition());
            holder.avatarView.setImageUrl(item.getUserAvatar());
            holder.usernameView.setText(item.getUserPhone());
            holder.commentView.setText(item.getOneWord());

            holder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HiQuTrialReportActivity.start(item.getReportId(),
                            HiQuTrialReportListActivity.this);
                }
            });
        }

        @Override
        public int getItemCount() {
            return reports.size();
        }

        @Override
        public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReportViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_trial_report, parent, false));
        }

        private class ReportViewHolder extends RecyclerView.ViewHolder {

            private GlideImageView avatarView;

            private RelativeLayout containerView;

            private TextView commentView;

            private TextView usernameView;

            public ReportViewHolder(View itemView) {
                super(itemView);
                containerView = (RelativeLayout) itemView.findViewById(R.id.container);
                avatarView = (GlideImageView) itemView.findViewById(R.id.avatarIv);
                commentView = (TextView) itemView.findViewById(R.id.commentTv);
                usernameView = (TextView) itemView.findViewById(R.id.usernameTv);
            }
        }
    }
}
