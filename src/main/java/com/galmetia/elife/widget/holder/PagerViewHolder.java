/*
 * Gives the row's ViewPager an adapter, created once in the constructor, that reads the holder's
 * banners and activity fields, so bind only refills the list and notifies. Each page is a new
 * GlideImageView made for the banner at its position and removed in destroyItem. The activity used
 * on a tap is read at click time, so it is the one the latest bind passed.
 */
package com.galmetia.elife.widget.holder;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.model.BannerItemModel;
import com.galmetia.elife.model.BannerListModel;
import com.galmetia.elife.model.HiQuUIItemModel;
import com.galmetia.elife.util.ActivityNavigator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * HiQu home row: paged banners (data: a banner list); a tap opens the banner's link.
 */
public class PagerViewHolder extends BaseViewHolder<HiQuUIItemModel> {

    private ViewPager viewPager;
    /**
     * Shared with the adapter, whose page count is this list's size: three banners give three
     * pages, and zero banners give none.
     */
    private List<BannerItemModel> banners = new ArrayList<>();
    /**
     * Null until the first bind. It is only read when a page is tapped.
     */
    private Activity activity;

    public PagerViewHolder(View itemView) {
        super(itemView);
        viewPager = (ViewPager) itemView;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its view, which is what instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final BannerItemModel banner = banners.get(position);
                GlideImageView imageView = new GlideImageView(container.getContext());
                imageView.setImageUrl(banner.getImageUrl());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openLink(activity, banner.getLinkUrl());
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and rebuild every current page, so
                // new banners at the same positions show their new images.
                return POSITION_NONE;
            }
        });
    }

    @Override
    public void bind(Activity activity, HiQuUIItemModel data) {
        // Set before the notify below so that pages tapped after this bind open links with this
        // activity.
        this.activity = activity;
        banners.clear();
        banners.addAll(new Gson().fromJson(data.getData(), BannerListModel.class).getList());
        viewPager.getAdapter().notifyDataSetChanged();
    }
}
