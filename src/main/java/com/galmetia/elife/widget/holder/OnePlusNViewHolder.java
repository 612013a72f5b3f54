/*
 * Parses the row's JSON into a UIOnePlusNModel. Its title and large image fill fixed views, and
 * tapping the image opens the model's link. Its item list becomes icon views in a separate
 * container, one per item in order, each with its own image, title and link.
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
import com.galmetia.elife.model.UIOnePlusNItemModel;
import com.galmetia.elife.model.UIOnePlusNModel;
import com.galmetia.elife.util.ActivityNavigator;
import com.google.gson.Gson;

/**
 * HiQu home row: one large picture beside N small entries, each opening its own link.
 */
public class OnePlusNViewHolder extends BaseViewHolder<HiQuUIItemModel> {

    private TextView titleView;
    private GlideImageView imageView;
    private LinearLayout itemContainer;

    public OnePlusNViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.hiquTitleLabelTextView);
        imageView = (GlideImageView) itemView.findViewById(R.id.hiquOnePlusNImageView);
        itemContainer = (LinearLayout) itemView.findViewById(R.id.hiquOnePlusNContainer);
    }

    @Override
    public void bind(final Activity activity, HiQuUIItemModel data) {
        final UIOnePlusNModel model = new Gson().fromJson(data.getData(), UIOnePlusNModel.class);
        titleView.setText(model.getTitle());
        imageView.setImageUrl(model.getImageUrl());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openLink(activity, model.getLinkUrl());
            }
        });
        // The clear comes before the null check so that a model without items does not keep the
        // icons of the row this holder showed last.
        itemContainer.removeAllViews();
        // A null item list leaves only the title and large image. An empty list loops zero times
        // and gives the same result.
        if (model.getItem() == null) {
            return;
        }
        for (final UIOnePlusNItemModel item : model.getItem()) {
            // This local itemView shadows the holder's itemView field inside the loop; it is a
            // single item's view.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_hi_qu_icon, itemContainer, false);
            ((GlideImageView) itemView.findViewById(R.id.hiquIconImageView)).setImageUrl(item.getItemImageUrl());
            ((TextView) itemView.findViewById(R.id.hiquIconTextView)).setText(item.getItemTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openLink(activity, item.getItemLinkUrl());
                }
            });
            itemContainer.addView(itemView);
        }
    }
}
