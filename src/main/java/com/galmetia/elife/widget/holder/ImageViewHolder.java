/*
 * Parses the row's JSON into a BannerItemModel, loads its image URL into the row view, and on tap
 * hands its link URL to ActivityNavigator.
 */
package com.galmetia.elife.widget.holder;

import android.app.Activity;
import android.view.View;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.model.BannerItemModel;
import com.galmetia.elife.util.ActivityNavigator;
import com.google.gson.Gson;

import com.galmetia.elife.model.HiQuUIItemModel;

/**
 * HiQu home row: one picture (data: imageUrl, linkUrl); a tap opens its link.
 */
public class ImageViewHolder extends BaseViewHolder<HiQuUIItemModel> {

    private GlideImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        // The cast requires the inflated row's root to be the GlideImageView itself; any other
        // root layout fails here with a ClassCastException.
        imageView = (GlideImageView) itemView;
    }

    @Override
    public void bind(final Activity activity, HiQuUIItemModel data) {
        final BannerItemModel image = new Gson().fromJson(data.getData(), BannerItemModel.class);
        imageView.setImageUrl(image.getImageUrl());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openLink(activity, image.getLinkUrl());
            }
        });
    }
}
