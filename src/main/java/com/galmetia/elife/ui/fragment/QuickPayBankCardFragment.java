/*
 * Lists the user's bank cards, lets one be chosen for payment, and ends with a row for adding a
 * new card. The presenter loads the cards for AccountStore's user id when the fragment becomes
 * visible or resumes, and onBankCardsLoaded fills the list. Tapping a card stores it in the static
 * PayActivity.bankCard, which PayDialogDetailFragment reads, and pops this fragment off the back
 * stack. The add row opens AddQuickPayBankCardActivity, and the reload in onResume then picks up
 * the new card on return. initView must run before onBankCardsLoaded, because that is where the
 * adapter is created.
 */
package com.galmetia.elife.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.BankIconLoader;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.QJSBankCardItemModel;
import com.galmetia.elife.presenter2.BankCardListPresenter;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.ui.activity.AddQuickPayBankCardActivity;
import com.galmetia.elife.ui.activity.PayActivity;

import java.util.ArrayList;
import java.util.List;

public class QuickPayBankCardFragment extends BaseFragment {
    private BankCardListPresenter presenter;
    private List<QJSBankCardItemModel> bankCards = new ArrayList<>();
    private BankCardAdapter adapter;
    private boolean loaded = false;

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        presenter = new BankCardListPresenter();
        presenter.setView(this);
        // Set only after the presenter exists, because setUserVisibleHint uses it to decide
        // whether loading is possible.
        loaded = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_dialog_bank_card, container, false);
    }

    @Override
    protected void initView(View rootView) {
        RecyclerView bankCardRecyclerView = (RecyclerView) rootView.findViewById(R.id.quickPayBankCardRecyclerView);
        bankCardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new BankCardAdapter();
        bankCardRecyclerView.setAdapter(adapter);

        rootView.findViewById(R.id.payDialogBankCardCloseImageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the fragment this one replaced, without changing the selected card.
                getFragmentManager().popBackStack();
            }
        });
    }

    public void onBankCardsLoaded(List<QJSBankCardItemModel> bankCardItemModels) {
        // Replaces the previous list instead of appending, so repeated loads from resume and
        // visibility do not duplicate cards.
        bankCards.clear();
        bankCards.addAll(bankCardItemModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (loaded && isVisibleToUser) {
            // Loads with the current user id from AccountStore each time the fragment becomes
            // visible after initData has run.
            presenter.loadBankCards(AccountStore.getUserId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            presenter.loadBankCards(AccountStore.getUserId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.loaded = false;
    }

    class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 2 ?
                    new AddBankCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_pay_add_bankcard, parent, false)) :
                    new BankCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_pay_bankcard, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Uses getItemViewType so that the cast matches the holder onCreateViewHolder made for
            // this position.
            if (getItemViewType(position) == 2) {
                AddBankCardViewHolder viewHolder = (AddBankCardViewHolder) holder;
                viewHolder.bindAddCardClick();
            } else {
                QJSBankCardItemModel bankCard = bankCards.get(position);
                BankCardViewHolder viewHolder = (BankCardViewHolder) holder;
                viewHolder.bind(bankCard);
            }
        }

        @Override
        public int getItemCount() {
            // For example, 2 cards give 3 rows: two cards and one add row.
            return bankCards.size() + 1; //包含添加银行卡
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 cards, positions 0 and 1 give 1 and position 2 gives 2; with no cards, the
            // single position 0 gives 2.
            return position == bankCards.size() || bankCards.size() == 0 ? 2 : 1; //1 is item; 2 is footer
        }
    }

    /**
     * Renders one bank card row and makes tapping it select that card for payment.
     */
    class BankCardViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView, numberTextView;
        private ImageView bankImageView, markImageView;

        public BankCardViewHolder(View rootView) {
            super(rootView);
            nameTextView = (TextView) rootView.findViewById(R.id.payBankCardItemNameTextView);
            numberTextView = (TextView) rootView.findViewById(R.id.payBankCardItemNoTextView);
            bankImageView = (ImageView) rootView.findViewById(R.id.payBankCardItemImageView);
            markImageView = (ImageView) rootView.findViewById(R.id.payBankCardItemMarkImageView);
        }

        public void bind(final QJSBankCardItemModel model) {
            String name = model.getBankname() + "  " + model.getBankcardtype();
            nameTextView.setText(name);
            // The masked prefix is placed in front of whatever bankcardno holds.
            numberTextView.setText("*** *** *** " + model.getBankcardno());
            BankIconLoader.loadBankIcon(QuickPayBankCardFragment.this.getActivity(), bankImageView, model.getBankcode());

            if (PayActivity.bankCard != null) {
                // Shows the check mark only on the card whose id equals the selected card's id;
                // with no selection this step is skipped.
                markImageView.setVisibility(model.getBankcardid().equals(PayActivity.bankCard.getBankcardid()) ? View.VISIBLE : View.INVISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Writes the choice into PayActivity's static field, where the pay detail
                    // fragment reads it when it resumes.
                    PayActivity.bankCard = model;
                    QuickPayBankCardFragment.this.getFragmentManager().popBackStack();
                }
            });
        }
    }

    /**
     * Footer row; bindAddCardClick is called on each bind, so the click listener is set again
     * whenever the row is recycled.
     */
    class AddBankCardViewHolder extends RecyclerView.ViewHolder {
        public AddBankCardViewHolder(View rootView) {
            super(rootView);
        }

        public void bindAddCardClick() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuickPayBankCardFragment.this.startActivity(new Intent(QuickPayBankCardFragment.this.getActivity(), AddQuickPayBankCardActivity.class));
                }
            });
        }
    }
}
