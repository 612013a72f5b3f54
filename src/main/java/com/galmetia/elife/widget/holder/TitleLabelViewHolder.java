package com.galmetia.elife.widget.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.model.HiQuUIItemModel;

/**
 * HiQu home row: a section title; the row's data is the title text.
 */
public class TitleLabelViewHolder extends BaseViewHolder<HiQuUIItemModel> {

    private TextView titleView;

    public TitleLabelViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.hiquTitleLabelTextView);
    }

    @Override
    public void bind(Activity activity, HiQuUIItemModel data) {
        titleView.setText(data.getData());
    }
}
