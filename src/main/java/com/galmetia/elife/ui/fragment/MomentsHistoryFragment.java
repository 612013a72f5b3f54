/*
 * Shows a paged, pull-to-refresh list of moments. Each row has a like button, a share dialog and a
 * horizontal strip of at most three pictures. A MomentsHistoryPresenter made in initData fetches
 * pages and calls back into addMoments, hideRefreshing and refreshAdapter, and the adapter reads
 * the shared moments list directly, with one extra trailing row. Loading follows visibility:
 * onCreateView arms pendingLoad, and whichever of onResume or setUserVisibleHint first finds the
 * fragment visible runs refreshData, which disarms it again. initListener uses the views looked up
 * in initView, so it has to run after initView.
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
import com.galmetia.elife.mvp.presenter.MomentsHistoryPresenter;
import com.galmetia.elife.ui.activity.PhotoActivity;
import com.galmetia.elife.util.SwipeRefreshUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MomentsHistoryFragment extends BaseFragment {
    private MomentsHistoryPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Shared with HistoryAdapter, which reads it on every count and bind, so changes here only
     * reach the screen after a notify call.
     */
    private List<MomentModel> moments = new ArrayList<>();
    /**
     * Used only in onBindViewHolder to format each moment's share time; HH gives a 24-hour clock
     * and the pattern goes down to seconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Starts false, so a visibility hint that arrives before onCreateView never reaches
     * refreshData. That matters because refreshData uses refreshLayout, which is only set in
     * initView.
     */
    private boolean pendingLoad;

    /**
     * Null until initListener runs, so addMoments and refreshAdapter depend on that having
     * happened.
     */
    private HistoryAdapter adapter;

    /**
     * Needs refreshLayout from initView. It shows the spinner itself because the swipe gesture was
     * not used, asks for the first page (true means replace), then clears pendingLoad so later
     * resumes or visibility changes do not reload until setPendingLoad or a new onCreateView arms
     * it again.
     */
    private void refreshData() {
        refreshLayout.setRefreshing(true);
        presenter.loadData(true);
        pendingLoad = false;
    }

    @Override
    protected void initData() {
        presenter = new MomentsHistoryPresenter(this);
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.momentsHistoryRv);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.momentsHistorySrl);

        // Kept as a field because the scroll listener in initListener asks it for the last visible
        // position.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        SwipeRefreshUtil.setup(refreshLayout);
    }

    /**
     * With refresh true the list is replaced; with false a page is appended. list must be
     * non-null, since addAll would throw. An empty list with refresh true leaves only the empty
     * view. adapter is created in initListener, so this must not run before that.
     */
    public void addMoments(boolean refresh, List<MomentModel> list) {
        if (refresh) {
            moments.clear();
        }

        moments.addAll(list);

        // A full rebind is needed because a refresh can remove rows, and because the footer's text
        // depends on presenter.hasMore, which may have changed with this page.
        adapter.notifyDataSetChanged();
    }

    private Set<Integer> votedShareIds = new HashSet<>();

    @Override
    protected void initListener() {
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);
        // The swipe gesture shows its own spinner, so this only requests the first page; the
        // spinner is turned off through hideRefreshing. pendingLoad is left as it is.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadData(true);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The footer always sits at index moments.size(), so the next page is requested
                // when scrolling stops with the footer in view. With 10 moments the footer is
                // position 10, and an idle stop with position 10 visible calls loadData(false).
                // With no moments the empty row is position 0, which also equals moments.size(),
                // so a stop there requests a page too.
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition == moments.size()) {
                    presenter.loadData(false);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arms a load for each newly created view, so a recreated view reloads once it is both
        // resumed and visible.
        pendingLoad = true;

        return inflater.inflate(R.layout.fragment_history_moments, container, false);
    }

    /**
     * refreshLayout is null until initView runs, so this can be called before then without
     * failing.
     */
    public void hideRefreshing() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * moments.size() is the index of the footer row, so only the footer is rebound and its text
     * follows presenter.hasMore again. When the list is empty, that index is the empty row.
     */
    public void refreshAdapter() {
        adapter.notifyItemChanged(moments.size());
        votedShareIds.clear();
    }

    /**
     * Only arms the flag; the reload happens at the next onResume or setUserVisibleHint(true) that
     * finds the fragment visible.
     */
    public void setPendingLoad() {
        pendingLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a fragment that is already marked visible when it resumes, where no new
        // setUserVisibleHint(true) call will come.
        if (getUserVisibleHint() && pendingLoad) {
            refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can change before the view exists; pendingLoad is false until
        // onCreateView, so early calls do not reach refreshData.
        if (isVisibleToUser && pendingLoad) {
            refreshData();
        }
    }

    /**
     * Works on the fragment's moments list directly and adds one trailing row, which is either the
     * loading footer or the empty placeholder.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // The extra row is the empty placeholder when there are no moments, or the footer
            // otherwise: 0 moments give 1 row, and 5 moments give 6 rows with the footer at index
            // 5.
            return moments.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 3, the empty list, falls through to the final branch.
            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_mine_history_moments, parent, false);
                return new MomentHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_loading, parent, false);
                return new LoadingHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_empty_moments, parent, false);
                return new EmptyHolder(view);
            }
        }

        // 3: empty list, 2: moment item, 1: loading footer
        @Override
        public int getItemViewType(int position) {
            if (moments.size() == 0) {
                return 3;
            } else if (position < moments.size()) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 2) {
                final MomentHolder momentHolder = (MomentHolder) holder;
                final MomentModel model = moments.get(position);
                // The label is capped the same way as in the like handler: 100 shows as "99+", and
                // 42 shows as "42".
                if (model.getVoteCount() > 99) {
                    momentHolder.likeNumTv.setText("99+");
                } else {
                    momentHolder.likeNumTv.setText(String.valueOf(model.getVoteCount()));
                }

                if (model.isVote()) {
                    momentHolder.likeIv.setImageResource(R.mipmap.ic_like_press);
                } else {
                    momentHolder.likeIv.setImageResource(R.mipmap.ic_like_unpress);
                }

                // A new listener is set on each bind, so it always refers to this row's current
                // model and holder rather than to whatever the recycled view showed before.
                momentHolder.likeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A logged-out user is sent to LoginActivity, and no vote is sent or
                        // recorded.
                        if (BaseApplication.getLoginStatus()) {
                            if (!model.isVote()) {
                                // The model and views below are updated right away, without
                                // waiting for any result of the vote request.
                                presenter.vote(model.getShareId());

                                // The like is kept in the model, so a rebind shows it and a second
                                // tap is ignored. The label caps at 99, so 99 becomes "99+".
                                int voteCount = model.getVoteCount() + 1;
                                model.setVote(true);
                                model.setVoteCount(voteCount);
                                momentHolder.likeIv.setImageResource(R.mipmap.ic_like_press);
                                if (voteCount > 99) {
                                    momentHolder.likeNumTv.setText("99+");
                                } else {
                                    momentHolder.likeNumTv.setText(String.valueOf(voteCount));
                                }
                            }
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }
                });
                momentHolder.usernameTv.setText(model.getUserPhone());
                // A w/60 and h/60 size suffix is appended to the icon address before loading.
                momentHolder.avatarIv.setImageUrl(model.getUserIcon() + "?imageView2/2/w/60/h/60");

                // Comparing from the literal side means a null flag just hides the badge; only
                // exactly "y" shows it.
                if ("y".equals(model.getIsStar())) {
                    momentHolder.eliteIv.setVisibility(View.VISIBLE);
                } else {
                    momentHolder.eliteIv.setVisibility(View.GONE);
                }

                // The divider is shown only above the first row, and it is reset on every bind
                // because views are recycled.
                if (position == 0) {
                    momentHolder.cutLineView.setVisibility(View.VISIBLE);
                } else {
                    momentHolder.cutLineView.setVisibility(View.GONE);
                }

                momentHolder.descriptionTv.setText(model.getDescription());
                momentHolder.goodsNameTv.setText(model.getGoodsName());
                momentHolder.goodsCodeTv.setText(String.format(getString(R.string.format_moment_goods_code), model.getPeriod()));
                momentHolder.timeTv.setText(dateFormat.format(model.getShareTime()));

                // This is the share text: the first 30 characters of the description, or all of it
                // if shorter. A 45-character text keeps 30 and a 12-character one keeps 12.
                // getDescription must be non-null here, since length() is called on it.
                final String description = model.getDescription().substring(0, Math.min(model.getDescription().length(), 30));

                // The four dialog options send the same title, text, image address and moment
                // link, with ?share=true appended after the share id; only the final channel
                // argument differs, from 1 to 4.
                momentHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // the last argument of ShareUtil.share selects the share channel
                        final ShareDialog dialog = new ShareDialog(getActivity(), new ShareDialog.ShareCallback() {
                            @Override
                            public void onFirstOptionClick() {
                                ShareUtil.share(getActivity(), "嗨玩晒单分享每一刻幸运", description, "https://images.example/avatar?imageView2/2/w/60/h/60",
                                        ApiUrls.MOMENT_DETAIL_URL + model.getShareId() + "?share=true", 1);
                            }

                            @Override
                            public void onSecondOptionClick() {
                                ShareUtil.share(getActivity(), "嗨玩晒单分享每一刻幸运", description, "https://images.example/avatar?imageView2/2/w/60/h/60",
                                        ApiUrls.MOMENT_DETAIL_URL + model.getShareId() + "?share=true", 2);
                            }

                            @Override
                            public void onThirdOptionClick() {
                                ShareUtil.share(getActivity(), "嗨玩晒单分享每一刻幸运", description, "https://images.example/avatar?imageView2/2/w/60/h/60",
                                        ApiUrls.MOMENT_DETAIL_URL + model.getShareId() + "?share=true", 3);
                            }

                            @Override
                            public void onFourthOptionClick() {
                                ShareUtil.share(getActivity(), "嗨玩晒单分享每一刻幸运", description, "https://images.example/avatar?imageView2/2/w/60/h/60",
                                        ApiUrls.MOMENT_DETAIL_URL + model.getShareId() + "?share=true", 4);
                            }
                        });
                        dialog.show();
                    }
                });

                // Order is kept, from picture 1 to picture 4. Pictures 1 and 2 are skipped only
                // when null or empty, while 3 and 4 are also skipped when they hold the literal
                // text "null".
                List<String> pics = new ArrayList<>();
                if (!TextUtils.isEmpty(model.getSharePicUrl1())) {
                    pics.add(model.getSharePicUrl1());
                }
                if (!TextUtils.isEmpty(model.getSharePicUrl2())) {
                    pics.add(model.getSharePicUrl2());
                }
                if (!TextUtils.isEmpty(model.getSharePicUrl3()) && !"null".equals(model.getSharePicUrl3())) {
                    pics.add(model.getSharePicUrl3());
                }
                if (!TextUtils.isEmpty(model.getSharePicUrl4()) && !"null".equals(model.getSharePicUrl4())) {
                    pics.add(model.getSharePicUrl4());
                }

                // This runs on every bind, so the picture strip always shows this row's list and
                // never one left over from a recycled view.
                momentHolder.setPics(pics);
            } else if (getItemViewType(position) == 1) {
                // The footer hides its content layout, shows the loading layout, and picks a
                // spinner with a wait message while presenter.hasMore is true, or a no-more-data
                // message otherwise.
                LoadingHolder loadingHolder = (LoadingHolder) holder;
                loadingHolder.loadingLayout.setVisibility(View.VISIBLE);
                loadingHolder.contentLayout.setVisibility(View.GONE);
                if (presenter.hasMore()) {
                    loadingHolder.progressBar.setVisibility(View.VISIBLE);
                    loadingHolder.loadingTv.setText(getString(R.string.just_a_moment_please));
                } else {
                    loadingHolder.progressBar.setVisibility(View.GONE);
                    loadingHolder.loadingTv.setText(R.string.no_more_data);
                }
            }
        }

        /**
         * The empty placeholder binds nothing; everything it shows comes from its layout.
         */
        class EmptyHolder extends RecyclerView.ViewHolder {
            public EmptyHolder(View itemView) {
                super(itemView);
            }
        }

        class LoadingHolder extends RecyclerView.ViewHolder {
            View rootView;
            LinearLayout contentLayout;
            LinearLayout loadingLayout;
            ProgressBar progressBar;
            TextView loadingTv;

            public LoadingHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.rootView);
                contentLayout = (LinearLayout) itemView.findViewById(R.id.getAllLinearLayout);
                loadingLayout = (LinearLayout) itemView.findViewById(R.id.itemListLoadingLinearLayout);
                progressBar = (ProgressBar) itemView.findViewById(R.id.itemCircularProgressBar);
                loadingTv = (TextView) itemView.findViewById(R.id.itemLoadingTextView);

                // The message colour is set in code each time a footer holder is created.
                loadingTv.setTextColor(Color.parseColor("#6C6C6C"));
            }
        }

        /**
         * Holds the views of one moment row and owns the nested picture strip, which reads
         * picUrls.
         */
        class MomentHolder extends RecyclerView.ViewHolder {
            private LinearLayout likeContainer;
            private TextView likeNumTv;
            private AppCompatImageView likeIv;
            private View cutLineView;
            private GlideImageView avatarIv;
            private TextView usernameTv;
            private GlideImageView eliteIv;
            private TextView descriptionTv;
            private TextView goodsNameTv;
            private TextView goodsCodeTv;
            private TextView timeTv;
            private AppCompatImageButton moreBtn;
            private RecyclerView picRecyclerView;

            /**
             * Replaced as a whole by setPics; the nested adapter reads this field at bind time, so
             * it always uses the latest list.
             */
            private List<String> picUrls = new ArrayList<>();

            public MomentHolder(View itemView) {
                super(itemView);

                likeContainer = (LinearLayout) itemView.findViewById(R.id.likeContainerLl);
                likeNumTv = (TextView) itemView.findViewById(R.id.likeNumTv);
                likeIv = (AppCompatImageView) itemView.findViewById(R.id.likeIv);
                cutLineView = itemView.findViewById(R.id.cutLineView);
                avatarIv = (GlideImageView) itemView.findViewById(R.id.avatarIv);
                usernameTv = (TextView) itemView.findViewById(R.id.usernameTv);
                eliteIv = (GlideImageView) itemView.findViewById(R.id.eliteIv);
                descriptionTv = (TextView) itemView.findViewById(R.id.descriptionTv);
                goodsNameTv = (TextView) itemView.findViewById(R.id.goodsNameTv);
                goodsCodeTv = (TextView) itemView.findViewById(R.id.goodsCodeTv);
                timeTv = (TextView) itemView.findViewById(R.id.timeTv);
                moreBtn = (AppCompatImageButton) itemView.findViewById(R.id.momentMoreBtn);
                picRecyclerView = (RecyclerView) itemView.findViewById(R.id.descriptionRv);
            }

            /**
             * Each call installs a new horizontal layout manager and a new adapter on the strip,
             * so rebinding a row drops whatever the strip showed before.
             */
            private void setupPicList() {
                picRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                picRecyclerView.setAdapter(new RecyclerView.Adapter() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // getItemViewType below returns 2 for every position, so a PicHolder is
                        // built for each cell.
                        if (viewType == 2) {
                            View view = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.item_moments_pic, parent, false);
                            return new PicHolder(view);
                        } else if (viewType == 1) {
                            View view = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.item_moments_single, parent, false);
                            return new SinglePicHolder(view);
                        }
                        return null;
                    }

                    @Override
                    public int getItemViewType(int position) {
                        return 2;
                    }

                    @Override
                    public int getItemCount() {
                        // At most three cells are shown: with 2 addresses there are 2 cells, and
                        // with 5 there are 3.
                        return Math.min(picUrls.size(), 3);
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                        PicHolder picHolder = (PicHolder) holder;
                        final String url = picUrls.get(position);

                        // Each thumbnail gets a w/180 and h/180 size suffix. The full address
                        // without the suffix is what PhotoActivity receives.
                        picHolder.picIv.setImageUrl(url + "?imageView2/2/w/180/h/180");
                        picHolder.picIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The viewer gets the tapped index and the whole list, including
                                // pictures past the third that have no cell here.
                                PhotoActivity.start(getActivity(), position, picUrls);
                            }
                        });

                        // The count overlay appears only on the third cell, and only when there
                        // are more than three pictures; its text is not set in this method.
                        if (picUrls.size() > 3 && position == 2) {
                            picHolder.totalPicNumTv.setVisibility(View.VISIBLE);
                        } else {
                            picHolder.totalPicNumTv.setVisibility(View.GONE);
                        }
                    }

                    class PicHolder extends RecyclerView.ViewHolder {
                        TextView totalPicNumTv;
                        GlideImageView picIv;

                        public PicHolder(View itemView) {
                            super(itemView);
                            totalPicNumTv = (TextView) itemView.findViewById(R.id.totalPicNumTv);
                            picIv = (GlideImageView) itemView.findViewById(R.id.momentPicIv);
                        }
                    }

                    class SinglePicHolder extends RecyclerView.ViewHolder {
                        public SinglePicHolder(View itemView) {
                            super(itemView);
                        }
                    }
                });
            }

            /**
             * Called from onBindViewHolder with a new list on each bind, before the strip is
             * rebuilt.
             */
            public void setPics(List<String> picUrls) {
                this.picUrls = picUrls;

                setupPicList();
            }
        }

    }

}
