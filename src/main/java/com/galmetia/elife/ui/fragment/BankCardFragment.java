/*
 * Shows the user's bank cards in a RecyclerView and lets each card be shared, edited or deleted. A
 * CardHolderListPresenter created in initData does the loading and deleting, and it reports back
 * through onCardListLoaded and onDeleteSuccess, which rewrite cardList and refresh the adapter.
 * The adapter reads cardList directly and adds one extra row: a footer after the cards, or a
 * placeholder when there are none. Tapping a card's button stores its position in selectedIndex,
 * which editCard, deleteCard and onDeleteSuccess then read.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.CardHolderApi;
import com.galmetia.elife.api.ShareApi;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.CardHolderItemModel;
import com.galmetia.elife.model.CardHolderListModel;
import com.galmetia.elife.presenter2.CardHolderListPresenter;
import com.galmetia.elife.ui.activity.AddCardActivity;
import com.galmetia.elife.util.ImageRequests;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.dialog.MemoShareDialog;

import java.util.ArrayList;
import java.util.List;

public class BankCardFragment extends BaseFragment {

    private CardHolderListPresenter presenter;

    private RecyclerView recyclerView;

    /**
     * Position of the card whose button was last tapped. Only the row click listener sets it, and
     * editCard, deleteCard and onDeleteSuccess read it. It starts at 0, so calling those methods
     * before any tap acts on the first card.
     */
    private int selectedIndex;

    /**
     * Shared with the adapter, which reads every row count, view type and bound card from this
     * list. Any change to it must be followed by notifyDataSetChanged.
     */
    private List<CardHolderItemModel> cardList = new ArrayList<>();

    /**
     * Never changed in this class, so every load asks the presenter for page 1.
     */
    private int page = 1;

    /**
     * Guards setUserVisibleHint, which the pager can call before initData has created the
     * presenter. Until then, a visibility change does not start a load.
     */
    private boolean presenterReady = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_holer_bank_card, container, false);
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.bankCardRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    }

    @Override
    protected void initListener() {
        // The adapter is set once here. Later list changes only notify it, so getAdapter() in the
        // callbacks returns this instance.
        recyclerView.setAdapter(new BankCardAdapter());
    }

    @Override
    protected void initData() {
        presenter = new CardHolderListPresenter();
        presenter.setView(this);
        // Set only after setView, so the visibility path calls a presenter that already has its
        // view.
        presenterReady = true;
    }

    public void editCard() {
        // Passes the card object at selectedIndex along with the bank-card type, so the index must
        // come from the tap on that card's row.
        AddCardActivity.start(getBaseActivity(), CardHolderApi.CardType.BANK_CARD, null, true, cardList.get(selectedIndex));
    }

    public void deleteCard() {
        // Sends only the card id. The local row is removed later in onDeleteSuccess, using the
        // same selectedIndex.
        presenter.deleteCardHolder(cardList.get(selectedIndex).getCardId());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads the cards once the presenter exists and the page becomes visible
        if (presenterReady && isVisibleToUser) {
            presenter.loadCardHolders(page, CardHolderApi.CardType.BANK_CARD);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the same bank-card page when getUserVisibleHint() is true, using the same request as the
        // visibility path above.
        if (getUserVisibleHint()) {
            presenter.loadCardHolders(page, CardHolderApi.CardType.BANK_CARD);
        }
    }

    public void onCardListLoaded(CardHolderListModel model) {
        // Clearing before addAll replaces the list rather than appending to it, so reloading page
        // 1 on each visit and resume does not duplicate cards.
        cardList.clear();
        cardList.addAll(model.getInfos());
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void onDeleteSuccess() {
        ToastUtil.show(R.string.delete_success);
        // Removes the row locally instead of reloading. With three cards and selectedIndex 1, the
        // list drops to two cards, and the adapter then shows three rows: two cards plus the
        // footer.
        cardList.remove(selectedIndex);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public BankCardAdapter() {
        }

        // 1: card, 2: footer after the cards, 3: empty placeholder
        @Override
        public int getItemViewType(int position) {
            // With two cards, positions 0 and 1 give 1, and position 2, equal to the size, gives
            // 2. With no cards, the only position, 0, gives 3.
            int result = 1;
            if (cardList.size() > 0 && position == cardList.size()) {
                result = 2;
            } else if (cardList.size() == 0) {
                result = 3;
            }
            return result;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder result;
            // Any type other than 2 or 3 gets a card row.
            if (viewType == 2) {
                result = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_holder_footer, parent, false));
            } else if (viewType == 3) {
                result = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_card, parent, false));
            } else {
                result = new BankCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_holder_bank_card, parent, false));
            }
            return result;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Only card positions are bound, so the footer and placeholder rows keep their layout
            // as inflated.
            if (cardList.size() > 0 && position < cardList.size()) {
                BankCardViewHolder bankCardViewHolder = (BankCardViewHolder) holder;
                final CardHolderItemModel item = cardList.get(position);
                ImageRequests.loadUri(getActivity(), Uri.parse(item.getCardUrl())).into(bankCardViewHolder.bankCardImage);
                bankCardViewHolder.cardDate.setText(item.getCreatedon());
                // TextUtils.isEmpty covers both null and empty, so either case shows the no_remark
                // string instead of blank text.
                bankCardViewHolder.cardRemark.setText(TextUtils.isEmpty(item.getRemark()) ? getString(R.string.no_remark) : item.getRemark());
                bankCardViewHolder.cardName.setText(item.getCardName());
                bankCardViewHolder.userCardName.setText(item.getUserCardName());
                bankCardViewHolder.modifyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the row is bound, so the index saved here is
                        // the row's place at that bind. It is stored before the dialog opens
                        // because edit and delete read selectedIndex, not item.
                        selectedIndex = position;
                        // The dialog's callbacks share the bound item. The four share actions use
                        // its share URL and differ only in ShareType, while edit and delete go
                        // through selectedIndex.
                        MemoShareDialog dialog = new MemoShareDialog(getBaseActivity(), new MemoShareDialog.ShareListener() {

                            @Override
                            public void onWechatShare() {
                                ShareApi.share(getActivity(), "我的卡片", "我分享了一张卡片", "http://images.example/ic_mine_card_holder.png", item.getShareUrl(), ShareApi.ShareType.WX_FRIEND);
                            }

                            @Override
                            public void onTimelineShare() {
                                ShareApi.share(getActivity(), "我的卡片", "我分享了一张卡片", "http://images.example/ic_mine_card_holder.png", item.getShareUrl(), ShareApi.ShareType.WX_MOMENTS);
                            }

                            @Override
                            public void onQqShare() {
                                ShareApi.share(getActivity(), "我的卡片", "我分享了一张卡片", "http://images.example/ic_mine_card_holder.png", item.getShareUrl(), ShareApi.ShareType.QQ);
                            }

                            @Override
                            public void onWeiboShare() {
                                ShareApi.share(getActivity(), "我的卡片", "我分享了一张卡片", "http://images.example/ic_mine_card_holder.png", item.getShareUrl(), ShareApi.ShareType.WEIBO);
                            }

                            @Override
                            public void onEdit() {
                                editCard();
                            }

                            @Override
                            public void onDelete() {
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getBaseActivity());
                                builder.setTitle("是否删除此卡片");
                                // The positive button has no listener, so it only closes the
                                // dialog. The negative button is the one that calls deleteCard.
                                builder.setPositiveButton("取消", null);
                                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteCard();
                                    }
                                });
                                builder.create().show();
                            }
                        });

                        dialog.show();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One row more than the cards: 0 cards give 1 row (the placeholder), and 3 cards give
            // 4 rows (with the footer last).
            return cardList.size() == 0 ? 1 : cardList.size() + 1;
        }

        private class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        private class EmptyViewHolder extends RecyclerView.ViewHolder {
            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Looks up each child view once when a card row is inflated, so binding only sets the
         * text, the image and the click listener.
         */
        private class BankCardViewHolder extends RecyclerView.ViewHolder {
            private ImageButton modifyButton;
            private ImageView bankCardImage;
            private TextView userCardName;
            private TextView cardName;
            private LinearLayout cardDetailLayout;
            private TextView cardDate;
            private TextView cardRemark;

            public BankCardViewHolder(View itemView) {
                super(itemView);
                modifyButton = (ImageButton) itemView.findViewById(R.id.modifyCardImageButton);
                bankCardImage = (ImageView) itemView.findViewById(R.id.bankCardImageView);
                userCardName = (TextView) itemView.findViewById(R.id.userCardNameTextView);
                cardName = (TextView) itemView.findViewById(R.id.cardNameTextView);
                cardDetailLayout = (LinearLayout) itemView.findViewById(R.id.cardDetailLinearLayout);
                cardDate = (TextView) itemView.findViewById(R.id.cardDateTextView);
                cardRemark = (TextView) itemView.findViewById(R.id.cardRemarkTextView);
            }
        }
    }


}
