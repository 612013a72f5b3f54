/*
 * Shows a pull-to-refresh, paged list of shared moments and serves as the MomentsPresenter's view.
 * The fragment asks the presenter for a first page (true) on a swipe, or when it first becomes
 * visible after its view is created. It asks for the next page (false) when scrolling stops with
 * the footer row on screen. The presenter hands results back through appendMoments and ends the
 * spinner through stopRefreshing. MomentsAdapter draws one row per moment plus a trailing footer,
 * or a single empty row when there are no moments. Each moment row builds its own horizontal
 * picture strip, and tapping like updates the model and the row locally right after the vote
 * request is sent.
 */
package com.galmetia.elife.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.util.ShareUtil;
import com.galmetia.elife.common.widget.ShareDialog;
import com.galmetia.elife.model.MomentModel;
import com.galmetia.elife.mvp.presenter.MomentsPresenter;
import com.galmetia.elife.ui.activity.PhotoActivity;
import com.galmetia.elife.util.SwipeRefreshUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 精彩惠拍Fragment
 */
public class EliteMomentsFragment extends BaseFragment implements MomentsPresenter.MomentsView {
    // 数据
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Shared by appendMoments, the adapter and the scroll listener. Its size is also the position
     * of the footer row.
     */
    private List<MomentModel> moments = new ArrayList<>();
    /**
     * Emptied by notifyListChanged.
     */
    private Set<Integer> votedIds = new HashSet<>();

    // 表示是否需要刷新
    private boolean needsRefresh;

    // 视图
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MomentsAdapter adapter;

    /**
     * Created in initListener. The refresh and scroll listeners, onResume and startRefresh all
     * call it, so it must exist before any of them fires.
     */
    private MomentsPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set for every newly created view, so the first moment this view is visible, either
        // onResume or setUserVisibleHint runs exactly one full reload.
        needsRefresh = true;
        View rootView = inflater.inflate(R.layout.fragment_elite_moments, container, false);
        return rootView;
    }

    /**
     * A refresh replaces the list and a next page appends to it. For example, 10 rows refreshed
     * with 5 become 5, and 10 rows appended with 5 become 15. The whole data set is notified
     * because the footer position and the empty row also depend on the count.
     */
    public void appendMoments(boolean isRefresh, List<MomentModel> list) {
        if (isRefresh) {
            moments.clear();
        }
        moments.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        presenter = new MomentsPresenter(this);
    }

    public void stopRefreshing (){
        // Skips calls that arrive before initView has found the layout, and skips calls when no
        // spinner is running.
        if (refreshLayout != null && refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
    }

    public void notifyListChanged() {
        // Position moments.size() is the footer, so only the footer is rebound; it then re-reads
        // presenter.hasMore() to pick between the loading text and the no-more-data text.
        adapter.notifyItemChanged(moments.size());
        votedIds.clear();
    }

    @Override
    protected void initData() {
        adapter = new MomentsAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe always asks for the first page, and appendMoments then uses that page to
                // replace the list.
                presenter.loadMoments(true);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // The footer sits at index moments.size(). With 10 moments, rows 0–9 are moments
                // and row 10 is the footer, so a next page is requested once scrolling stops with
                // row 10 visible. With an empty list, the empty row at 0 also equals size 0 and
                // triggers the same request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition == moments.size()) {
                    presenter.loadMoments(false);
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.eliteMomentsRv);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.eliteMomentsSrl);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        SwipeRefreshUtil.setup(refreshLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a fragment that is already visible when it resumes. Whichever of onResume and
        // setUserVisibleHint runs first clears needsRefresh, so the other does not load again.
        if (getUserVisibleHint() && needsRefresh) {
            refreshLayout.setRefreshing(true);
            presenter.loadMoments(true);
            needsRefresh = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called outside the view lifecycle. startRefresh uses refreshLayout and
        // presenter, so it depends on both already being set when the hint turns true.
        if (isVisibleToUser && needsRefresh) {
            startRefresh();
        }
    }

    private void startRefresh() {
        // 设置状态变化，开始刷新
        refreshLayout.setRefreshing(true);
        // presenter开始请求数据
        presenter.loadMoments(true);
        needsRefresh = false;
    }

    /**
     * Positions 0 to size-1 are moments and position size is the footer. The count is always
     * size+1, so an empty list yields exactly one row, of type 3.
     */
    private class MomentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int ITEM_TYPE_MOMENTS = 2;
        public static final int ITEM_TYPE_LOADING = 1;

        @Override
        public int getItemCount() {
            return moments.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than 2 or 1 (only the 3 returned for an empty list) inflates the
            // empty layout.
            return viewType == ITEM_TYPE_MOMENTS
                    ? new MomentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elite_moments, parent, false))
                    : viewType == ITEM_TYPE_LOADING
                    ? new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_loading, parent, false))
                    : new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_moments, parent, false));
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            // Detaches the picture strip's adapter when a row is recycled; the next bind installs
            // a fresh one through setPicUrls.
            if (holder instanceof MomentViewHolder) {
                ((MomentViewHolder) holder).picRecycler.setAdapter(null);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With 4 moments, positions 0–3 give type 2 and position 4 gives type 1. With 0
            // moments, position 0 gives type 3.
            return moments.size() == 0 ? 3 : (position < moments.size() ? ITEM_TYPE_MOMENTS : ITEM_TYPE_LOADING);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            // The empty-row type matches neither branch, so its holder is left unbound.
            if (viewType == ITEM_TYPE_MOMENTS) {
                final MomentViewHolder momentViewHolder = (MomentViewHolder) holder;
                final MomentModel moment = moments.get(position);
                momentViewHolder.username.setText(moment.getUserPhone());
                momentViewHolder.avatar.setImageUrl(moment.getUserIcon() + "?imageView2/2/w/60/h/60");
                // The divider shows only above the first row. Both cases are set because holders
                // are reused between positions.
                if (position == 0) {
                    momentViewHolder.cutLine.setVisibility(View.VISIBLE);
                } else {
                    momentViewHolder.cutLine.setVisibility(View.GONE);
                }
                // Counts above 99 are capped in the label: 150 shows "99+", while 99 shows "99".
                if (moment.getVoteCount() > 99) {
                    momentViewHolder.likeCount.setText("99+");
                } else {
                    momentViewHolder.likeCount.setText(String.valueOf(moment.getVoteCount()));
                }

                if (moment.isVote()){
                    momentViewHolder.likeIcon.setImageResource(R.mipmap.ic_like_press);
                }else{
                    momentViewHolder.likeIcon.setImageResource(R.mipmap.ic_like_unpress);
                }
                // The listener is replaced on every bind so that it captures this position's
                // moment and holder, not those of a recycled row.
                momentViewHolder.likeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isLogin = BaseApplication.getLoginStatus();
                        if (isLogin) {
                            // Taps on a moment already liked do nothing. Otherwise the vote
                            // request goes out and the like is applied to the model and the row at
                            // once, without waiting for a result. For example, 99 becomes 100 and
                            // the label switches to 99+.
                            if (!moment.isVote()) {
                                presenter.vote(moment.getShareId());
                                int voteCount = moment.getVoteCount() + 1;
                                moment.setVote(true);
                                moment.setVoteCount(voteCount);
                                momentViewHolder.likeIcon.setImageResource(R.mipmap.ic_like_press);
                                if (voteCount > 99) {
                                    momentViewHolder.likeCount.setText("99+");
                                } else {
                                    momentViewHolder.likeCount.setText(String.valueOf(voteCount));
                                }
                            }
                        } else {
                            // Signed-out users are sent to LoginActivity, and no vote or local
                            // change is made.
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                momentViewHolder.description.setText(moment.getDescription());
                momentViewHolder.goodsName.setText(moment.getGoodsName());
                momentViewHolder.goodsCode.setText(String.format(getString(R.string.format_moment_goods_code), moment.getPeriod()));
                // Share time is shown in the yyyy-MM-dd HH:mm:ss pattern of timeFormat.
                momentViewHolder.time.setText(EliteMomentsFragment.this.timeFormat.format(moment.getShareTime()));
                // The share text is at most the first 30 characters. A 12-character description is
                // used whole, and a 45-character one is cut to its first 30.
                final String shareText = moment.getDescription().substring(0, Math.min(moment.getDescription().length(), 30));
                momentViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The four options pass the same title, text, image and link, differing
                        // only in the final argument, 1 to 4. The link is MOMENT_SHARE_URL + share
                        // id + "?share=true".
                        ShareDialog shareDialog = new ShareDialog(getActivity(), new ShareDialog.ShareCallback() {
                            @Override
                            public void onFirstOptionClick() {
                                ShareUtil.share(
                                        getActivity(),
                                        "嗨玩晒单分享每一刻幸运",
                                        shareText,
                                        "https://images.example/share-avatar?imageView2/2/w/60/h/60",
                                        ApiUrls.MOMENT_SHARE_URL + moment.getShareId() + "?share=true", 1);
                            }

                            @Override
                            public void onSecondOptionClick() {
                                ShareUtil.share(
                                        getActivity(),
                                        "嗨玩晒单分享每一刻幸运",
                                        shareText,
                                        "https://images.example/share-avatar?imageView2/2/w/60/h/60",
                                        ApiUrls.MOMENT_SHARE_URL + moment.getShareId() + "?share=true", 2);
                            }

                            @Override
                            public void onThirdOptionClick() {
                                ShareUtil.share(
                                        getActivity(),
                                        "嗨玩晒单分享每一刻幸运",
                                        shareText,
                                        "https://images.example/share-avatar?imageView2/2/w/60/h/60",
                                        ApiUrls.MOMENT_SHARE_URL + moment.getShareId() + "?share=true", 3);
                            }

                            @Override
                            public void onFourthOptionClick() {
                                ShareUtil.share(
                                        getActivity(),
                                        "嗨玩晒单分享每一刻幸运",
                                        shareText,
                                        "https://images.example/share-avatar?imageView2/2/w/60/h/60",
                                        ApiUrls.MOMENT_SHARE_URL + moment.getShareId() + "?share=true", 4);
                            }
                        });
                        shareDialog.show();
                    }
                });
                // Picture slots 1 and 2 are skipped only when empty; slots 3 and 4 are also
                // skipped when they hold the literal text "null". For example, "a", "", "null",
                // "b" yields [a, b].
                List<String> pics = new ArrayList<>();
                if (!TextUtils.isEmpty(moment.getSharePicUrl1())) {
                    pics.add(moment.getSharePicUrl1());
                }
                if (!TextUtils.isEmpty(moment.getSharePicUrl2())) {
                    pics.add(moment.getSharePicUrl2());
                }
                if (!TextUtils.isEmpty(moment.getSharePicUrl3()) && !"null".equals(moment.getSharePicUrl3())) {
                    pics.add(moment.getSharePicUrl3());
                }
                if (!TextUtils.isEmpty(moment.getSharePicUrl4()) && !"null".equals(moment.getSharePicUrl4())) {
                    pics.add(moment.getSharePicUrl4());
                }
                momentViewHolder.setPicUrls(pics);
            } else if (viewType == ITEM_TYPE_LOADING){
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // The footer forces its loading section visible and hides the other section, since
                // holders may be reused.
                loadingViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                loadingViewHolder.getAllLinearLayout.setVisibility(View.GONE);
                // While the presenter reports more pages, the footer shows a spinner and the wait
                // text; otherwise it shows the no-more-data text without a spinner.
                boolean loadingEnable = presenter.hasMore();
                if (loadingEnable) {
                    loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                    loadingViewHolder.loadingText.setText(getString(R.string.just_a_moment_please));
                } else {
                    loadingViewHolder.progressBar.setVisibility(View.GONE);
                    loadingViewHolder.loadingText.setText(R.string.no_more_data);
                }
            }
        }

        class MomentViewHolder extends RecyclerView.ViewHolder{
            private LinearLayout likeContainer;
            private TextView likeCount;
            private AppCompatImageView likeIcon;
            private View cutLine;
            private GlideImageView avatar;
            private TextView username;
            private TextView description;
            private TextView goodsName;
            private TextView goodsCode;
            private TextView time;
            private AppCompatImageButton moreButton;
            private RecyclerView picRecycler;
            /**
             * setPicUrls replaces this list wholesale, and the inner adapter reads the field when
             * it binds.
             */
            private List<String> picUrls = new ArrayList<>();

            public MomentViewHolder(View itemView) {
                super(itemView);
                likeContainer = (LinearLayout) itemView.findViewById(R.id.likeContainerLl);
                likeCount = (TextView) itemView.findViewById(R.id.likeNumTv);
                likeIcon = (AppCompatImageView) itemView.findViewById(R.id.likeIv);
                cutLine = itemView.findViewById(R.id.cutLineView);
                avatar = (GlideImageView) itemView.findViewById(R.id.avatarIv);
                username = (TextView) itemView.findViewById(R.id.usernameTv);
                description = (TextView) itemView.findViewById(R.id.descriptionTv);
                goodsName = (TextView) itemView.findViewById(R.id.goodsNameTv);
                goodsCode = (TextView) itemView.findViewById(R.id.goodsCodeTv);
                time = (TextView) itemView.findViewById(R.id.timeTv);
                moreButton = (AppCompatImageButton) itemView.findViewById(R.id.momentMoreBtn);
                picRecycler = (RecyclerView) itemView.findViewById(R.id.descriptionRv);
            }

            private void setupPicList() {
                // Every setPicUrls call builds a new horizontal layout manager and a new adapter.
                picRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                picRecycler.setAdapter(new RecyclerView.Adapter() {
                    public static final int TYPE_SINGLE_PICTURE = 1;
                    public static final int TYPE_PICTURE = 2;
                    @Override
                    public int getItemCount() {
                        // The strip is capped at three cells: five pictures show 3 cells, two
                        // pictures show 2.
                        return Math.min(picUrls.size(), 3);
                    }

                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return viewType == TYPE_PICTURE
                                ? new PicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moments_pic, parent, false))
                                : viewType == TYPE_SINGLE_PICTURE
                                ? new SinglePicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moments_single, parent, false))
                                : null;
                    }

                    @Override
                    public int getItemViewType(int position) {
                        // Every cell reports TYPE_PICTURE, which is what makes the cast to
                        // PicViewHolder in onBindViewHolder hold.
                        return TYPE_PICTURE;
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                        PicViewHolder viewHolder = (PicViewHolder) holder;

                        String picUrl = picUrls.get(position);
                        viewHolder.picImage.setImageUrl(picUrl + "?imageView2/2/w/180/h/180");
                        viewHolder.picImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens PhotoActivity at the tapped index with the full list,
                                // including pictures beyond the three in the strip.
                                PhotoActivity.start(getActivity(), position, picUrls);
                            }
                        });
                        // The total-count view shows on the third cell only when there are more
                        // than three pictures. With 4 pictures it appears at index 2; with exactly
                        // 3 it stays hidden.
                        if (picUrls.size() > 3 && position == 2) {
                            viewHolder.totalPicNum.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.totalPicNum.setVisibility(View.GONE);
                        }
                    }

                    class PicViewHolder extends RecyclerView.ViewHolder{
                        TextView totalPicNum;
                        GlideImageView picImage;

                        public PicViewHolder(View itemView) {
                            super(itemView);
                            totalPicNum = (TextView) itemView.findViewById(R.id.totalPicNumTv);
                            picImage = (GlideImageView) itemView.findViewById(R.id.momentPicIv);
                        }
                    }

                    class SinglePicViewHolder extends RecyclerView.ViewHolder{

                        public SinglePicViewHolder(View itemView) {
                            super(itemView);
                        }
                    }
                });
            }

            public void setPicUrls(List<String> picUrls) {
                // The list is stored before setupPicList so that the new adapter reads these URLs.
                this.picUrls = picUrls;
                setupPicList();
            }
        }

        class LoadingViewHolder extends RecyclerView.ViewHolder{
            View rootView;
            LinearLayout loadingLayout;
            ProgressBar progressBar;
            TextView loadingText;
            LinearLayout getAllLinearLayout;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.rootView);
                getAllLinearLayout = (LinearLayout) itemView.findViewById(R.id.getAllLinearLayout);
                loadingLayout = (LinearLayout) itemView.findViewById(R.id.itemListLoadingLinearLayout);
                progressBar = (ProgressBar) itemView.findViewById(R.id.itemCircularProgressBar);
                loadingText = (TextView) itemView.findViewById(R.id.itemLoadingTextView);
                loadingText.setTextColor(Color.parseColor("#6C6C6C"));
            }
        }

        class EmptyViewHolder extends RecyclerView.ViewHolder{
            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
