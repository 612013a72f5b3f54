/*
 * Shows the user's cards of the OTHER_CARD type in a RecyclerView and lets each one be shared,
 * edited or deleted from an action sheet. Cards are requested through CardHolderPresenter2 on
 * resume and when the fragment becomes visible. The presenter is expected to answer through
 * showCards with a loaded list and through onDeleteSuccess after a removal. cardList is the shared
 * state the adapter reads directly. selectedPosition ties a tapped row to hideKeyboard and
 * deleteCard, and deletingCard ties a delete request to its result. bindViews must run before
 * initData, showCards and onDeleteSuccess, since all of them use recyclerView.
 */
package com.galmetia.elife.ui.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.CardHolderApi;
import com.galmetia.elife.presenter.fragment.CardHolderPresenter2;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.util.ShareUtil;
import com.galmetia.elife.model.CardHolderItemModel;
import com.galmetia.elife.model.CardHolderListModel;
import com.galmetia.elife.ui.activity.AddCardActivity;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class OtherCardFragment extends BaseFragment {

    /**
     * The adapter indexes this list directly, so any change to it must be followed by a notify
     * call on the adapter.
     */
    private List<CardHolderItemModel> cardList = new ArrayList<>();
    private RecyclerView recyclerView;

    private CardHolderPresenter2 presenter;

    /**
     * Index into cardList of the card whose modify button was tapped last. hideKeyboard and
     * deleteCard both read it, so it must be set before either of them runs.
     */
    private int selectedPosition;

    /**
     * The card most recently sent for deletion, matched by id when the result arrives.
     */
    private CardHolderItemModel deletingCard;

    /**
     * No method here changes it, so every load asks for page 1.
     */
    private int page = 1;

    /**
     * True only after initListeners has created the presenter, so setUserVisibleHint cannot reach
     * loadCards with a null presenter. onDestroy() sets it back to false.
     */
    private boolean prepared = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_card, container, false);
    }

    /**
     * Replaces the whole list instead of appending to it, so each load shows only the latest
     * result, then redraws every row.
     */
    public void showCards(CardHolderListModel result) {
        cardList.clear();
        cardList.addAll(result.getInfos());
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        // The presenter is assigned before prepared becomes true, so the visibility path only
        // calls loadCards once a presenter exists.
        presenter = new CardHolderPresenter2(this);
        prepared = true;
    }

    /**
     * Opens AddCardActivity for the card at selectedPosition with the OTHER_CARD type; the null
     * and true arguments are passed through unchanged.
     */
    public void hideKeyboard() {
        AddCardActivity.start(getBaseActivity(), CardHolderApi.CardType.OTHER_CARD, null, true, cardList.get(selectedPosition));
    }

    /**
     * Shows one row per card plus one extra row: a footer after the cards, or an empty placeholder
     * when there are none.
     */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Looks up the row's child views once, so binding only sets their content.
         */
        private class CardViewHolder extends RecyclerView.ViewHolder {

            private GlideImageView bankImage;
            private TextView userNameView;
            private TextView cardNameView;
            private LinearLayout detailLayout;
            private TextView remarkView;
            private TextView dateView;
            private ImageButton modifyButton;

            public CardViewHolder(View itemView) {
                super(itemView);
                modifyButton = (ImageButton) itemView.findViewById(R.id.modifyCardImageButton);
                bankImage = (GlideImageView) itemView.findViewById(R.id.bankCardImageView);
                userNameView = (TextView) itemView.findViewById(R.id.userCardNameTextView);
                cardNameView = (TextView) itemView.findViewById(R.id.cardNameTextView);
                detailLayout = (LinearLayout) itemView.findViewById(R.id.cardDetailLinearLayout);
                dateView = (TextView) itemView.findViewById(R.id.cardDateTextView);
                remarkView = (TextView) itemView.findViewById(R.id.cardRemarkTextView);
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

        @Override
        public int getItemCount() {
            // With 0 cards this gives 1 (the placeholder row); with 3 cards it gives 4 (three
            // cards and the footer).
            return cardList.size() == 0 ? 1 : cardList.size() + 1;
        }

        // 1: card, 2: footer after the cards, 3: empty placeholder
        @Override
        public int getItemViewType(int position) {
            // With 3 cards, position 3 is the footer and positions 0 to 2 are cards; with no
            // cards, the only position, 0, is the placeholder.
            if (cardList.size() > 0 && position == cardList.size()) {
                return 2;
            } else if (cardList.size() == 0){
                return 3;
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // Only card rows are bound; the footer and placeholder rows show their static layouts.
            if (cardList.size() > 0 && position < cardList.size()) {
                CardViewHolder viewHolder = (CardViewHolder) holder;
                final CardHolderItemModel item = cardList.get(position);
                viewHolder.bankImage.setImageUri(Uri.parse(item.getCardUrl()));
                viewHolder.dateView.setText(item.getCreatedon());
                // Falls back to the no_remark string when the remark is null or empty.
                viewHolder.remarkView.setText(TextUtils.isEmpty(item.getRemark()) ? OtherCardFragment.this.getString(R.string.no_remark) : item.getRemark());
                viewHolder.userNameView.setText(item.getUserCardName());
                viewHolder.cardNameView.setText(item.getCardName());
                viewHolder.modifyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured when this row was bound is stored so that the edit
                        // and delete actions work on that index.
                        selectedPosition = position;

                        new ActionSheetDialog(getBaseActivity(), new ActionSheetDialog.ActionSheetListener() {
                            @Override
                            public void onFirstShareClick() {
                                // All four share callbacks pass the same title, text and image
                                // with this card's share URL, and differ only in the last
                                // argument, 1 to 4.
                                ShareUtil.share(getActivity(), "我的卡片", "我分享了一张卡片", "https://images.example/ic_mine_card_holder.png", item.getShareUrl(), 1);
                            }

                            @Override
                            public void onSecondShareClick() {
                                ShareUtil.share(getActivity(), "我的卡片", "我分享了一张卡片", "https://images.example/ic_mine_card_holder.png", item.getShareUrl(), 2);
                            }

                            @Override
                            public void onThirdShareClick() {
                                ShareUtil.share(getActivity(), "我的卡片", "我分享了一张卡片", "https://images.example/ic_mine_card_holder.png", item.getShareUrl(), 3);
                            }

                            @Override
                            public void onFourthShareClick() {
                                ShareUtil.share(getActivity(), "我的卡片", "我分享了一张卡片", "https://images.example/ic_mine_card_holder.png", item.getShareUrl(), 4);
                            }

                            @Override
                            public void onEditClick() {
                                hideKeyboard();
                            }

                            @Override
                            public void onDeleteClick() {
                                // Deletion needs confirmation: the negative button has no listener
                                // and only dismisses the dialog, while the positive button calls
                                // deleteCard.
                                android.support.v7.app.AlertDialog.Builder buider = new android.support.v7.app.AlertDialog.Builder(getBaseActivity());
                                buider.setTitle("是否删除此卡片");
                                buider.setNegativeButton("取消", null);
                                buider.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteCard();
                                    }
                                });
                                buider.create().show();
                            }
                        }).show();
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 2 inflates the footer layout, 3 the empty layout, and any other type the
            // card layout.
            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_card_holder_footer, parent, false);
                return new FooterViewHolder(view);
            } else if (viewType == 3) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_empty_card, parent, false);
                return new EmptyViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_card_holder_bank_card, parent, false);
                return new CardViewHolder(view);
            }
        }
    }

    public void deleteCard() {
        // The card is recorded before the request is sent, so onDeleteSuccess can find it by id
        // even if its index has changed in the meantime.
        deletingCard = cardList.get(selectedPosition);
        presenter.deleteCard(deletingCard.getCardId());
    }

    /**
     * Removes the card whose id matches the one sent in deleteCard, if it is still in the list.
     */
    public void onDeleteSuccess() {
        ToastUtil.show(R.string.delete_success);
        if (deletingCard != null) {
            // Both ids are compared through String.valueOf, so they match on their text form; the
            // break removes only the first match.
            String deletedId = String.valueOf(deletingCard.getCardId());
            for (int i = 0; i < cardList.size(); i++) {
                if (deletedId.equals(String.valueOf(cardList.get(i).getCardId()))) {
                    cardList.remove(i);
                    break;
                }
            }
            deletingCard = null;
        }
        // The adapter is refreshed even when deletingCard was null, in which case only the toast
        // and the redraw happen.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The adapter reads the fragment's cardList, so cards loaded later appear after a notify
        // call without a new adapter.
        recyclerView.setAdapter(new CardAdapter());
    }

    @Override
    protected void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.otherCardRecyclerView);
        // Cards are laid out as a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    }

    @Override
    public void onDestroy() {
        // Clearing the flag stops visibility changes after destruction from reaching the
        // presenter.
        prepared = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load on resume is gated by getUserVisibleHint(). The visibility path below is
        // gated by prepared instead.
        if (this.getUserVisibleHint()) {
            presenter.loadCards(page, CardHolderApi.CardType.OTHER_CARD);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base class records the new hint first, so getUserVisibleHint() in onResume reflects
        // it.
        super.setUserVisibleHint(isVisibleToUser);
        if (prepared && isVisibleToUser) {
            presenter.loadCards(page, CardHolderApi.CardType.OTHER_CARD);
        }
    }
}
