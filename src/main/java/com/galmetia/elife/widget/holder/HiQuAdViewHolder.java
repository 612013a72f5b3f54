/*
 * Fills the row's LinearLayout with one inflated icon view per advert parsed from the row's JSON
 * array, in array order, after clearing the container. Each icon shows the category image and
 * name. A tap routes on the advert's link: a missing link opens the category's goods list,
 * otherwise ActivityNavigator opens the link.
 */
package com.galmetia.elife.widget.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.model.HiQuUIItemModel;
import com.galmetia.elife.model.UIHiQuAdItemModel;
import com.galmetia.elife.ui.activity.HiQuLabelGoodsListActivity;
import com.galmetia.elife.util.ActivityNavigator;
import com.google.gson.Gson;

/**
 * HiQu home row: category adverts (data: a list of them); a tap opens the advert's link, or the
 * goods of its category when it has no link.
 */
public class HiQuAdViewHolder extends BaseViewHolder<HiQuUIItemModel> {

    private LinearLayout container;

    public HiQuAdViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView;
    }

    @Override
    public void bind(final Activity activity, HiQuUIItemModel data) {
        // Without this clear, a recycled row would keep its old adverts under the new ones. An
        // empty array leaves the row with no children.
        container.removeAllViews();
        for (final UIHiQuAdItemModel ad : new Gson().fromJson(data.getData(), UIHiQuAdItemModel[].class)) {
            // Passing false for attachToRoot gives the child layout params from the container but
            // leaves the actual adding to addView below.
            View adView = LayoutInflater.from(activity).inflate(R.layout.item_hi_qu_icon, container, false);
            ((GlideImageView) adView.findViewById(R.id.hiquIconImageView)).setImageUrl(ad.getCategoryImg());
            ((TextView) adView.findViewById(R.id.hiquIconTextView)).setText(ad.getCategoryName());
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TextUtils.isEmpty treats null and "" alike, so both lead to the category
                    // goods list.
                    if (TextUtils.isEmpty(ad.getLinkUrl())) {
                        // The category code is passed as a string, so a code of 12 is sent as
                        // "12", along with the category name used as the title.
                        HiQuLabelGoodsListActivity.start(activity, String.valueOf(ad.getCategoryCode()), ad.getCategoryName());
                    } else {
                        ActivityNavigator.openLink(activity, ad.getLinkUrl());
                    }
                }
            });
            container.addView(adView);
        }
    }
}
