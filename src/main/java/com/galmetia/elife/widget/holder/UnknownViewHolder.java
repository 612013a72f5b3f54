package com.galmetia.elife.widget.holder;

import android.app.Activity;
import android.view.View;

import com.galmetia.elife.model.HiQuUIItemModel;

/**
 * HiQu home row of a view type this version does not know: shows nothing.
 */
public class UnknownViewHolder extends BaseViewHolder<HiQuUIItemModel> {

    public UnknownViewHolder(View itemView) {
        super(itemView);
    }
}
