/*
 * A horizontal row of equal-width sort tabs built with addItem. Each tab is either plain text, or
 * text plus an icon that cycles through two states. Each tab's tag is its index, and selectTab
 * recolours the chosen tab, resets every other tab, and works out currType from the tab's kind and
 * the incoming type. Clicks pass through onClick, which notifies the listener. select and toggle
 * change the row without notifying.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmetia.elife.R;
import com.galmetia.elife.util.DensityUtil;

public class GoodsQueryLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Index of the tab last passed to selectTab. It starts at 0, matching the first tab, which
     * addItem already colours as selected.
     */
    private int currPosition;
    /**
     * Sort state of the current tab: 1 for a text tab, and 3 or 4 for the two icon states set in
     * selectTab.
     */
    private int currType = 1;

    /**
     * Number of tabs added so far, which is also the tag the next tab receives.
     */
    private int itemCount;
    private int itemBackground;
    /**
     * Tab count from XML, 4 by default. It is the weight sum and the number of children selectTab
     * walks, so it must not exceed the number of tabs actually added.
     */
    private int count;

    private LayoutParams itemParams;
    private LayoutParams iconParams;

    private OnSelectListener listener;

    public GoodsQueryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsQueryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 选择tab
     *
     * @param needNotify
     *            是否回调
     */
    private void selectTab(int position, int type, boolean needNotify) {
        currPosition = position;
        // Children are matched by their tag, which addItem set equal to their index, so the tab at
        // index position is the one selected.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            Integer tag = (Integer) child.getTag();

            if (position == tag) {
                if (child instanceof AppCompatTextView) {
                    AppCompatTextView textView = ((AppCompatTextView) child);
                    textView.setTextColor(Color.parseColor("#FF5555"));

                    currType = 1;
                } else if (type == 1 || type == 4) {
                    currType = 3;

                    LinearLayout layout = (LinearLayout) child;
                    AppCompatTextView textView = (AppCompatTextView) layout.getChildAt(0);
                    textView.setTextColor(Color.parseColor("#FF5555"));
                    ImageView imageView = (ImageView) layout.getChildAt(1);
                    imageView.setImageResource(R.mipmap.ic_haiwan_total_desc);
                } else if (type == 3) {
                    currType = 4;

                    ImageView imageView = (ImageView) ((LinearLayout) child).getChildAt(1);
                    imageView.setImageResource(R.mipmap.ic_haiwan_total_asc);
                }

                // onClick always passes true, so a listener has to be set before any tab can be
                // clicked.
                if (needNotify) {
                    listener.onSelect(((Integer) child.getTag()), currType);
                }
            } else {
                // Every other tab goes back to the unselected text colour, and icon tabs also go
                // back to the default icon.
                if (child instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) child;
                    AppCompatTextView textView = (AppCompatTextView) layout.getChildAt(0);
                    textView.setTextColor(Color.parseColor("#6C6C6C"));
                    ImageView imageView = (ImageView) layout.getChildAt(1);
                    imageView.setImageResource(R.mipmap.ic_haiwan_total_default);
                } else if (child instanceof AppCompatTextView) {
                    AppCompatTextView textView = ((AppCompatTextView) child);
                    textView.setTextColor(Color.parseColor("#6C6C6C"));
                }
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GoodsQueryLayout);
        // The count comes from XML, and the weight sum matches it so that count tabs exactly fill
        // the row.
        count = ta.getInteger(R.styleable.GoodsQueryLayout_queryItemCount, 4);
        setWeightSum(count);
        ta.recycle();

        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectable background to a resource id, so each tab shows the usual
        // touch feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        itemBackground = typedValue.resourceId;

        // Zero width with weight 1 splits the row equally against the weight sum. With 4 tabs each
        // one gets a quarter.
        itemParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Both the text and the icon inside an icon tab use iconParams, so each one is followed by
        // a 2 dp gap.
        iconParams.rightMargin = DensityUtil.dpToPx(context, 2F);
    }

    public GoodsQueryLayout select(int position) {
        // Reuses the stored currType without notifying. For an icon tab this still advances the
        // state, for example 3 becomes 4.
        selectTab(position, currType, false);
        return this;
    }

    /**
     * 添加tab
     *
     * @param flag
     *            1:选中时字体变色;2:选中时文字并切换图标
     */
    public GoodsQueryLayout addItem(String text, int flag) {
        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        // Only the first tab added starts in the selected colour, matching currPosition 0.
        if (itemCount == 0) {
            textView.setTextColor(Color.parseColor("#FF5555"));
        } else {
            textView.setTextColor(Color.parseColor("#6C6C6C"));
        }

        // Flag 2 wraps the text and icon in a LinearLayout, which carries the tag, background and
        // click listener. Any other flag makes the text view itself the tab.
        if (flag == 2) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setLayoutParams(itemParams);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setBackgroundResource(itemBackground);
            layout.setGravity(Gravity.CENTER);

            ImageView iconView = new ImageView(getContext());
            iconView.setImageResource(R.mipmap.ic_haiwan_total_default);
            iconView.setLayoutParams(iconParams);

            textView.setLayoutParams(iconParams);
            layout.addView(textView);
            layout.addView(iconView);

            layout.setTag(itemCount);
            layout.setOnClickListener(this);

            addView(layout);
        } else {
            textView.setBackgroundResource(itemBackground);
            textView.setLayoutParams(itemParams);
            textView.setOnClickListener(this);
            textView.setTag(itemCount);

            addView(textView);
        }

        itemCount++;

        return this;
    }

    public void toggle(int position, int currType) {
        // Passing 4 gives type 3, which selectTab turns back into currType 4. Passing anything
        // else gives 4, which becomes 3. Either way the icon tab ends in the state passed in, and
        // the listener is not notified.
        int type = currType == 4 ? 3 : 4;
        selectTab(position, type, false);
    }

    public int getCurrPosition() {
        return currPosition;
    }

    public int getCurrType() {
        return currType;
    }

    @Override
    public void onClick(View v) {
        // Uses the row's current type only for the current tab, so any other icon tab clicked
        // starts at type 3.
        int position = (Integer) v.getTag();
        selectTab(position, position == currPosition ? currType : 1, true);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int position, int type);
    }
}
