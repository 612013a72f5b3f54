/*
 * Displays the report held in TrialReportStore.report: its profile fields, six star ratings and
 * ordered text and image blocks, along with a pager of up to three goods pictures. initView finds
 * the views and creates the pager and content adapters. initData then creates a
 * ReportSubmitPresenter, requests goods details for the report's goods code, and fills the views
 * from the store, which depends on initView having already created contentAdapter. showGoodsPics
 * refills the pager from a goods detail model. The commit button opens a confirmation that either
 * submits or updates the report, and showSuccessDialog returns result code 2 and closes the
 * screen.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.data.TrialReportStore;
import com.galmetia.elife.presenter.activity.ReportSubmitPresenter;
import com.galmetia.elife.model.HiQuTrialGoodsDetailModel;
import com.galmetia.elife.model.HiQuTrialReportContentModel;
import com.galmetia.elife.widget.holder.BaseViewHolder;
import com.galmetia.elife.widget.RatingBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only preview of the report held in TrialReportStore.report, from which the user
 * submits it or goes back to edit it.
 */
public class HiQuTrialReportPreviewActivity extends BaseActivity {

    private ViewPager viewPager;

    private TabLayout tabLayout;

    private PagerAdapter pagerAdapter;

    private TextView goodsNameView;

    private TextView genderView;

    private TextView ageView;

    private TextView workView;

    private TextView relationshipView;

    private RatingBarLayout contourRatingBar;

    private RatingBarLayout technologyRatingBar;

    private RatingBarLayout operationRatingBar;

    private RatingBarLayout comfortRatingBar;

    private RatingBarLayout smellRatingBar;

    private RatingBarLayout serveRatingBar;

    private Button commitButton;

    private RecyclerView contentList;

    private ContentAdapter contentAdapter;

    /**
     * Backs ImagePagerAdapter, whose page count is this list's size, so every change to it must be
     * followed by notifyDataSetChanged, as showGoodsPics does.
     */
    private List<String> picUrls = new ArrayList<>();

    /**
     * Backs ContentAdapter; bindReportInfo refills it in place from the stored report.
     */
    private List<HiQuTrialReportContentModel> contents = new ArrayList<>();

    private ReportSubmitPresenter reportPresenter;

    private View inflateItem(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context)
                             .inflate(layoutId, parent, false);
    }

    private void showSubmitDialog() {
        // Decided when the dialog opens: an empty or null report id makes confirming call
        // submitReport, and any other id makes it call updateReport.
        final boolean isNewReport = TextUtils.isEmpty(TrialReportStore.report.getReportId());
        new AlertDialog.Builder(this)
            .setMessage("提交试用报告")
            .setPositiveButton("确定", (dialog, which) -> {
                if(isNewReport) {
                    reportPresenter.submitReport(TrialReportStore.report);
                } else {
                    reportPresenter.updateReport(TrialReportStore.report);
                }
            })
            .setNegativeButton("取消", null)
            .create()
            .show();
    }

    private void bindReportInfo() {
        goodsNameView.setText(TrialReportStore.report.getOneWord());
        // Sex 0 maps to the female label and every other value to the male label. In the same way,
        // relationship status 0 and 1 each have their own label, and any other value, such as 2 or
        // -1, falls to the married label.
        String genderStr = TrialReportStore.report.getSex() == 0 ? "性别：女" : "性别：男";
        genderView.setText(genderStr);
        ageView.setText("年龄：" + TrialReportStore.report.getAge());
        workView.setText("职业：" + TrialReportStore.report.getProfession());
        if(TrialReportStore.report.getRelationshipStatus() == 0) {
            relationshipView.setText("感情状态：单身");
        } else if(TrialReportStore.report.getRelationshipStatus() == 1) {
            relationshipView.setText("感情状态：恋爱");
        } else {
            relationshipView.setText("感情状态：已婚");
        }

        contourRatingBar.setRating(TrialReportStore.report.getGoodsContourScore());
        technologyRatingBar.setRating(TrialReportStore.report.getGoodsDetailScore());
        operationRatingBar.setRating(TrialReportStore.report.getGoodsOperationScore());
        comfortRatingBar.setRating(TrialReportStore.report.getGoodsComfortScore());
        smellRatingBar.setRating(TrialReportStore.report.getGoodsSmellScore());
        serveRatingBar.setRating(TrialReportStore.report.getGoodsServeScore());

        // Copies the stored content blocks into a separate list, so later changes to the stored
        // report do not appear until bindReportInfo runs again.
        contents.clear();
        contents.addAll(TrialReportStore.report.getReportContent());
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps picture URLs 1 to 3 in that order and skips empty or null ones. A detail with only
     * URLs 1 and 3 set yields two pages, URL 1 then URL 3, and a detail with none yields an empty
     * pager and no tabs.
     */
    public void showGoodsPics(HiQuTrialGoodsDetailModel goodsDetail) {
        picUrls.clear();
        if(!TextUtils.isEmpty(goodsDetail.getGoodsPicUrl1())) {
            picUrls.add(goodsDetail.getGoodsPicUrl1());
        }
        if(!TextUtils.isEmpty(goodsDetail.getGoodsPicUrl2())) {
            picUrls.add(goodsDetail.getGoodsPicUrl2());
        }
        if(!TextUtils.isEmpty(goodsDetail.getGoodsPicUrl3())) {
            picUrls.add(goodsDetail.getGoodsPicUrl3());
        }

        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hi_qu_trial_report_preview);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        goodsNameView = (TextView) findViewById(R.id.goodsNameTextView);
        genderView = (TextView) findViewById(R.id.genderTextView);
        ageView = (TextView) findViewById(R.id.ageTextView);
        workView = (TextView) findViewById(R.id.workTextView);
        relationshipView = (TextView) findViewById(R.id.relationshipTextView);
        contourRatingBar = (RatingBarLayout) findViewById(R.id.contourRatingBar);
        technologyRatingBar = (RatingBarLayout) findViewById(R.id.technologyRatingBar);
        operationRatingBar = (RatingBarLayout) findViewById(R.id.operationRatingBar);
        comfortRatingBar = (RatingBarLayout) findViewById(R.id.comfortRatingBar);
        smellRatingBar = (RatingBarLayout) findViewById(R.id.smellRatingBar);
        serveRatingBar = (RatingBarLayout) findViewById(R.id.serveRatingBar);
        commitButton = (Button) findViewById(R.id.commitButton);
        contentList = (RecyclerView) findViewById(R.id.contentRecyclerView);
        contentList.setLayoutManager(new LinearLayoutManager(this));
        // A fixed size tells RecyclerView that content changes do not resize it, and turning off
        // nested scrolling stops it from passing nested scroll events to its parent.
        contentList.setHasFixedSize(true);
        contentList.setNestedScrollingEnabled(false);

        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        contentAdapter = new ContentAdapter();
        contentList.setAdapter(contentAdapter);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Linking the tabs to the pager creates one tab per picture page, in fixed mode, and
        // rebuilds the tabs whenever the pager adapter reports a change.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListener() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubmitDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter has to exist before the commit button is used, because the confirm button
        // in showSubmitDialog calls it.
        reportPresenter = new ReportSubmitPresenter(this);
        reportPresenter.loadGoodsDetail(TrialReportStore.report.getGoodsCode());

        bindReportInfo();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trial_report_preview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Editing again just finishes this screen; TrialReportStore.report is left unchanged here.
        if(item.getItemId() == R.id.action_report_edit_again) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private class ImagePagerAdapter extends PagerAdapter {
        @Override public int getCount() {
            return picUrls.size();
        }

        /**
         * Each page view serves as its own key object, which is why isViewFromObject compares the
         * view with the key and destroyItem casts the key back to a View to remove it.
         */
        @Override public Object instantiateItem(ViewGroup container, int position) {
            GlideImageView picView = (GlideImageView) LayoutInflater.from(HiQuTrialReportPreviewActivity.this)
                    .inflate(R.layout.item_goods_pager, container, false);
            picView.setImageUrl(picUrls.get(position));
            container.addView(picView);
            return picView;
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class ContentAdapter extends RecyclerView.Adapter<BaseViewHolder<HiQuTrialReportContentModel>> {
        public ContentAdapter() {}

        // view type 2: image content, 1: text content
        @Override
        public int getItemViewType(int position) {
            final HiQuTrialReportContentModel reportContent = contents.get(position);
            // Any type other than "image" is treated as text.
            return (reportContent.getType().equals("image")) ? 2 : 1;
        }

        @Override
        public BaseViewHolder<HiQuTrialReportContentModel> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 2 gets a text holder; the image holder requires the image
            // layout's root to be a GlideImageView, because it casts itemView directly.
            if (viewType == 2) {
                return new ImageContentHolder(inflateItem(parent.getContext(),
                    R.layout.item_hiqu_report_content_image,
                    parent));
            } else {
                return new TextContentHolder(inflateItem(parent.getContext(),
                    R.layout.item_hiqu_report_content_text,
                    parent));
            }
        }

        @Override public void onBindViewHolder(BaseViewHolder<HiQuTrialReportContentModel> holder, int position) {
            holder.bind(HiQuTrialReportPreviewActivity.this, contents.get(position));
        }

        @Override public int getItemCount() {
            return contents.size();
        }
    }

    private class TextContentHolder extends BaseViewHolder<HiQuTrialReportContentModel> {

        private TextView textView;

        TextContentHolder(View itemView) {
            super(itemView);
            // The whole item layout is cast to TextView, so the text layout's root must be a
            // TextView.
            textView = (TextView) itemView;
        }

        @Override
        public void bind(final Activity activity, final HiQuTrialReportContentModel data) {
            // Both branches set visibility because holders are recycled. Without the VISIBLE
            // branch, a row that once held empty text would stay hidden when reused for non-empty
            // text.
            if (TextUtils.isEmpty(data.getData())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(data.getData());
            }
        }
    }

    private class ImageContentHolder extends BaseViewHolder<HiQuTrialReportContentModel> {

        private GlideImageView imageView;

        ImageContentHolder(View itemView) {
            super(itemView);
            imageView = (GlideImageView) itemView;
        }

        @Override
        public void bind(Activity activity, final HiQuTrialReportContentModel data) {
            // Turns on circle cropping and a fixed 750 by 750 request size before loading the
            // image URL from the content's data.
            imageView.circleCrop();
            imageView.overrideSize(750, 750);
            imageView.setImageUrl(data.getData());
        }
    }

    /**
     * The dialog is not cancelable, so it can only be left through its button, which sets result
     * code 2 with an empty intent and finishes the activity.
     */
    public void showSuccessDialog() {
        new AlertDialog.Builder(this)
            .setMessage("试用报告提交成功！")
            .setCancelable(false)
            .setPositiveButton("确定", (dialog, which) -> {
                Intent intent = new Intent();
                setResult(2, intent);
                finish();
            })
            .create()
            .show();
    }
}
