/*
 * Lists the user's bank cards followed by one add-card row. Tapping a card stores it in
 * PayActivity.selectedBankCard and pops back to the previous fragment. Tapping the add row opens
 * QuickPayBankCardAddActivity. Cards are requested from the presenter on resume and whenever the
 * fragment becomes visible, and setBankCards replaces the list shown by the adapter.
 */
package com.galmetia.elife.pay.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.user.UserManager;
import com.galmetia.elife.pay.R;
import com.galmetia.elife.pay.model.QJSBankCardItemModel;
import com.galmetia.elife.pay.presenter.fragment.PayDialogBankCardPresenter;
import com.galmetia.elife.pay.ui.activity.PayActivity;
import com.galmetia.elife.pay.ui.activity.QuickPayBankCardAddActivity;
import com.galmetia.elife.pay.util.BankIconLoader;

import java.util.ArrayList;
import java.util.List;

public class PayDialogBankCardFragment extends BaseFragment {
    private PayDialogBankCardPresenter presenter;

    private List<QJSBankCardItemModel> bankCards = new ArrayList<>();
    private BankCardAdapter adapter;

    /**
     * True only between initListeners and onDestroy. It keeps setUserVisibleHint, which Android
     * may call before the fragment is set up, from using a null presenter.
     */
    private boolean presenterReady = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_fragment_pay_dialog_bank_card, container, false);
    }

    @Override
    protected void initListeners() {
        presenter = new PayDialogBankCardPresenter(this);
        presenterReady = true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindViews(View mainView) {
        RecyclerView recyclerView = (RecyclerView) mainView.findViewById(
            R.id.quickPayBankCardRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BankCardAdapter();
        recyclerView.setAdapter(adapter);

        mainView.findViewById(R.id.payDialogBankCardCloseImageButton)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStack();
                }
            });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenterReady = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the add-card activity refreshes the list.
        // Unlike setUserVisibleHint it does not check presenterReady, so it relies on
        // initListeners having already run.
        if (getUserVisibleHint()) {
            presenter.loadBankCards(UserManager.getUserId());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (presenterReady && isVisibleToUser) {
            presenter.loadBankCards(UserManager.getUserId());
        }
    }

    /**
     * Copies the given list into this fragment's own list. The argument must be non-null, and
     * adapter must already exist from bindViews.
     */
    public void setBankCards(List<QJSBankCardItemModel> bankCards) {
        this.bankCards.clear();
        this.bankCards.addAll(bankCards);
        adapter.notifyDataSetChanged();
    }

    class AddCardViewHolder extends RecyclerView.ViewHolder {

        public AddCardViewHolder(View itemView) {
            super(itemView);
        }

        public void bindAddCard() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), QuickPayBankCardAddActivity.class));
                }
            });
        }
    }

    class BankCardViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView numberText;
        private ImageView iconImage;
        private ImageView markImage;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.payBankCardItemNameTextView);
            numberText = (TextView) itemView.findViewById(R.id.payBankCardItemNoTextView);
            iconImage = (ImageView) itemView.findViewById(R.id.payBankCardItemImageView);
            markImage = (ImageView) itemView.findViewById(R.id.payBankCardItemMarkImageView);

        }

        public void bind(final QJSBankCardItemModel model) {
            String title = model.getBankname() + "  " + model.getBankcardtype();
            nameText.setText(title);
            // Prefixes the stored number with a mask. For example, "1234" shows as "*** *** ***
            // 1234".
            numberText.setText("*** *** *** " + model.getBankcardno());
            BankIconLoader.loadBankIcon(getActivity(), iconImage, model.getBankcode());
            // Matches cards by bankcardid, not by object identity, so a reloaded copy of the
            // selected card is still marked.
            if (PayActivity.selectedBankCard != null) {
                markImage.setVisibility(model.getBankcardid().equals(
                    PayActivity.selectedBankCard.getBankcardid()) ? View.VISIBLE : View.INVISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail fragment reads this static field to update its card label after
                    // the pop.
                    PayActivity.selectedBankCard = model;
                    getFragmentManager().popBackStack();
                }
            });
        }
    }

    class BankCardAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // One row more than the card count, for the add-card row.
            return bankCards.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 2) {
                ((AddCardViewHolder) holder).bindAddCard();
            } else {
                // Type 1 is only returned for positions below the list size, so this index is in
                // range.
                QJSBankCardItemModel model = bankCards.get(position);
                ((BankCardViewHolder) holder).bind(model);
            }
        }

        // 2: "add bank card" item after the cards, 1: bank card item
        @Override
        public int getItemViewType(int position) {
            // With 3 cards, positions 0 to 2 return 1 and position 3 returns 2. With no cards, the
            // only position is 0, which returns 2.
            if (position == bankCards.size() || bankCards.size() == 0) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 2) {
                return new AddCardViewHolder(
                    LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pay_item_quick_pay_add_bankcard, parent, false)
                );
            } else {
                return new BankCardViewHolder(
                    LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pay_item_quick_pay_bankcard, parent, false)
                );
            }
        }
    }
}
