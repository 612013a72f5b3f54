/*
 * Shows the user's memos as a paged, pull-to-refresh list. MemoPresenter fetches pages, and each
 * result comes back through showMemos, which appends it (or replaces the list on refresh),
 * advances the page counter and redraws. Scrolling to the bottom asks for the next page while
 * fewer memos than the server total are held and no load is running. A swipe refresh or a
 * successful delete restarts from page 1. The adapter always shows one row more than there are
 * memos: an empty placeholder when the list is empty, otherwise a loading or no-more footer after
 * the last memo.
 */
package com.galmetia.elife.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.galmetia.elife.presenter2.MemoPresenter;
import com.galmetia.elife.ui.activity.MemoDetailActivity;
import com.galmetia.elife.util.DateFormatter;
import com.galmetia.elife.util.FragmentNavigator;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.dialog.MemoShareDialog;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class MemoView extends BaseFragment {
  private RecyclerView recyclerView;
  private SwipeRefreshLayout refreshLayout;

  private MemoPresenter presenter;
  private MemoAdapter adapter;
  /**
   * Next page number to request; showMemos increments it after every delivered page, refreshes
   * included.
   */
  private int page = 1;
  /**
   * Server-reported memo count, compared against memos.size() to decide whether more pages exist;
   * while it is 0 the scroll listener never loads.
   */
  private int total;
  private int pageSize = 50;
  /**
   * True from the moment the scroll listener requests a page until showMemos or refreshData clears
   * it, so repeated scroll callbacks at the bottom do not request the same page twice.
   */
  private boolean loadingMore;
  /**
   * Backing list for the adapter, indexed directly by adapter position.
   */
  private ArrayList<MemoItemModel> memos = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_memo, container, false);
  }

  @Override
  protected void initView(View view) {
    recyclerView = (RecyclerView) view.findViewById(R.id.memoListView);
    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipLayout);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    getActivity().setTitle(R.string.title_mine_memo);
    recyclerView.setHasFixedSize(true);
    adapter = new MemoAdapter();
    recyclerView.setAdapter(adapter);
    setHasOptionsMenu(true);
  }

  @Override
  protected void initData() {
    presenter = new MemoPresenter();
    presenter.setView(this);
    // Reset before the first load so running initData again does not append a second copy of page
    // 1, neither from this load nor from a scroll-to-bottom load while it runs.
    page = 1;
    total = 0;
    memos.clear();
    // isRefresh is false because the list was already cleared just above.
    presenter.loadMemos(page, pageSize, false);
  }

  /**
   * Example with a total of 120: the first page brings memos to 50 and page to 2, the next to 100
   * and 3, the third to 120 and 4; then memos.size() equals total, so scrolling stops loading and
   * the footer shows the no-more text.
   */
  public void showMemos(MemoListModel memoModel, boolean isRefresh) {
    refreshLayout.setRefreshing(false);
    loadingMore = false;
    if (isRefresh) {
      // On refresh the old rows are dropped only now, so they stay visible until the new page 1
      // has arrived.
      memos.clear();
    }
    total = memoModel.getTotal();
    this.memos.addAll(memoModel.getInfos());
    page++;
    adapter.notifyDataSetChanged();
  }

  public void onDeleteSuccess() {
    refreshData();
    ToastUtil.showToast(R.string.success_del_memo);
  }

  /**
   * Resets paging without clearing memos; showMemos does the clearing when the refreshed page
   * arrives with isRefresh true.
   */
  private void refreshData() {
    page = 1;
    loadingMore = false;
    presenter.loadMemos(page, pageSize, true);
  }

  @Override
  protected void initListener() {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically(1) is false once the list cannot scroll further down, i.e. the
        // footer row is reached.
        if (!recyclerView.canScrollVertically(1)) {
          if (memos.size() < total && !loadingMore) {
            loadingMore = true;
            presenter.loadMemos(page, pageSize, false);
          }
        }
      }
    });
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refreshData();
      }
    });
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_memo_create, menu);
  }

  private class MemoAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      // getItemViewType only returns 0, 1 or 2, so one of the branches below always assigns the
      // holder.
      RecyclerView.ViewHolder holder = null;
      if (viewType == 2) {
        final MemoViewHolder memoHolder =
            new MemoViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_memo, viewGroup, false));
        holder = memoHolder;
        memoHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The position is read at click time rather than captured at bind time, because
            // notifyDataSetChanged can move or invalidate the holder; NO_POSITION means it is not
            // bound to a current row.
            if (memoHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            MemoItemModel memoItem = memos.get(memoHolder.getAdapterPosition());
            MemoDetailActivity.start(getActivity(), memoItem.getTitle(), memoItem.getContent());
          }
        });
        memoHolder.moreImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // A new dialog is built on every tap, and each callback looks up the memo again from
            // the holder's position at the moment it fires.
            MemoShareDialog shareDialog =
                new MemoShareDialog(getContext(), new MemoShareDialog.ShareListener() {
                  @Override
                  public void onWechatShare() {
                    if (memoHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    presenter.shareToWxFriend(memos.get(memoHolder.getAdapterPosition()));
                  }

                  @Override
                  public void onTimelineShare() {
                    if (memoHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    presenter.shareToWxMoments(memos.get(memoHolder.getAdapterPosition()));
                  }

                  @Override
                  public void onQqShare() {
                    if (memoHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    presenter.shareToQq(memos.get(memoHolder.getAdapterPosition()));
                  }

                  @Override
                  public void onWeiboShare() {
                    if (memoHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    presenter.shareToWeibo(memos.get(memoHolder.getAdapterPosition()));
                  }

                  @Override
                  public void onEdit() {
                    if (memoHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The memo's title, content and id go to the edit screen under the keys
                    // "title", "content" and "id", with "edit" set to true; the fragment is placed
                    // in R.id.container under the tag "MemoEdit".
                    MemoEditFragment memoFragment = new MemoEditFragment();
                    MemoItemModel memoModel = memos.get(memoHolder.getAdapterPosition());
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("edit", true);
                    bundle.putString("title", memoModel.getTitle());
                    bundle.putString("content", memoModel.getContent());
                    bundle.putString("id", memoModel.getMemoId());
                    memoFragment.setArguments(bundle);
                    FragmentNavigator.replaceFragmentWithAnimation(getFragmentManager(), R.id.container,
                        memoFragment, true, "MemoEdit");
                  }

                  @Override
                  public void onDelete() {
                    // The memo is resolved only when the positive button is pressed, so the
                    // confirmation acts on whatever row the holder shows at that point.
                    android.support.v7.app.AlertDialog.Builder builder =
                        new android.support.v7.app.AlertDialog.Builder(getBaseActivity());
                    builder.setTitle("是否删除此条备忘录");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialogInterface, int i) {
                        if (memoHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        MemoItemModel memoModel = memos.get(memoHolder.getAdapterPosition());
                        // onDeleteSuccess reloads from page 1 and shows a toast.
                        presenter.deleteMemo(memoModel);
                      }
                    });
                    builder.create().show();
                  }
                });
            shareDialog.show();
          }
        });
      } else if (viewType == 0) {
        holder = new EmptyViewHolder(LayoutInflater.from(getActivity())
            .inflate(R.layout.item_no_memo, viewGroup, false));
      } else if (viewType == 1) {
        holder = new LoadingViewHolder(LayoutInflater.from(getActivity())
            .inflate(R.layout.item_list_loading, viewGroup, false));
      }

      return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof MemoViewHolder) {
        // Only type-2 rows get a MemoViewHolder, and type 2 means position < memos.size(), so this
        // index is in range.
        MemoItemModel memoItem = memos.get(position);
        ((MemoViewHolder) holder).titleText.setText(memoItem.getTitle());
        ((MemoViewHolder) holder).contentText.setText(memoItem.getContent());

        try {
          // Converts the stored "yyyy-MM-dd HH:mm:ss" string to the same layout without seconds;
          // on ParseException the error is printed and the date text is not set.
          Date date = DateFormatter.parse2(memoItem.getCreatedon(), "yyyy-MM-dd HH:mm:ss");
          ((MemoViewHolder) holder).createdAtText
              .setText(DateFormatter.formatWithDefault(date, "yyyy-MM-dd HH:mm"));
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }

      if (holder instanceof LoadingViewHolder) {
        // The footer shows a spinner while the server reports more memos than are held, and the
        // no-more text once everything is loaded.
        if (memos.size() < total) {
          ((LoadingViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
          ((LoadingViewHolder) holder).loadingText.setText(R.string.just_a_moment_please);
        } else {
          ((LoadingViewHolder) holder).progressBar.setVisibility(View.GONE);
          ((LoadingViewHolder) holder).loadingText.setText(R.string.no_more_data);
        }
      }
    }

    // 0: empty list, 1: loading footer, 2: memo item
    @Override
    public int getItemViewType(int position) {
      int type;
      // Example: 3 memos give 4 rows, positions 0 to 2 as type 2 and position 3 as type 1; an
      // empty list gives one row of type 0.
      if (memos.size() == 0) {
        type = 0;
      } else if (position < memos.size()) {
        type = 2;
      } else {
        type = 1;
      }
      return type;
    }

    @Override
    public int getItemCount() {
      // The extra row is either the empty placeholder or the footer.
      return memos.size() + 1;
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

      public EmptyViewHolder(View view) {
        super(view);
      }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
      public CircularProgressBar progressBar;
      public TextView loadingText;

      public LoadingViewHolder(View view) {
        super(view);
        progressBar = (CircularProgressBar) view.findViewById(R.id.itemCircularProgressBar);
        loadingText = (TextView) view.findViewById(R.id.itemLoadingTextView);
      }
    }

    class MemoViewHolder extends RecyclerView.ViewHolder {
      public TextView titleText;
      public TextView contentText;
      public TextView createdAtText;
      public ImageView moreImage;

      public MemoViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.tvMemoTitle);
        contentText = (TextView) itemView.findViewById(R.id.tvMemoContent);
        createdAtText = (TextView) itemView.findViewById(R.id.tvCreatedAt);
        moreImage = (ImageView) itemView.findViewById(R.id.ivActionMore);
      }
    }
  }
}
