/*
 * Shows game images in a two-column grid that lists only the first two entries until expanded.
 * Tapping an image opens that entry's link. setData copies the list into items and setExpand sets
 * expanded. Both then call notifyDataSetChanged, so getItemCount recomputes how many entries show.
 * The grid never scrolls vertically itself.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.model.BannerItemModel;
import com.galmetia.elife.ui.activity.PointsParkActivity;
import com.galmetia.elife.util.ActivityNavigator;
import com.galmetia.elife.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>游戏列表</p>
 *
 */
public class PointGamesExpandableView extends RecyclerView {
    private List<BannerItemModel> items = new ArrayList<>();
    private GameAdapter adapter;
    private boolean expanded;

    public PointGamesExpandableView(Context context) {
        this(context, null);
    }

    public PointGamesExpandableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointGamesExpandableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        setLayoutManager(layoutManager);
        addItemDecoration(new SpacingDecoration());

        this.adapter = new GameAdapter();
        setAdapter(this.adapter);
    }
    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * The data is copied, so later changes to the caller's list have no effect until setData is
     * called again. A null list throws at addAll.
     */
    public void setData(List<BannerItemModel> data) {
        this.items.clear();
        this.items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void setExpand(boolean expand) {
        this.expanded = expand;
        adapter.notifyDataSetChanged();
    }

    private class SpacingDecoration extends ItemDecoration {
        private int spacing = DensityUtil.dpToPx(getContext(), 5.0F);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // Even positions (left column) get end spacing and odd ones get start spacing, so the
            // gap between columns is twice spacing. Example: 5dp at density 2 is 10 px, giving a
            // 20 px gap. Every item also gets spacing below it.
            int position = parent.getChildAdapterPosition(view);
            int top = 0;
            int bottom = spacing;
            int start = position % 2 != 0 ? spacing : 0;
            int end = position % 2 == 0 ? spacing : 0;

            outRect.set(start, top, end, bottom);
        }
    }

    private class GameViewHolder extends ViewHolder {
        GlideImageView gameImage;

        public GameViewHolder(View itemView) {
            super(itemView);

            this.gameImage = (GlideImageView) itemView.findViewById(R.id.iv_game);
        }
    }

    private class GameAdapter extends RecyclerView.Adapter<GameViewHolder> {

        @Override
        public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final GameViewHolder holder = new GameViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.item_point_game, parent, false)
            );

            // The position is read at click time rather than at bind time, so it stays correct
            // after items move. NO_POSITION means the holder is being removed. The cast requires
            // the host context to be a PointsParkActivity.
            holder.gameImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final BannerItemModel item = items.get(position);
                    ActivityNavigator.openLink((PointsParkActivity) getContext(), item.getLinkUrl());
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(GameViewHolder holder, int position) {
            final BannerItemModel item = items.get(position);

            holder.gameImage.setImageUrl(item.getImageUrl());
        }

        @Override
        public int getItemCount() {
            // Example: with 5 items the count is 2 collapsed and 5 expanded. One item or none is
            // shown as is either way.
            if (items.size() > 1) {
                return expanded ? items.size() : 2;
            } else {
                return items.size();
            }
        }
    }
}
