/*
 * Only the exact data string "end" hides the spinner and shows the no-more-data text. Any other
 * value, including null, shows the spinner and the wait text.
 */
package com.galmetia.elife.widget.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.model.HiQuUIItemModel;

/**
 * HiQu home footer: a spinner while more pages load (data "loading"), the end text otherwise.
 */
public class HiQuFooterViewHolder extends BaseViewHolder<HiQuUIItemModel> {

    private View progressBar;
    private TextView loadingText;

    public HiQuFooterViewHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.hiquCircularProgressBar);
        loadingText = (TextView) itemView.findViewById(R.id.hiquLoadingTextView);
    }

    @Override
    public void bind(Activity activity, HiQuUIItemModel data) {
        // Calling equals on the literal keeps a null data string from throwing.
        boolean end = "end".equals(data.getData());
        progressBar.setVisibility(end ? View.GONE : View.VISIBLE);
        loadingText.setText(end ? R.string.no_more_data : R.string.just_a_moment_please);
    }
}
