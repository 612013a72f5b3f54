/*
 * Unwraps the row's JSON as a MarketingIconsListModel and inflates one icon view per entry of its
 * list into the row's LinearLayout, in list order, after clearing it. Each icon shows its image
 * and title, and a tap passes that icon's own link to ActivityNavigator.
 */
package com.galmetia.elife.widget.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.model.HiQuUIItemModel;
import com.galmetia.elife.model.MarketingIconsItemModel;
import com.galmetia.elife.model.MarketingIconsListModel;
import com.galmetia.elife.util.ActivityNavigator;
import com.google.gson.Gson;

/**
 * HiQu home row: a line of navigation icons (data: an icon list); a tap opens the icon's link.
 */
public class NavigationViewHolder extends BaseViewHolder<HiQuUIItemModel> {

    private LinearLayout container;

    public NavigationViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView;
    }

    @Override
    public void bind(final Activity activity, HiQuUIItemModel data) {
        // The holder is reused for other rows of this type; without this clear, icons from earlier
        // binds would accumulate.
        container.removeAllViews();
        for (final MarketingIconsItemModel icon : new Gson().fromJson(data.getData(), MarketingIconsListModel.class).getList()) {
            View iconView = LayoutInflater.from(activity).inflate(R.layout.item_hi_qu_icon, container, false);
            ((GlideImageView) iconView.findViewById(R.id.hiquIconImageView)).setImageUrl(icon.getImageUrl());
            ((TextView) iconView.findViewById(R.id.hiquIconTextView)).setText(icon.getTitle());
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each loop iteration has its own final icon, so every view opens its own link
                    // rather than the last icon's link.
                    ActivityNavigator.openLink(activity, icon.getLinkUrl());
                }
            });
            container.addView(iconView);
        }
    }
}
