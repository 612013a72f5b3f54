/*
 * Shows one trial report, keyed by a report id taken from the launching intent. initView binds the
 * views and attaches a picture pager over pictureUrls and a content list over contents. initData
 * creates the report presenter and requests the report by id. showReport refills both lists from
 * the model, sets the profile texts and six ratings, then notifies both adapters. The content list
 * mixes text rows and image rows, chosen per item by its type string.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.HiQuTrialReportContentModel;
import com.galmetia.elife.model.HiQuTrialReportModel;
import com.galmetia.elife.mvp.presenter.ReportPresenter;
import com.galmetia.elife.widget.RatingBarLayout;
import com.galmetia.elife.widget.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HiQuTrialReportActivity extends BaseActivity {

    private String reportId;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private PagerAdapter pagerAdapter;
    private TextView goodsNameTextView;
    private TextView genderTextView;
    private TextView ageTextView;
    private TextView workTextView;
    private TextView relationshipTextView;
    private RatingBarLayout contourRatingBar;
    private RatingBarLayout technologyRatingBar;
    private RatingBarLayout operationRatingBar;
    private RatingBarLayout comfortRatingBar;
    private RatingBarLayout smellRatingBar;
    private RatingBarLayout serveRatingBar;
    private RecyclerView contentRecyclerView;
    private ContentAdapter contentAdapter;
    private ReportPresenter presenter;
    private List<String> pictureUrls = new ArrayList<>();
    private List<HiQuTrialReportContentModel> contents = new ArrayList<>();

    /**
     * Stores the id under "reportId", the same key initView reads back.
     */
    public static void start(String reportId, Activity activity) {
        Intent intent = new Intent(activity, HiQuTrialReportActivity.class);
        intent.putExtra("reportId", reportId);
        activity.startActivity(intent);
    }

    /**
     * Inflates without attaching to the parent, leaving attachment to the RecyclerView.
     */
    private View inflateItem(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /**
     * The picture list keeps only non-empty URLs of three slots, so the pager shows zero to three
     * pages.
     */
    public void showReport(HiQuTrialReportModel model) {
        pictureUrls.clear();
        if (!TextUtils.isEmpty(model.getGoodsPicUrl1())) {
            pictureUrls.add(model.getGoodsPicUrl1());
        }
        if (!TextUtils.isEmpty(model.getGoodsPicUrl2())) {
            pictureUrls.add(model.getGoodsPicUrl2());
        }
        if (!TextUtils.isEmpty(model.getGoodsPicUrl3())) {
            pictureUrls.add(model.getGoodsPicUrl3());
        }
        pagerAdapter.notifyDataSetChanged();
        goodsNameTextView.setText(model.getOneWord());
        // Sex 0 selects the first label; every other value selects the second.
        String sex = model.getSex() == 0 ? "性别：女" : "性别：男";
        genderTextView.setText(sex);
        ageTextView.setText("年龄：" + model.getAge());
        workTextView.setText("职业：" + model.getProfession());
        // Status 0 and 1 pick their own labels; any other value, including unknown ones, falls
        // through to the last label.
        if (model.getRelationshipStatus() == 0) {
            relationshipTextView.setText("感情状态：单身");
        } else if (model.getRelationshipStatus() == 1) {
            relationshipTextView.setText("感情状态：恋爱");
        } else {
            relationshipTextView.setText("感情状态：已婚");
        }

        contourRatingBar.setRating(model.getGoodsContourScore());
        technologyRatingBar.setRating(model.getGoodsDetailScore());
        operationRatingBar.setRating(model.getGoodsOperationScore());
        comfortRatingBar.setRating(model.getGoodsComfortScore());
        smellRatingBar.setRating(model.getGoodsSmellScore());
        serveRatingBar.setRating(model.getGoodsServeScore());

        // Content items are replaced, not appended, before the adapter is notified.
        contents.clear();
        contents.addAll(model.getReportContent());
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hi_qu_trial_report);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        goodsNameTextView = (TextView) findViewById(R.id.goodsNameTextView);
        genderTextView = (TextView) findViewById(R.id.genderTextView);
        ageTextView = (TextView) findViewById(R.id.ageTextView);
        workTextView = (TextView) findViewById(R.id.workTextView);
        relationshipTextView = (TextView) findViewById(R.id.relationshipTextView);
        contourRatingBar = (RatingBarLayout) findViewById(R.id.contourRatingBar);
        technologyRatingBar = (RatingBarLayout) findViewById(R.id.technologyRatingBar);
        operationRatingBar = (RatingBarLayout) findViewById(R.id.operationRatingBar);
        comfortRatingBar = (RatingBarLayout) findViewById(R.id.comfortRatingBar);
        smellRatingBar = (RatingBarLayout) findViewById(R.id.smellRatingBar);
        serveRatingBar = (RatingBarLayout) findViewById(R.id.serveRatingBar);
        contentRecyclerView = (RecyclerView) findViewById(R.id.contentRecyclerView);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The content list scrolls as part of its parent instead of through its own nested
        // scrolling.
        contentRecyclerView.setHasFixedSize(true);
        contentRecyclerView.setNestedScrollingEnabled(false);

        pagerAdapter = new PictureAdapter();
        viewPager.setAdapter(pagerAdapter);

        contentAdapter = new ContentAdapter();
        contentRecyclerView.setAdapter(contentAdapter);

        // getStringExtra gives null if the activity was started without the "reportId" extra.
        reportId = getIntent().getStringExtra("reportId");

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tabs are built from the picture pager's pages and act as a page indicator.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        presenter = new ReportPresenter(this);
        presenter.loadReport(reportId);
    }



    /**
     * Pager over pictureUrls, one inflated image view per page, with the page object being the
     * view itself.
     */
    private class PictureAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GlideImageView imageView = (GlideImageView) LayoutInflater.from(HiQuTrialReportActivity.this).inflate(R.layout.item_goods_pager, container, false);
            imageView.setImageUrl(pictureUrls.get(position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return pictureUrls.size();
        }
    }

    /**
     * Maps items of type "image" to view type 2 and builds an ImageContentHolder; every other type
     * maps to 1 and gets a TextContentHolder, so "text" and any unknown type both render as text.
     */
    private class ContentAdapter extends RecyclerView.Adapter {

        public BaseViewHolder<HiQuTrialReportContentModel> createHolder(ViewGroup parent, int viewType) {
            BaseViewHolder<HiQuTrialReportContentModel> baseHolder;
            if (viewType == 2) {
                baseHolder = new ImageContentHolder(inflateItem(parent.getContext(), R.layout.item_hiqu_report_content_image, parent));
            } else {
                baseHolder = new TextContentHolder(inflateItem(parent.getContext(), R.layout.item_hiqu_report_content_text, parent));
            }

            return baseHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder only ever returns BaseViewHolder subclasses for
            // this model.
            bindHolder((BaseViewHolder<HiQuTrialReportContentModel>) holder, position);
        }

        public void bindHolder(BaseViewHolder<HiQuTrialReportContentModel> holder, int position) {
            // Marking every bound holder non-recyclable keeps it out of the reuse pool, so rows
            // scrolled back into view get new holders.
            holder.setIsRecyclable(false);
            holder.bindData(HiQuTrialReportActivity.this, contents.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            return contents.get(position).getType().equals("image") ? 2 : 1;
        }

        @Override
        public int getItemCount() {
            return contents.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * The inflated text row's root must itself be a TextView for the constructor's cast.
     */
    private class TextContentHolder extends BaseViewHolder<HiQuTrialReportContentModel> {

        private TextView textView;

        TextContentHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }

        @Override
        public void bindData(Activity activity, HiQuTrialReportContentModel bean) {
            // An item with empty data hides its row instead of leaving a blank line.
            if (TextUtils.isEmpty(bean.getData())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(bean.getData());
            }
        }
    }

    /**
     * The inflated image row's root must itself be a GlideImageView; the item data is used as the
     * image URL.
     */
    private class ImageContentHolder extends BaseViewHolder<HiQuTrialReportContentModel> {

        private GlideImageView imageView;

        ImageContentHolder(View itemView) {
            super(itemView);
            imageView = (GlideImageView) itemView;
        }

        @Override
        public void bindData(Activity activity, HiQuTrialReportContentModel bean) {
            // load the image at its original size
            imageView.overrideSize(Integer.MIN_VALUE, Integer.MIN_VALUE);
            imageView.setImageUrl(bean.getData());
        }
    }
}
