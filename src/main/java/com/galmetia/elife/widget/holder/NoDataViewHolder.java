package com.galmetia.elife.widget.holder;

import android.app.Activity;
import android.view.View;

import com.galmetia.elife.model.HiQuUIItemModel;

/**
 * HiQu home row shown when the feed is empty.
 */
public class NoDataViewHolder extends BaseViewHolder<HiQuUIItemModel> {

    public NoDataViewHolder(View itemView) {
        super(itemView);
    }
}
