/*
 * Shows a horizontally scrolling row of text titles in which one position is highlighted as
 * selected. Titles arrive through addItems, and the inner adapter binds each one and colours it by
 * comparing its position with selectedPosition. A tap on a different item stores the new position,
 * calls the registered listener and rebinds every row. setSelectedPosition changes the highlight
 * from code without calling the listener and scrolls to it. A listener must be set before the user
 * can tap, since the click handler calls it directly.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galmetia.elife.R;
import com.galmetia.elife.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TotalGoodsQueryLayout extends RecyclerView {
    /**
     * Backing list read by index on every bind; it only grows, through addItems.
     */
    private List<QueryItem> items;
    private QueryAdapter adapter;
    private OnSelectedListener selectedListener;
    /**
     * Starts at 0, so the first item shows as selected until a tap or setSelectedPosition changes
     * it; a value past the end highlights nothing.
     */
    private int selectedPosition;

    public static class QueryItem {
        public String title;

        public QueryItem(String title) {
            this.title = title;
        }
    }

    public TotalGoodsQueryLayout(Context context) {
        this(context, null);
    }

    public TotalGoodsQueryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TotalGoodsQueryLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        items = new ArrayList<>();
        adapter = new QueryAdapter();
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addItemDecoration(new SpacingDecoration());
        setAdapter(adapter);
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }

    class QueryAdapter extends Adapter<TitleHolder> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(TitleHolder holder, int position) {
            holder.titleView.setText(items.get(position).title);
            updateItemColor(position, holder.titleView);
        }

        @Override
        public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final TitleHolder holder = new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_query_normal, parent, false));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A holder has no adapter position while a layout update is pending or after
                    // its row is removed; such taps are ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Tapping the already selected item does nothing, so the listener only hears
                    // about real changes.
                    if (selectedPosition != holder.getAdapterPosition()) {
                        selectedPosition = holder.getAdapterPosition();
                        selectedListener.onSelected(selectedPosition);
                        // A full rebind is needed because the old and the new selected rows both
                        // change colour; e.g. moving from 0 to 2 repaints row 0 as unselected and
                        // row 2 as selected.
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            return holder;
        }
    }

    private void updateItemColor(int position, TextView titleView) {
        // Both branches set a colour because recycled holders keep the colour from their last
        // binding.
        if (selectedPosition == position) {
            setSelectedColor(titleView);
        } else {
            setUnselectedColor(titleView);
        }
    }

    private void setSelectedColor(TextView textView) {
        textView.setTextColor(Color.parseColor("#FF5555"));
    }

    private void setUnselectedColor(TextView textView) {
        textView.setTextColor(Color.parseColor("#6C6C6C"));
    }

    class TitleHolder extends ViewHolder {
        private TextView titleView;

        TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.queryTitle);
        }
    }

    public class SpacingDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Only the item at layout position 0 gets a 20 dp left inset, which gives the row a
            // leading margin.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = DensityUtil.dpToPx(getContext(), 20.0F);
            }

            // Every item gets 20 dp on its right, so neighbours sit 20 dp apart and the last item
            // is followed by 20 dp too.
            outRect.right = DensityUtil.dpToPx(getContext(), 20.0F);
        }
    }

    public void addItems(List<QueryItem> items) {
        // Appends without checking for duplicates, so adding the same titles twice shows them
        // twice; the selected index is kept.
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike a tap, this does not call the listener, even when the position changes.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        adapter.notifyDataSetChanged();

        // Scrolling after the rebind brings the chosen item into view.
        smoothScrollToPosition(selectedPosition);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }
}
