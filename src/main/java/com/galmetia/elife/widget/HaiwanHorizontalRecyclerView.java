/*
 * Shows goods as a single horizontal row of cards. Each card shows either a countdown to its
 * publish time or a share progress bar. Item clicks, reaching the list's end and finished
 * countdowns are all reported to one listener. The inner adapter reads the view's goodsList
 * directly. goodsListCreatedTime marks when the view was created, so each bind can subtract the
 * time that has passed since.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.model.GoodsModel;

import java.util.ArrayList;
import java.util.List;

public class HaiwanHorizontalRecyclerView extends RecyclerView {
    private LinearLayoutManager layoutManager;
    private GoodsAdapter adapter;
    private List<GoodsModel> goodsList = new ArrayList<>();
    /**
     * elapsedRealtime is monotonic, so wall-clock changes do not distort the countdown offset. It
     * is set once, when the view is constructed.
     */
    private long goodsListCreatedTime = SystemClock.elapsedRealtime();
    private OnGoodsClickListener listener;

    public HaiwanHorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HaiwanHorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HaiwanHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Tells RecyclerView that adapter content changes do not alter this view's own size, so it
        // can skip a full relayout.
        setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        adapter = new GoodsAdapter();
        setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // onReachEnd fires only when scrolling settles, the last item is visible, and the list
        // holds more items than attached children. Example: 10 items with 4 children and position
        // 9 visible fires it. Three items that all fit on screen never do.
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (layoutManager.getItemCount() > getChildCount() && state == SCROLL_STATE_IDLE && lastPosition == layoutManager.getItemCount() - 1 && null != listener)
            listener.onReachEnd();
    }

    public void setOnItemClickListener(OnGoodsClickListener l) {
        listener = l;
    }

    /**
     * One listener receives all three callbacks; setOnItemClickListener replaces it as a whole.
     */
    public interface OnGoodsClickListener {
        public void onItemClick(int position, GoodsModel item);
        public void onReachEnd();
        public void onCountdownFinished();
    }

    public class GoodsAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return goodsList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return inflateHolder(parent, viewType);
        }

        /**
         * Every item uses the same layout, and viewType is ignored.
         */
        public WinnerViewHolder inflateHolder(ViewGroup parent, final int viewType){
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_haiwan_header_winning, parent, false);
            return new WinnerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindHolder((WinnerViewHolder) holder, position);
        }

        public void bindHolder(WinnerViewHolder holder, final int position){
            final GoodsModel goods = goodsList.get(position);

            Long autoPublishTime = goods.getAutoPublishTime();
            Long systemCurrentTime = goods.getSystemCurrentTime();
            // Compares against the system time carried by the model, less the time elapsed since
            // the list was created. Both
            // are Long, so a null value throws NullPointerException when unboxed. Example: publish
            // 1,000,500 and system 1,000,000 give a countdown of 500.
            long remaining = autoPublishTime - systemCurrentTime - (SystemClock.elapsedRealtime() - goodsListCreatedTime);
            // A positive remaining time hides the progress area and starts the countdown. Zero or
            // negative shows progress instead.
            if (remaining > 0){
                holder.progressContent.setVisibility(GONE);
                holder.countDownContent.setVisibility(VISIBLE);
                holder.countDownTimeView.setCountDownTime(remaining, new CountDownTimeTextView.OnCountdownFinishListener() {
                    @Override
                    public void onCountdownFinished() {
                        if (null != listener) {
                            listener.onCountdownFinished();
                        }
                    }
                });
                holder.countDownTimeView.startCountDown();
            }else {
                holder.progressContent.setVisibility(VISIBLE);
                holder.countDownContent.setVisibility(GONE);
            }

            int maxShare = goods.getMaxShare();
            // Guards the division against zero. Integer division truncates: 7 of 30 shares gives
            // 700 / 30 = 23, shown as "23%". When maxShare is not positive the text is cleared.
            if (maxShare > 0){
                int currentShare = goods.getCurrentShare();
                int progress = currentShare * 100 / maxShare;
                holder.progressText.setText(String.format("%s%%", String.valueOf(progress)));
            } else {
                holder.progressText.setText("");
            }

            // The bar's maximum is set from the raw maxShare, including zero.
            holder.progressBar.setMax(goods.getMaxShare());
            holder.progressBar.setProgress(goods.getCurrentShare());
            holder.goodsName.setText(goods.getGoodsName());
            holder.goodsImage.setImageUrl(goods.getGoodsThumbnailUrl());

            // A new listener is attached on every bind, replacing the one left on a recycled
            // holder. It captures the position and goods from bind time.
            holder.winnerContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(position, goods);
                    }
                }
            });
        }
    }

    /**
     * Child views are looked up once per holder by id. The casts require the layout's views to
     * have exactly these types.
     */
    public class WinnerViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout winnerContent;
        public GlideImageView goodsImage;
        public TextView goodsName;
        public ProgressBar progressBar;
        public TextView progressText;
        public LinearLayout progressContent;
        public LinearLayout countDownContent;
        public CountDownTimeTextView countDownTimeView;

        public WinnerViewHolder(View itemView) {
            super(itemView);
            winnerContent = (LinearLayout)itemView.findViewById(R.id.winnerContentLl);
            goodsImage = (GlideImageView)itemView.findViewById(R.id.goodsIv);
            goodsName = (TextView)itemView.findViewById(R.id.goodsNameTv);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
            progressText = (TextView)itemView.findViewById(R.id.progressTv);
            progressContent = (LinearLayout)itemView.findViewById(R.id.progressContentLl);
            countDownContent = (LinearLayout)itemView.findViewById(R.id.countDownContentLl);
            countDownTimeView = (CountDownTimeTextView)itemView.findViewById(R.id.countDownTimeTextView);
        }
    }
}
