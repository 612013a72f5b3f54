/*
 * Lists the user's bank cards in a RecyclerView, with a footer row after the cards or a single
 * empty row when there are none. CardHolderPresenter is created in initListeners, which also sets
 * ready. Page 1 of bank cards is then loaded whenever the fragment resumes while visible or
 * becomes visible. showCards replaces the list with a delivered result, and removeDeletedCard
 * drops the card at selectedPosition. Tapping a card's modify button records its index and opens
 * an action sheet for sharing, editing or deleting that card.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.CardHolderApi;
import com.galmetia.elife.mvp.presenter.CardHolderPresenter;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.util.ShareUtil;
import com.galmetia.elife.model.CardHolderItemModel;
import com.galmetia.elife.model.CardHolderListModel;
import com.galmetia.elife.ui.activity.AddCardActivity;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有银行卡列表Fragment
 */
public class CardHolderBankCardFragment extends BaseFragment {


    /**
     * 卡包数据Presenter
     */
    private CardHolderPresenter presenter;


    /**
     * 卡片数据列表
     */
    private List<CardHolderItemModel> cards = new ArrayList<>();

    /**
     * 将要显示的页数
     */
    private int page = 1;

    /**
     * 卡片列表
     */
    private RecyclerView recyclerView;


    /**
     * 当前选中的选项的index
     */
    private int selectedPosition;

    /**
     * Fragment是否加载完成
     */
    private boolean ready = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_holer_bank_card, container, false);
    }

    /**
     * Replaces the list rather than appending to it. recyclerView and its adapter must already
     * exist from bindViews and initData.
     */
    public void showCards(CardHolderListModel cards){
        this.cards.clear();
        this.cards.addAll(cards.getInfos());
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        presenter = new CardHolderPresenter(this);
        // Marks the fragment as able to start loads from setUserVisibleHint.
        ready = true;
    }

    public void hideKeyboard(){
        // Opens AddCardActivity for the card at selectedPosition and passes the card itself, so
        // that index must be valid for the current list.
        AddCardActivity.start(getBaseActivity(), CardHolderApi.CardType.BANK_CARD,null,true, cards.get(selectedPosition));
    }

    public void deleteCard(){
        // Asks the presenter to delete by card id. The local list is unchanged until
        // removeDeletedCard runs.
        presenter.deleteCard(cards.get(selectedPosition).getCardId());
    }

    public void removeDeletedCard(){
        ToastUtil.show(R.string.delete_success);
        // Removes by index, so selectedPosition must still point at the deleted card.
        cards.remove(selectedPosition);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void initData() {

        // The adapter reads the cards field directly, so showCards and removeDeletedCard only need
        // to notify it.
        recyclerView.setAdapter(new CardAdapter());
    }

    @Override
    protected void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.bankCardRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();

        // There is no pending flag here. Every resume while getUserVisibleHint() holds, and
        // every visible hint after initListeners, reloads the same page.
        if(getUserVisibleHint()){
            presenter.loadCards(page, CardHolderApi.CardType.BANK_CARD);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ready is false until initListeners has created the presenter, so a hint that arrives
        // earlier starts no load.
        if(ready&&isVisibleToUser){
            presenter.loadCards(page, CardHolderApi.CardType.BANK_CARD);
        }
    }

    /**
     * 卡片Adapter
     */
    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


        @Override
        public int getItemCount() {
            // An empty list still yields one row for the placeholder; otherwise a footer follows
            // the cards, so 3 cards give 4 rows.
            return cards.size()==0?1:cards.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Only card rows are bound; the footer and placeholder layouts have nothing to fill.
            if(cards.size()>0&&position<cards.size()) {
                final CardViewHolder viewHolder = (CardViewHolder) holder;
                final CardHolderItemModel item = cards.get(position);
                viewHolder.cardImage.setImageUri(Uri.parse(item.getCardUrl())); //加载图片
                viewHolder.cardDate.setText(item.getCreatedon()); //日期
                // An empty or null remark falls back to the no_remark string.
                viewHolder.cardRemark.setText(TextUtils.isEmpty(item.getRemark())?getString(R.string.no_remark) : item.getRemark()); //备注
                viewHolder.cardName.setText(item.getCardName()); //卡名
                viewHolder.userCardName.setText(item.getUserCardName()); //用户卡名
                viewHolder.modifyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records which card the action sheet acts on; hideKeyboard, deleteCard
                        // and removeDeletedCard all read this index, taken from the position at
                        // bind time.
                        selectedPosition = position;
                       // The four share callbacks differ only in the last argument, 1 to 4, passed
                       // to ShareUtil.share. Each shares a fixed title, text and image together
                       // with the card's share URL.
                       new ActionSheetDialog(CardHolderBankCardFragment.this.getBaseActivity(), new ActionSheetDialog.ActionSheetListener() {
                            @Override
                            public void onFirstShareClick() {
                                ShareUtil.share(CardHolderBankCardFragment.this.getActivity(), "我的卡片", "我分享了一张卡片", "https://cdn.example/ic_mine_card_holder.png", item.getShareUrl(),1);
                            }

                            @Override
                            public void onSecondShareClick() {
                                ShareUtil.share(CardHolderBankCardFragment.this.getActivity(), "我的卡片", "我分享了一张卡片", "https://cdn.example/ic_mine_card_holder.png", item.getShareUrl(),2);
                            }

                            @Override
                            public void onThirdShareClick() {
                                ShareUtil.share(CardHolderBankCardFragment.this.getActivity(), "我的卡片", "我分享了一张卡片", "https://cdn.example/ic_mine_card_holder.png", item.getShareUrl(),3);
                            }

                            @Override
                            public void onFourthShareClick() {
                                ShareUtil.share(CardHolderBankCardFragment.this.getActivity(), "我的卡片", "我分享了一张卡片", "https://cdn.example/ic_mine_card_holder.png", item.getShareUrl(),4);
                            }

                            @Override
                            public void onEditClick() {
                                hideKeyboard();
                            }

                            @Override
                            public void onDeleteClick() {
                                // Deletion happens only after the user confirms; the cancel button
                                // has no listener and just closes the dialog.
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(CardHolderBankCardFragment.this.getBaseActivity());
                                dialogBuilder.setTitle("是否删除此卡片");
                                dialogBuilder.setNegativeButton("取消", null);
                                dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        deleteCard();
                                    }
                                });

                                dialogBuilder.create().show();
                            }
                        }).show();
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 2 for the footer at index cards.size(), 3 when the list is empty, and 1 for
            // card rows. With 3 cards, index 3 is 2 and indices 0 to 2 are 1.
            return cards.size()>0&& position == cards.size()?2:cards.size()==0?3:1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 2 builds the footer, type 3 the empty placeholder, and any other type a card
            // row.
            return viewType==2?
            new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_holder_footer,parent,false)):
                viewType==3 ? new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_card,parent,false)) :
            new CardViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card_holder_bank_card,parent,false));
        }

        /**
         * 底部ViewHolder
         */
        private class FooterViewHolder extends RecyclerView.ViewHolder{


            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        private class EmptyViewHolder extends RecyclerView.ViewHolder{


            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * 持卡人卡片ViewHolder
         */
        private class CardViewHolder extends RecyclerView.ViewHolder{

            private ImageButton modifyButton;
            private GlideImageView cardImage;
            private TextView userCardName;
            private TextView cardName;
            private LinearLayout detailLayout;
            private TextView cardDate;
            private TextView cardRemark;

            public CardViewHolder(View itemView) {
                super(itemView);
                modifyButton = (ImageButton) itemView.findViewById(R.id.modifyCardImageButton);
                cardImage = (GlideImageView)itemView.findViewById(R.id.bankCardImageView);
                userCardName = (TextView)itemView.findViewById(R.id.userCardNameTextView);
                cardName = (TextView)itemView.findViewById(R.id.cardNameTextView);
                detailLayout = (LinearLayout)itemView.findViewById(R.id.cardDetailLinearLayout);
                cardDate = (TextView)itemView.findViewById(R.id.cardDateTextView);
                cardRemark = (TextView)itemView.findViewById(R.id.cardRemarkTextView);
            }
        }
    }

}
