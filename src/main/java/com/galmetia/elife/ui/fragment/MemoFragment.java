/*
 * Shows the user's memos as a paged list with pull-to-refresh. initListeners creates MemoPresenter
 * and requests page 1. onMemosLoaded appends or replaces the rows, stores the server total and
 * advances page. Scrolling to the bottom requests the next page while fewer than total memos are
 * held. Swipe refresh and hideKeyboard both go through reload. The inner adapter draws the memos
 * plus one extra row (an empty-state row or a loading footer). Its action sheet hands the memo at
 * the clicked position to the presenter, opens MemoCreateFragment for editing, or confirms a
 * delete.
 */
package com.galmetia.elife.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.MemoItemModel;
import com.galmetia.elife.model.MemoListModel;
import com.galmetia.elife.mvp.presenter.MemoPresenter;
import com.galmetia.elife.ui.activity.MemoDetailActivity;
import com.galmetia.elife.util.DateUtils2;
import com.galmetia.elife.util.FragmentSwitcher;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.dialog.ActionSheetDialog;
import com.galmetia.elife.widget.progressbar.MaterialProgressBar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class MemoFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MemoAdapter adapter;
    private MemoPresenter presenter;
    /**
     * Total memo count from the latest response; it is compared with memoList.size() to decide
     * whether more pages exist.
     */
    private int total;
    /**
     * Number of the next page to request. It starts at 1, reload resets it to 1, and each response
     * adds 1.
     */
    private int page = 1;
    private int pageSize = 50;
    /**
     * True while a next-page request started by scrolling has not been answered yet.
     */
    private boolean loadingMore = false;

    /**
     * Rows shown by the adapter, accumulated across pages. Click handlers index into it by adapter
     * position.
     */
    private ArrayList<MemoItemModel> memoList = new ArrayList<MemoItemModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_memo, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_memo_create, menu);
    }


    @Override
    protected void initListeners() {
        presenter = new MemoPresenter(this);
        // Resets the paging state, then asks for the first page. isReload is false because the
        // list has just been cleared by hand.
        page = 1;
        memoList.clear();
        presenter.loadMemos(page, pageSize, false);
    }

    /**
     * Stops the refresh spinner and clears loadingMore, then replaces or extends the list. For
     * example, with pageSize 50 and a total of 120, the first response leaves 50 rows and page 2.
     * The footer then shows the loading text, because 50 is less than 120.
     */
    public void onMemosLoaded(MemoListModel model, boolean isReload) {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        if (isReload) {
            memoList.clear();
        }
        this.total = model.getTotal();
        memoList.addAll(model.getInfos());
        // Advanced after every response, so the next request asks for the page after the one just
        // loaded.
        page++;
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads from page 1, then shows the delete-success message.
     */
    public void hideKeyboard() {
        reload();
        ToastUtil.showSuccess(R.string.success_del_memo);
    }

    @Override
    protected void initData() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the bottom with more memos left: load the next page
                if (!loadingMore && !MemoFragment.this.recyclerView.canScrollVertically(1) && memoList.size() < total) {
                    // Set before the request so that further scroll events cannot start duplicate
                    // loads; onMemosLoaded clears it.
                    loadingMore = true;
                    presenter.loadMemos(page, pageSize, false);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    @Override
    protected void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.memoListView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getActivity().setTitle(R.string.title_mine_memo);
        recyclerView.setHasFixedSize(true);
        adapter = new MemoAdapter();
        recyclerView.setAdapter(adapter);

        setHasOptionsMenu(true);
    }

    /**
     * Restarts from page 1 with isReload true. The response then clears the list before adding
     * rows, so stale memos are dropped only once new data arrives.
     */
    private void reload() {
        page = 1;
        presenter.loadMemos(page, pageSize, true);
    }

    private class MemoAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the types 0, 1 and 2 from getItemViewType reach here, so the trailing null
            // return is never reached.
            switch (viewType) {
                case 0:
                    return new NoMemoViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_no_memo, parent, false));
                case 1:
                    return new LoadingViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_list_loading, parent, false));
                case 2:
                    final MemoItemViewHolder itemHolder = new MemoItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_memo, parent, false));
                    // The position is read when the click happens, so it follows rows that shifted
                    // after binding.
                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MemoItemModel memoItemModel = memoList.get(itemHolder.getAdapterPosition());
                            MemoDetailActivity.start(getActivity(), memoItemModel.getTitle(), memoItemModel.getContent());
                        }
                    });
                    itemHolder.moreImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each sheet option passes the memo at the clicked row's current
                            // position to the matching presenter handler.
                            new ActionSheetDialog(getContext(), new ActionSheetDialog.ActionSheetListener() {
                                @Override
                                public void onFirstOption() {
                                    presenter.handleFirstOption(memoList.get(itemHolder.getAdapterPosition()));

                                }

                                @Override
                                public void onSecondOption() {
                                    presenter.handleSecondOption(memoList.get(itemHolder.getAdapterPosition()));
                                }

                                @Override
                                public void onThirdOption() {
                                    presenter.handleThirdOption(memoList.get(itemHolder.getAdapterPosition()));
                                }

                                @Override
                                public void onFourthOption() {
                                    presenter.handleFourthOption(memoList.get(itemHolder.getAdapterPosition()));
                                }

                                @Override
                                public void onEdit() {
                                    // The bundle keys are the ones MemoCreateFragment reads in
                                    // onCreate, and edit true puts it in edit mode. The memo's id
                                    // is passed so the presenter edits that memo.
                                    MemoCreateFragment fragment = new MemoCreateFragment();
                                    MemoItemModel memoItemModel = memoList.get(itemHolder.getAdapterPosition());
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("edit", true);
                                    bundle.putString("title", memoItemModel.getTitle());
                                    bundle.putString("content", memoItemModel.getContent());
                                    bundle.putString("id", memoItemModel.getMemoId());
                                    fragment.setArguments(bundle);
                                    FragmentSwitcher.switchFragment(getFragmentManager(), R.id.container, fragment, true, "MemoEdit");
                                }

                                @Override
                                public void onDelete() {
                                    // The delete runs only after the dialog is confirmed; the
                                    // negative button just closes the dialog.
                                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(getBaseActivity());
                                    mDialogBuilder.setTitle("是否删除此条备忘录");
                                    mDialogBuilder.setNegativeButton("取消", null);
                                    mDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            presenter.deleteMemo(memoList.get(itemHolder.getAdapterPosition()));
                                        }
                                    });
                                    mDialogBuilder.create().show();
                                }
                            }).show();
                        }
                    });
                    return itemHolder;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The empty-state holder needs no binding, so only memo rows and the footer are
            // handled.
            if (holder instanceof MemoItemViewHolder) {
                MemoItemModel memoItemModel = memoList.get(position);
                ((MemoItemViewHolder) holder).titleTextView.setText(memoItemModel.getTitle());
                ((MemoItemViewHolder) holder).contentTextView.setText(memoItemModel.getContent());
                try {
                    // Reformats the creation time from seconds to minutes. On a ParseException the
                    // stack trace is printed and the time view is left as it was.
                    Date memoDate = DateUtils2.parseDate(memoItemModel.getCreatedon(), "yyyy-MM-dd HH:mm:ss");
                    ((MemoItemViewHolder) holder).timeTextView.setText(DateUtils2.formatDate(memoDate, "yyyy-MM-dd HH:mm"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (holder instanceof LoadingViewHolder) {

                // Spinner while more memos remain (size less than total), otherwise the
                // no-more-data text. For example, 120 of 120 shows no more data.
                if (memoList.size() < total) {
                    ((LoadingViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                    ((LoadingViewHolder) holder).loadingTextView.setText(R.string.just_a_moment_please);
                } else {
                    ((LoadingViewHolder) holder).progressBar.setVisibility(View.GONE);
                    ((LoadingViewHolder) holder).loadingTextView.setText(R.string.no_more_data);
                }
            }
        }

        @Override
        public int getItemCount() {
            // One row beyond the memos: the footer, or the empty-state row when there are no
            // memos.
            return memoList.size() + 1;
        }


        // 0: empty list, 1: loading footer, 2: memo item
        @Override
        public int getItemViewType(int position) {
            // With no memos, the count is 1 and position 0 gets the empty-state row. Otherwise
            // positions below size are memos, and the last position is the footer.
            if (memoList.size() == 0) {
                return 0;
            } else if (position < memoList.size()) {
                return 2;
            } else {
                return 1;
            }
        }

        class MemoItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleTextView;
            public TextView contentTextView;
            public TextView timeTextView;
            public ImageView moreImageView;

            public MemoItemViewHolder(View itemView) {
                super(itemView);
                titleTextView = (TextView) itemView.findViewById(R.id.tvMemoTitle);
                contentTextView = (TextView) itemView.findViewById(R.id.tvMemoContent);
                timeTextView = (TextView) itemView.findViewById(R.id.tvCreatedAt);
                moreImageView = (ImageView) itemView.findViewById(R.id.ivActionMore);
            }
        }

        class LoadingViewHolder extends RecyclerView.ViewHolder {
            public MaterialProgressBar progressBar;
            public TextView loadingTextView;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = (MaterialProgressBar) itemView.findViewById(R.id.itemCircularProgressBar);
                loadingTextView = (TextView) itemView.findViewById(R.id.itemLoadingTextView);
            }
        }

        class NoMemoViewHolder extends RecyclerView.ViewHolder {

            public NoMemoViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


}
