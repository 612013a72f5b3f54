/*
 * Shows every adapter item at once as square cells placed in row layouts added to this view, with
 * no scrolling and no view recycling. setAdapter throws away all rows and rebuilds them. It also
 * wires each item's click target to report its position, and can pad the last row with empty
 * cells. onSizeChanged runs setAdapter again after a width change, so the cell size follows the
 * current width. The column count and the padding switch come from XML attributes.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galmetia.elife.R;

public class AllShowedGridView extends LinearLayout {
    private BaseAdapter adapter;
    private OnItemClickListener listener;

    private int columns = 1;
    private boolean fillEmpty = false;

    public AllShowedGridView(Context context) {
        super(context);
    }

    public AllShowedGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllShowedGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The defaults are one column and no padding. The constructor without attributes keeps the
        // same field values.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AllShowedGridView);
        columns = ta.getInteger(R.styleable.AllShowedGridView_columns, 1);
        fillEmpty = ta.getBoolean(R.styleable.AllShowedGridView_fillEmpty, false);
        ta.recycle();
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // Cells are square and sized from the current width: 1080 px with 3 columns gives 360 x
        // 360 cells. Before the first layout the width is 0, and onSizeChanged sizes them again.
        int childWidth = getWidth() / columns;

        this.removeAllViews();

        // With zero items no row is added, so the view ends up empty after removeAllViews.
        int itemCount = adapter.getCount();
        if (itemCount > 0) {
            LinearLayout child;
            child = new LinearLayout(getContext());
            child.setOrientation(HORIZONTAL);
            child.setMotionEventSplittingEnabled(false);
            child.setWeightSum(columns);
            addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            for (int i = 0; i < itemCount; i++) {
                // Copied into a final local so each click listener keeps its own index.
                final int position = i;

                // With no convertView, every item gets a new view. Each item layout must contain a
                // view with id itemGirdView, because that view, not the whole cell, takes the
                // click.
                View view = adapter.getView(i, null, null);
                view.findViewById(R.id.itemGirdView).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });

                LayoutParams itemParams = new LayoutParams(childWidth, childWidth);
                view.setLayoutParams(itemParams);

                // A row takes items until it holds columns children, then a new row starts. With 3
                // columns and 7 items the rows hold 3, 3 and 1.
                if (child.getChildCount() < columns) {
                    child.addView(view);
                } else {
                    child = new LinearLayout(getContext());
                    child.setOrientation(HORIZONTAL);
                    child.setMotionEventSplittingEnabled(false);
                    child.setWeightSum(columns);
                    child.addView(view);
                    addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }

            // 将最后一行空余的地方根据columns用空的布局填起来
            int remain = columns - child.getChildCount();
            // Continuing that example, remain is 3 - 1 = 2, so two empty cells are appended. A
            // full last row gives remain 0 and adds nothing.
            if (fillEmpty && remain > 0) {
                for (int i = 0; i < remain; i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_grid_empty, null);

                    LayoutParams params = new LayoutParams(childWidth, childWidth);
                    view.setLayoutParams(params);

                    child.addView(view);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in height alone is ignored, because cell size depends only on width. The
        // rebuild is posted so it runs after the current layout pass rather than inside it.
        if (adapter != null && w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    setAdapter(adapter);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
