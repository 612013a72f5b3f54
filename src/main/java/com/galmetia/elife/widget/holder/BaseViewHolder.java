package com.galmetia.elife.widget.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the list rows that bind one item. Screens override either bind or bindData; bind hands
 * on to bindData, so both names reach the row's binding.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Activity activity, T data) {
        bindData(activity, data);
    }

    public void bindData(Activity activity, T data) {
    }

    /**
     * Rows of the two-column goods grid draw themselves as grid cells; other rows ignore it.
     */
    public void setGridStyle(boolean gridStyle) {
    }
}
