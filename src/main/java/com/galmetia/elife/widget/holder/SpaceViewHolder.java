package com.galmetia.elife.widget.holder;

import android.app.Activity;
import android.view.View;

import com.galmetia.elife.model.HiQuUIItemModel;

/**
 * HiQu home row: a blank gap between sections.
 */
public class SpaceViewHolder extends BaseViewHolder<HiQuUIItemModel> {

    public SpaceViewHolder(View itemView) {
        super(itemView);
    }
}
