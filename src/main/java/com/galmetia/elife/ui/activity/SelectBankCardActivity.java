/*
 * Lists the user's bank cards plus a trailing add row, and returns the tapped card. The list is
 * fetched in onResume by user id, so it loads on first show and again on every return to this
 * screen. CardAdapter draws one row per card from the shared cards list and marks the card whose
 * id matches the one passed in.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.BankCardApi;
import com.galmetia.elife.api.BankIconLoader;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.QJSBankCardItemModel;
import com.galmetia.elife.model.QJSBankCardListModel;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Picks one of the user's bank cards for a withdraw: the current one ("selectedCard") is marked;
 * a tap answers RESULT_OK with the card in "bankCard". The last row binds a new card.
 */
public class SelectBankCardActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Null when the caller passes no card; then no row is marked.
     */
    private QJSBankCardItemModel selectedCard;
    private final List<QJSBankCardItemModel> cards = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_bank_card);
        selectedCard = (QJSBankCardItemModel) getIntent().getSerializableExtra("selectedCard");
        recyclerView = (RecyclerView) findViewById(R.id.select_bank_card_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CardAdapter());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after a card was bound from the last row.
        BankCardApi.getBankCardList2(getRequestManager(), AccountStore.getUserId(), new Subscriber<QJSBankCardListModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(QJSBankCardListModel model) {
                // Clearing first makes each load replace the rows rather than add the same cards
                // again.
                cards.clear();
                cards.addAll(model.getList());
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Cards use type 1 and the extra last row type 2; with 3 cards, positions 0 to 2 are
            // cards and position 3 is the add row.
            return position == cards.size() ? 2 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 2 ? R.layout.item_quick_pay_add_bankcard : R.layout.item_quick_pay_bankcard;
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The add row has no card behind it, so it must return before cards.get, which would
            // go out of range at this index.
            if (position == cards.size()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No result is awaited here; a newly bound card shows up through the
                        // reload in onResume.
                        startActivity(new Intent(SelectBankCardActivity.this, AddQuickPayBankCardActivity.class));
                    }
                });
                return;
            }
            final QJSBankCardItemModel card = cards.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.payBankCardItemNameTextView)).setText(card.getBankname() + "  " + card.getBankcardtype());
            ((TextView) row.findViewById(R.id.payBankCardItemNoTextView)).setText(card.getBankcardno());
            BankIconLoader.loadBankIcon(SelectBankCardActivity.this, (ImageView) row.findViewById(R.id.payBankCardItemImageView), card.getBankcode());
            // INVISIBLE rather than GONE keeps the space the mark takes on unmarked rows.
            row.findViewById(R.id.payBankCardItemMarkImageView).setVisibility(selectedCard != null
                    && card.getBankcardid().equals(selectedCard.getBankcardid()) ? View.VISIBLE : View.INVISIBLE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole card object goes back in the extra, not just its id.
                    setResult(RESULT_OK, new Intent().putExtra("bankCard", card));
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // One more than the card count for the add row, so an empty list still shows that row.
            return cards.size() + 1;
        }
    }
}
