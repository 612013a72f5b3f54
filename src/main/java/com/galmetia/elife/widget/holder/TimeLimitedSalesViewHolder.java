/*
 * Shows a sale's goods as icon views along with a countdown driven by tick, which reposts itself
 * on the countdown view each second. bind turns the server's end time into a local deadline,
 * cancels any pending tick and starts a fresh one, so a recycled holder runs one countdown at a
 * time. When the deadline passes, tick clears the text, calls the listener if one is set, and
 * stops.
 */
package com.galmetia.elife.widget.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.model.HiQuUIItemModel;
import com.galmetia.elife.model.UITimeLimitedSalesItemModel;
import com.galmetia.elife.model.UITimeLimitedSalesModel;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * HiQu home row: the time-limited sale with a countdown to its end (measured from the server's
 * time); when the sale is over the listener reloads the feed.
 */
public class TimeLimitedSalesViewHolder extends BaseViewHolder<HiQuUIItemModel> {

    public interface TimeLimitedSalesListener {
        void onReload();
    }

    private TextView countdownView;
    private LinearLayout goodsContainer;
    private TimeLimitedSalesListener listener;
    private long endsAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Integer division floors the remainder to whole seconds. For 3,725,400 ms left this
            // gives 3725 s, shown as 01:02:05 (3725/3600 = 1, 3725/60%60 = 2, 3725%60 = 5).
            long left = (endsAt - System.currentTimeMillis()) / 1000;
            if (left <= 0) {
                countdownView.setText("");
                if (listener != null) {
                    listener.onReload();
                }
                return;
            }
            countdownView.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
            // Posting through the view runs the next tick on the UI thread. Only removeCallbacks
            // in bind or reaching zero stops the chain.
            countdownView.postDelayed(this, 1000);
        }
    };

    public TimeLimitedSalesViewHolder(View itemView) {
        super(itemView);
        countdownView = (TextView) itemView.findViewById(R.id.hiquCountdownTextView);
        goodsContainer = (LinearLayout) itemView.findViewById(R.id.hiquOnePlusNContainer);
    }

    public void setTimeLimitedSalesListener(TimeLimitedSalesListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(final Activity activity, HiQuUIItemModel data) {
        UITimeLimitedSalesModel sale = new Gson().fromJson(data.getData(), UITimeLimitedSalesModel.class);
        // Without a server time, the local clock is used, so the span becomes end time minus this
        // device's now.
        long serverNow = sale.getCurrentTime() == null ? System.currentTimeMillis() : sale.getCurrentTime();
        // Only the server-side span is used, so device clock skew does not matter. For example,
        // server now 1,000,000 and end 1,600,000 put the deadline 600,000 ms after local now.
        endsAt = System.currentTimeMillis() + (sale.getBuyEndTime() == null ? 0 : sale.getBuyEndTime() - serverNow);
        // Stops a countdown still running from an earlier bind of this recycled holder before a
        // new one starts.
        countdownView.removeCallbacks(tick);
        // With no end time, no tick is started and the countdown text stays empty.
        if (sale.getBuyEndTime() != null) {
            tick.run();
        } else {
            countdownView.setText("");
        }
        goodsContainer.removeAllViews();
        for (final UITimeLimitedSalesItemModel goods : sale.getGoodsList()) {
            View goodsView = LayoutInflater.from(activity).inflate(R.layout.item_hi_qu_icon, goodsContainer, false);
            ((GlideImageView) goodsView.findViewById(R.id.hiquIconImageView)).setImageUrl(goods.getGoodsThumbnailUrl());
            ((TextView) goodsView.findViewById(R.id.hiquIconTextView)).setText(
                    String.format(activity.getString(R.string.rmb_double_format), goods.getGoodsPrice()));
            goodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.start(ApiUrls.GOODS_DETAIL_URL + goods.getGoodsCode(), activity);
                }
            });
            goodsContainer.addView(goodsView);
        }
    }
}
