/*
 * Shows the user's cards of type OTHER_CARD in a list and lets each one be shared, edited or
 * deleted. The presenter created in initData loads the cards when the fragment becomes visible or
 * resumes, and it reports back through onCardsLoaded and onDeleteSuccess, which refresh the
 * adapter. The adapter adds one extra row after the cards, or shows a single empty row when there
 * are none. Tapping a card's modify button stores its row in selectedPosition, which editCard,
 * deleteCard and onDeleteSuccess then read. initView must run before initListener, because the
 * adapter is set on the RecyclerView that initView finds.
 */
package com.galmetia.elife.ui.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.CardHolderApi;
import com.galmetia.elife.api.ShareApi;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.CardHolderItemModel;
import com.galmetia.elife.model.CardHolderListModel;
import com.galmetia.elife.presenter2.CardHolderDetailPresenter;
import com.galmetia.elife.ui.activity.AddCardActivity;
import com.galmetia.elife.util.ImageRequests;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.dialog.MemoShareDialog;

import java.util.ArrayList;
import java.util.List;

public class CardHolderFragment extends BaseFragment {
    private RecyclerView cardRecyclerView;
    /**
     * Backing list for the adapter; onCardsLoaded replaces its contents in place, so the adapter
     * reads the same list object throughout.
     */
    private List<CardHolderItemModel> cards = new ArrayList<>();
    /**
     * Page number sent with each load request; within this class it stays at 1.
     */
    private int page = 1;
    private CardHolderDetailPresenter presenter;
    private boolean loaded = false;
    /**
     * Index into cards of the row whose modify button was tapped last; it is valid only until the
     * list changes.
     */
    private int selectedPosition;

    @Override
    protected void initListener() {
        cardRecyclerView.setAdapter(new CardHolderAdapter());
    }

    @Override
    protected void initData() {
        presenter = new CardHolderDetailPresenter();
        presenter.setView(this);
        // Only after the presenter exists may setUserVisibleHint trigger a load; the loaded flag guards
        // that call.
        loaded = true;
    }

    public void editCard() {
        // Opens the add-card screen with the selected card passed in, so that screen starts from
        // that card's data.
        AddCardActivity.start(getBaseActivity(), CardHolderApi.CardType.OTHER_CARD, null, true, cards.get(selectedPosition));
    }

    public void deleteCard() {
        // Sends only the card id; the row is removed from the list later, in onDeleteSuccess, once
        // the presenter reports success.
        presenter.deleteCardHolder(cards.get(selectedPosition).getCardId());
    }

    /**
     * 删除卡片
     */
    public void onDeleteSuccess() {
        ToastUtil.showToast(R.string.delete_success);
        // Uses the same selectedPosition that deleteCard read, so the dialog flow must not change
        // it between the request and this callback.
        cards.remove(selectedPosition);
        // A full refresh rebinds every row, so each modify listener picks up its row's new
        // position after the removal.
        cardRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_card, container, false);
    }

    @Override
    protected void initView(View rootView) {
        cardRecyclerView = (RecyclerView) rootView.findViewById(R.id.otherCardRecyclerView);
        cardRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    }

    public void onCardsLoaded(CardHolderListModel model) {
        cards.clear();
        // Clears the list first, so a repeated load replaces the cards instead of appending
        // duplicates.
        cards.addAll(model.getInfos());
        cardRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (loaded && isVisibleToUser) {
            // Loads again each time the fragment becomes visible, but only once initData has
            // created the presenter.
            presenter.loadCardHolders(page, CardHolderApi.CardType.OTHER_CARD);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when the fragment is the visible one, so changes made in the add
        // or edit screen are shown on return.
        if (getUserVisibleHint()) {
            presenter.loadCardHolders(page, CardHolderApi.CardType.OTHER_CARD);
        }
    }

    @Override
    public void onDestroy() {
        // With loaded false, setUserVisibleHint no longer calls the presenter until initData runs again.
        this.loaded = false;
        super.onDestroy();
    }

    /**
     * Maps the cards list to three row kinds and binds the share, edit and delete actions to each
     * card row.
     */
    private class CardHolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // For example, no cards gives 1 (the empty row), and 3 cards give 4 (three cards plus
            // the footer).
            return cards.size() == 0 ? 1 : cards.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Only card rows are bound; the footer and empty rows are static layouts with nothing
            // to fill in.
            if (cards.size() > 0 && position < cards.size()) {
                CardViewHolder viewHolder = (CardViewHolder) holder;
                final CardHolderItemModel item = cards.get(position);

                ImageRequests
                        .loadUri(CardHolderFragment.this.getActivity(), Uri.parse(item.getCardUrl()))
                        .into(viewHolder.bankCardImageView);
                viewHolder.cardDateTextView.setText(item.getCreatedon());
                // Falls back to the no_remark string when the remark is null or empty, so the text
                // view never shows a blank.
                viewHolder.cardRemarkTextView.setText(TextUtils.isEmpty(item.getRemark()) ? CardHolderFragment.this.getString(R.string.no_remark) : item.getRemark());
                viewHolder.userCardNameTextView.setText(item.getUserCardName());
                viewHolder.cardNameTextView.setText(item.getCardName());
                viewHolder.modifyCardImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //记录选中的position，在 editCard 和 deleteCard 中使用
                        selectedPosition = position;
                        // One dialog offers four share targets plus edit and delete, and every
                        // action works on the item captured by this bind.
                        new MemoShareDialog(getBaseActivity(), new MemoShareDialog.ShareListener() {
                            @Override
                            public void onWechatShare() {
                                // Each share call sends the same fixed title, description and
                                // icon; only the card's share URL and the target type change.
                                ShareApi.share(CardHolderFragment.this.getActivity(), "我的卡片", "我分享了一张卡片", "http://cdn.example/ic_mine_card_holder.png", item.getShareUrl(), ShareApi.ShareType.WX_FRIEND);
                            }

                            @Override
                            public void onTimelineShare() {
                                ShareApi.share(CardHolderFragment.this.getActivity(), "我的卡片", "我分享了一张卡片", "http://cdn.example/ic_mine_card_holder.png", item.getShareUrl(), ShareApi.ShareType.WX_MOMENTS);
                            }

                            @Override
                            public void onQqShare() {
                                ShareApi.share(CardHolderFragment.this.getActivity(), "我的卡片", "我分享了一张卡片", "http://cdn.example/ic_mine_card_holder.png", item.getShareUrl(), ShareApi.ShareType.QQ);
                            }

                            @Override
                            public void onWeiboShare() {
                                ShareApi.share(CardHolderFragment.this.getActivity(), "我的卡片", "我分享了一张卡片", "http://cdn.example/ic_mine_card_holder.png", item.getShareUrl(), ShareApi.ShareType.WEIBO);
                            }

                            @Override
                            public void onEdit() {
                                editCard();
                            }

                            @Override
                            public void onDelete() {
                                //删除 展示对话框
                                AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
                                builder.setTitle("是否删除此卡片");
                                // The positive button is labelled cancel and has no listener, so
                                // it only closes the dialog; the negative button labelled confirm
                                // does the delete.
                                builder.setPositiveButton("取消", null);
                                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteCard();
                                    }
                                });
                                builder.create().show();
                            }
                        }).show();
                    }
                });
            }
        }

        //2 为底部，3 为空列表，1 为卡片
        @Override
        public int getItemViewType(int position) {
            // For example, with 3 cards positions 0 to 2 give 1 and position 3 gives 2; with no
            // cards position 0 gives 3.
            return cards.size() > 0 && position == cards.size() ? 2 :
                    cards.size() == 0 ? 3 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type chosen here must match the cast in onBindViewHolder: type 1 must
            // produce a CardViewHolder.
            return viewType == 2 ? new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_holder_footer, parent, false)) :
                    viewType == 3 ? new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_card, parent, false)) :
                            new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_holder_bank_card, parent, false));
        }

        private class CardViewHolder extends RecyclerView.ViewHolder {
            private ImageButton modifyCardImageButton;
            private ImageView bankCardImageView;
            private TextView userCardNameTextView;
            private TextView cardNameTextView;
            private LinearLayout cardDetailLinearLayout;
            private TextView cardDateTextView, cardRemarkTextView;

            public CardViewHolder(View itemView) {
                super(itemView);
                modifyCardImageButton = (ImageButton) itemView.findViewById(R.id.modifyCardImageButton);
                bankCardImageView = (ImageView) itemView.findViewById(R.id.bankCardImageView);
                userCardNameTextView = (TextView) itemView.findViewById(R.id.userCardNameTextView);
                cardNameTextView = (TextView) itemView.findViewById(R.id.cardNameTextView);
                cardDetailLinearLayout = (LinearLayout) itemView.findViewById(R.id.cardDetailLinearLayout);
                cardDateTextView = (TextView) itemView.findViewById(R.id.cardDateTextView);
                cardRemarkTextView = (TextView) itemView.findViewById(R.id.cardRemarkTextView);
            }
        }

        private class EmptyViewHolder extends RecyclerView.ViewHolder {
            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }

        private class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
