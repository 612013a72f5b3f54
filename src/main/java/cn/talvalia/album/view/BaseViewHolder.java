package cn.talvalia.album.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row that binds one item of type T.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Activity context, T item);
}
