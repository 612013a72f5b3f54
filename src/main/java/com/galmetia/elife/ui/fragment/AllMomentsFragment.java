/*
 * Shows a paged list of shared moments with pull-to-refresh. After the moments comes one trailing
 * row that shows either a loading spinner or a no-more-data message, and an empty list shows a
 * single placeholder row instead. MomentsPresenter is created in initListener and fetches pages:
 * loadMoments(true) asks for a fresh first page and loadMoments(false) for the next one.
 * appendMoments adds delivered data, and stopRefreshing hides the spinner. The first load waits
 * until the view exists and the fragment is visible, guarded by pendingRefresh; later loads come
 * from the swipe gesture or from scrolling to the trailing row.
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
import com.galmetia.elife.mvp.presenter.MomentsPresenter;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.util.ShareUtil;
import com.galmetia.elife.common.widget.ShareDialog;
import com.galmetia.elife.model.MomentModel;
import com.galmetia.elife.ui.activity.PhotoActivity;
import com.galmetia.elife.util.SwipeRefreshUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用来显示"晒单"模块下的所有内容的Fragment
 */
public class AllMomentsFragment extends BaseFragment implements MomentsPresenter.MomentsView {

    /**
     * 显示所有晒单内容的RecyclerView
     */
    private RecyclerView recyclerView;

    /**
     * 刷新指示器
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * MVPPresenter中的晒单类
     */
    private MomentsPresenter presenter;


    /**
     * 晒单时间格式
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 是否需要刷新
     */
    private boolean pendingRefresh;


    /**
     * RecyclerView的LinearLayoutManager
     */
    private LinearLayoutManager layoutManager;


    /**
     * 晒单列表
     */
    private List<MomentModel> moments = new ArrayList<>();

    /**
     * Emptied whenever notifyListChanged runs.
     */
    private Set<Integer> seenIds = new HashSet<>();


    /**
     * Created in initData. appendMoments and notifyListChanged dereference it, so initData must
     * have run before they are called.
     */
    private MomentsAdapter adapter;

    /**
     * 开始刷新
     */
    private void startRefresh(){
        // The spinner is turned on before the request, so it is already showing while the fresh
        // first page loads.
        refreshLayout.setRefreshing(true);
        presenter.loadMoments(true);
        // Clearing the flag stops onResume and setUserVisibleHint from starting a second initial
        // load for the same view.
        pendingRefresh = false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Each new view arms one initial load. Until this runs the flag is false, so a visibility
        // hint that arrives before the view exists cannot reach startRefresh while refreshLayout
        // is still null.
        pendingRefresh = true;
        return inflater.inflate(R.layout.fragment_all_moments,container,false);
    }


    /**
     * 设置晒单列表
     * @param isClear 是否清空既有内容
     * @param moments 新的晒单列表
     */
    public void appendMoments(boolean isClear,List<MomentModel> moments){
        // True replaces the list, as after a refresh; false appends the next page after the rows
        // already held.
        if(isClear){
            this.moments.clear();
        }
        // The adapter reads only this.moments, so new data has to land here before the notify
        // below.
        this.moments.addAll(moments);
        // A full rebind also refreshes the trailing row, whose text depends on
        // presenter.hasMore().
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        // Every load goes through this presenter, so startRefresh, the swipe listener and the
        // scroll listener all need it to exist first.
        presenter = new MomentsPresenter(this);
    }


    /**
     * 结束刷新
     */
    public void stopRefreshing(){
        // refreshLayout is null until initView runs, so an earlier call does nothing. The spinner
        // is turned off only when isRefreshing() also holds.
        if(refreshLayout!=null&&refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
    }


    public void notifyListChanged(){
        // Index moments.size() is the trailing row, so only the loading or no-more-data row is
        // rebound; for example, it is index 10 when 10 moments are held.
        adapter.notifyItemChanged(moments.size());
        seenIds.clear();
    }


    @Override
    protected void initData() {

        // The adapter is also kept in a field so appendMoments and notifyListChanged can notify
        // it.
        recyclerView.setAdapter(adapter = new MomentsAdapter());

        //下拉刷新事件处理
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture itself turns the spinner on, so only the fresh first page is
                // requested here.
                presenter.loadMoments(true);
            }
        });


        //上拉加载更多事件处理
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The trailing row sits at index moments.size(). The next page (false) is
                // requested only when scrolling stops with the last visible row at that index; for example, with 10
                // moments the trailing row is 10. With no moments the empty row is index 0, which
                // matches too.
                int lastPosition = layoutManager.findLastVisibleItemPosition();

                if(newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastPosition==moments.size()){
                    presenter.loadMoments(false);
                }
            }
        });


    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.allMomentsRv);
        // Kept in a field because the scroll listener reads the last visible row from it.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.allMomentsSrl);
        SwipeRefreshUtil.setUp(refreshLayout);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads only while getUserVisibleHint() holds and no load has started yet for this view. Whichever of this
        // and setUserVisibleHint passes first calls startRefresh, which clears the flag for the
        // other.
        if(getUserVisibleHint() && pendingRefresh){
            startRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser && pendingRefresh){
            startRefresh();
        }
    }


    /**
     * Rows are the moments followed by one extra row. That row is the loading or no-more-data
     * footer when moments exist, or a placeholder when there are none.
     */
    private class MomentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


        @Override
        public int getItemCount() {
            // Always one more than the list size: 10 moments give 11 rows, and an empty list gives
            // 1 row.
            return moments.size() + 1;
        }


        @Override
        public int getItemViewType(int position) {
            // Returns 3 for the placeholder when the list is empty, 2 for a moment row and 1 for
            // the trailing row. With 10 moments, positions 0 to 9 are 2 and position 10 is 1.
            return moments.size()==0 ? 3 : position<moments.size() ? 2:1;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder
                (ViewGroup parent, int viewType) {
            // The holder follows getItemViewType: 2 builds a moment row, 1 builds the trailing
            // row, and any other type builds the empty placeholder.
            return viewType==2 ?
                    new MomentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_moments,parent,false)) :
                    viewType==1 ? new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_loading,parent,false)) :
                            new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_moments,parent,false));
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            // The nested picture adapter is detached when a moment row is recycled; the next bind
            // builds a new one through setPictures.
            if(holder instanceof MomentViewHolder){
                ((MomentViewHolder)holder).pictureRecycler.setAdapter(null);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Placeholder rows (type 3) need no binding, so only types 2 and 1 are handled.
            if(getItemViewType(position) == 2) {
                final MomentViewHolder viewHolder = (MomentViewHolder) holder;
                final MomentModel moment = moments.get(position);
                viewHolder.username.setText(moment.getUserPhone());
                // A fixed query suffix naming width and height 60 is appended to the icon URL.
                viewHolder.avatar.setImageUrl(moment.getUserIcon() + "?imageView2/2/w/60/h/60");

                // Only the first row shows the cut line. The else branch matters because holders
                // are reused, so a holder that once showed row 0 must hide the line again.
                if(position==0){
                    viewHolder.cutLine.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.cutLine.setVisibility(View.GONE);
                }


                //如果是红人，则显示标签
                if("y".equals(moment.getIsStar())){
                    viewHolder.eliteIcon.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.eliteIcon.setVisibility(View.GONE);
                }

                // Counts above 99 are capped for display: 120 shows "99+", while 99 shows "99".
                if(moment.getVoteCount()>99){
                    viewHolder.likeCount.setText("99+");
                }else {
                    viewHolder.likeCount.setText(String.valueOf(moment.getVoteCount()));
                }

                // The icon is set in both branches because a reused holder may still carry the
                // other state.
                if(moment.isVote()){
                    viewHolder.likeIcon.setImageResource(R.mipmap.ic_like_press);
                }else {
                    viewHolder.likeIcon.setImageResource(R.mipmap.ic_like_unpress);
                }

                viewHolder.likeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Signed-out users are sent to LoginActivity instead of voting.
                        if(BaseApplication.getLoginStatus()){
                            // A moment that is already liked ignores the tap.
                            if(!moment.isVote()) {
                                presenter.vote(moment.getShareId());
                                // The like is kept in the model, so a rebind shows it and a second
                                // tap is ignored. The shown count has the same cap, so 99 becomes "99+".
                                int voteCount = moment.getVoteCount() + 1;
                                moment.setVote(true);
                                moment.setVoteCount(voteCount);
                                viewHolder.likeIcon.setImageResource(R.mipmap.ic_like_press);
                                if(voteCount>99){
                                    viewHolder.likeCount.setText("99+");
                                }else {
                                    viewHolder.likeCount.setText(String.valueOf(voteCount));
                                }
                            }
                        }else {
                            Intent intent = new Intent(getActivity(),LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                viewHolder.description.setText(moment.getDescription());
                viewHolder.goodsName.setText(moment.getGoodsName());
                // The moment's period is placed into the format_moment_goods_code string.
                viewHolder.goodsCode.setText(String.format(
                        getString(R.string.format_moment_goods_code),moment.getPeriod()
                ));

                viewHolder.time.setText(dateFormat.format(moment.getShareTime()));


                // The share text is at most the first 30 characters: a 45-character description
                // gives its first 30, and a 12-character one is used whole.
                final String shortDescription = moment.getDescription().substring(
                        0,Math.min(moment.getDescription().length(),30)
                );

                // The four share options differ only in the last argument, 1 to 4, passed to
                // ShareUtil.share. Each shares a fixed title and image, the short description, and
                // the moment's share URL with share=true appended.
                viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      ShareDialog dialog = new ShareDialog(getActivity(), new ShareDialog.ShareCallback() {
                            @Override
                            public void onFirstOptionClick() {
                                ShareUtil.share(getActivity(),
                                        "趣享晒单分享每一刻幸运", shortDescription,
                                        "https://cdn.example/2015112317181956667e632aea75b4e038c5f3686b6bb66c61489468879553avatar?imageView2/2/w/60/h/60",
                                        ApiUrls.MOMENT_SHARE_URL +moment.getShareId()+"?share=true",1);
                            }

                            @Override
                            public void onSecondOptionClick() {
                                ShareUtil.share(getActivity(),
                                        "趣享晒单分享每一刻幸运", shortDescription,
                                        "https://cdn.example/2015112317181956667e632aea75b4e038c5f3686b6bb66c61489468879553avatar?imageView2/2/w/60/h/60",
                                        ApiUrls.MOMENT_SHARE_URL +moment.getShareId()+"?share=true",2);
                            }

                            @Override
                            public void onThirdOptionClick() {
                                ShareUtil.share(getActivity(),
                                        "趣享晒单分享每一刻幸运", shortDescription,
                                        "https://cdn.example/2015112317181956667e632aea75b4e038c5f3686b6bb66c61489468879553avatar?imageView2/2/w/60/h/60",
                                        ApiUrls.MOMENT_SHARE_URL +moment.getShareId()+"?share=true",3);
                            }

                            @Override
                            public void onFourthOptionClick() {
                                ShareUtil.share(getActivity(),
                                        "趣享晒单分享每一刻幸运", shortDescription,
                                        "https://cdn.example/2015112317181956667e632aea75b4e038c5f3686b6bb66c61489468879553avatar?imageView2/2/w/60/h/60",
                                        ApiUrls.MOMENT_SHARE_URL +moment.getShareId()+"?share=true",4);
                            }


                        });
                        dialog.show();
                    }
                });

                // Up to four picture URLs are gathered in order, skipping empty ones; the third
                // and fourth also skip the literal text "null". For example, URL 1 and URL 3 set
                // with URL 2 empty give a two-item list.
                List<String> pictures = new ArrayList<>();

                if(!TextUtils.isEmpty(moment.getSharePicUrl1())){
                    pictures.add(moment.getSharePicUrl1());
                }

                if(!TextUtils.isEmpty(moment.getSharePicUrl2())){
                    pictures.add(moment.getSharePicUrl2());
                }

                if(!TextUtils.isEmpty(moment.getSharePicUrl3()) && !"null".equals(moment.getSharePicUrl3())){
                    pictures.add(moment.getSharePicUrl3());
                }

                if(!TextUtils.isEmpty(moment.getSharePicUrl4()) && !"null".equals(moment.getSharePicUrl4())){
                    pictures.add(moment.getSharePicUrl4());
                }

                // A new thumbnail adapter for this list is installed on every bind.
                viewHolder.setPictures(pictures);

            }else if(getItemViewType(position)==1){

                LoadingViewHolder viewHolder = (LoadingViewHolder) holder;
                viewHolder.loadingLayout.setVisibility(View.VISIBLE);
                // getAllLayout is hidden on every bind of the trailing row in this fragment.
                viewHolder.getAllLayout.setVisibility(View.GONE);
                // While pages remain, the footer shows a spinner with a wait message; otherwise it
                // hides the spinner and shows the no-more-data text.
                if(presenter.hasMore()){
                    viewHolder.loadingProgress.setVisibility(View.VISIBLE);
                    viewHolder.loadingText.setText(getString(R.string.just_a_moment_please));
                }else {
                    viewHolder.loadingProgress.setVisibility(View.GONE);
                    viewHolder.loadingText.setText(R.string.no_more_data);
                }


            }
        }

        /**
         * Holds the views of one moment row; its picture list is replaced on each bind.
         */
        class MomentViewHolder extends RecyclerView.ViewHolder{

            private LinearLayout likeContainer;
            private TextView likeCount;
            private AppCompatImageView likeIcon;
            private View cutLine;
            private GlideImageView avatar;
            private TextView username;
            private GlideImageView eliteIcon;
            private TextView description;
            private RecyclerView pictureRecycler;
            private TextView goodsName;
            private TextView goodsCode;
            private TextView time;
            private AppCompatImageButton moreButton;
            /**
             * The nested picture adapter reads this field at each call, so replacing it through
             * setPictures changes what that adapter shows.
             */
            private List<String> pictures = new ArrayList<>();

            public MomentViewHolder(View itemView) {
                super(itemView);

                likeContainer = (LinearLayout) itemView.findViewById(R.id.likeContainerLl);
                likeCount = (TextView) itemView.findViewById(R.id.likeNumTv);
                likeIcon = (AppCompatImageView) itemView.findViewById(R.id.likeIv);
                cutLine = itemView.findViewById(R.id.cutLineView);
                avatar = (GlideImageView) itemView.findViewById(R.id.avatarIv);
                username = (TextView) itemView.findViewById(R.id.usernameTv);
                eliteIcon = (GlideImageView) itemView.findViewById(R.id.eliteIv);
                description = (TextView) itemView.findViewById(R.id.descriptionTv);
                goodsName = (TextView) itemView.findViewById(R.id.goodsNameTv);
                goodsCode = (TextView) itemView.findViewById(R.id.goodsCodeTv);
                time = (TextView) itemView.findViewById(R.id.timeTv);
                moreButton = (AppCompatImageButton) itemView.findViewById(R.id.momentMoreBtn);
                pictureRecycler = (RecyclerView) itemView.findViewById(R.id.descriptionRv);

            }

            private void initPictures(){
                // Sets up a horizontal list, building a new layout manager and adapter every time
                // this runs.
                pictureRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
                pictureRecycler.setAdapter(new RecyclerView.Adapter() {
                    @Override
                    public int getItemCount() {
                        // Shows at most three thumbnails, so four pictures show three cells.
                        return Math.min(pictures.size(),3);
                    }

                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // getItemViewType below returns 2 for every position, so each cell is a
                        // PicViewHolder and the cast in onBindViewHolder holds.
                        if(viewType == 2){
                            return new PicViewHolder(LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.item_moments_pic,parent,false));
                        }else if(viewType==1){
                            return new SinglePicViewHolder(LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.item_moments_single,parent,false));
                        }else {
                            return null;
                        }
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                        PicViewHolder picHolder = (PicViewHolder) holder;
                        // The position stays within the first three entries, as bounded by
                        // getItemCount.
                        String picUrl = pictures.get(position);
                        picHolder.picture.setImageUrl( picUrl + "?imageView2/2/w/180/h/180");

                        picHolder.picture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // PhotoActivity receives the full list, including a fourth picture
                                // that has no thumbnail, together with the tapped index.
                                PhotoActivity.start(getActivity(),position,pictures);
                            }
                        });

                        // With more than three pictures, the third cell (index 2) shows the
                        // totalPicCount view. Four pictures reveal it on cell 2; three pictures
                        // never do.
                        if(pictures.size()>3 && position==2){
                            picHolder.totalPicCount.setVisibility(View.VISIBLE);
                        }else {
                            picHolder.totalPicCount.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public int getItemViewType(int position) {
                        return 2;
                    }

                    class SinglePicViewHolder extends RecyclerView.ViewHolder{


                        public SinglePicViewHolder(View itemView) {
                            super(itemView);

                        }
                    }

                    class PicViewHolder extends RecyclerView.ViewHolder{

                        TextView totalPicCount;
                        GlideImageView picture;

                        public PicViewHolder(View itemView) {
                            super(itemView);
                            totalPicCount = (TextView)itemView.findViewById(R.id.totalPicNumTv);
                            picture = (GlideImageView) itemView.findViewById(R.id.momentPicIv);
                        }
                    }
                });
            }

            /**
             * The list is swapped before initPictures so that the new adapter reads the current
             * pictures.
             */
            public void setPictures(List<String> pictures) {
                this.pictures = pictures;
                initPictures();
            }
        }

        class LoadingViewHolder extends RecyclerView.ViewHolder{

            LinearLayout loadingLayout;
            LinearLayout getAllLayout;
            TextView loadingText;
            ProgressBar loadingProgress;
            View rootView;

            public LoadingViewHolder(View itemView) {
                super(itemView);

                rootView = itemView.findViewById(R.id.rootView);
                getAllLayout = (LinearLayout) itemView.findViewById(R.id.getAllLinearLayout);
                loadingLayout = (LinearLayout) itemView.findViewById(R.id.itemListLoadingLinearLayout);
                loadingProgress = (ProgressBar) itemView.findViewById(R.id.itemCircularProgressBar);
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
