/*
 * Binds one goods cell. The row's data string is JSON that is parsed into a UIGridGoodsModel,
 * whose thumbnail, name and price fill the three views looked up once in the constructor.
 * setGridStyle sets equal padding on all four sides, or clears it. A tap opens WebViewActivity on
 * the detail URL made by appending the goods code.
 */
package com.galmetia.elife.widget.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.model.UIGridGoodsModel;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.google.gson.Gson;

import com.galmetia.elife.model.HiQuUIItemModel;

/**
 * HiQu home row: one goods cell of the two-column grid; a tap opens the goods page.
 */
public class GridGoodsViewHolder extends BaseViewHolder<HiQuUIItemModel> {

    private GlideImageView imageView;
    private TextView nameText;
    private TextView priceText;

    public GridGoodsViewHolder(View itemView) {
        super(itemView);
        imageView = (GlideImageView) itemView.findViewById(R.id.goodsImageView);
        nameText = (TextView) itemView.findViewById(R.id.goodsNameTextView);
        priceText = (TextView) itemView.findViewById(R.id.goodsPriceTextView);
    }

    /**
     * Grid cells get a small gap on every side; full-width use gets none.
     */
    @Override
    public void setGridStyle(boolean gridStyle) {
        // If the dimension resolves to 6 px, grid style gives padding 6,6,6,6. False resets it to
        // 0, which matters because a recycled holder keeps its earlier padding.
        int gap = gridStyle ? itemView.getResources().getDimensionPixelOffset(R.dimen.hiqu_grid_gap) : 0;
        itemView.setPadding(gap, gap, gap, gap);
    }

    @Override
    public void bind(final Activity activity, HiQuUIItemModel data) {
        final UIGridGoodsModel goods = new Gson().fromJson(data.getData(), UIGridGoodsModel.class);
        imageView.setImageUrl(goods.getGoodsThumbnailUrl());
        nameText.setText(goods.getGoodsName());
        priceText.setText(String.format(activity.getString(R.string.rmb_double_format), goods.getGoodsPrice()));
        // Each bind replaces the previous click listener, so a recycled cell opens the goods it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(ApiUrls.GOODS_DETAIL_URL + goods.getGoodsCode(), activity);
            }
        });
    }
}
