/*
 * Loads the branches of one bank and lets the user tap one. initData takes the card from the
 * intent, asks BankCardApi for branches by the card's bank code while a loading indicator shows,
 * and fills the branches list that BranchAdapter reads by position. Each bound row carries its own
 * click listener that sets the result and finishes.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.BankCardApi;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.BraBankModel;
import com.galmetia.elife.model.QJSBankCardItemModel;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Picks the branch (开户支行) of the card in "selectedCard" from its bank's branches; answers
 * RESULT_OK with the branch name in "bra_bank_name".
 */
public class BraBankActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Read by BranchAdapter by position; it is changed only in onNext, followed by a notify, so
     * the adapter's count and items stay in step.
     */
    private final List<BraBankModel.BraBank> branches = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bra_bank);
        recyclerView = (RecyclerView) findViewById(R.id.bra_bank_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BranchAdapter());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        QJSBankCardItemModel card = (QJSBankCardItemModel) getIntent().getSerializableExtra("selectedCard");
        // The loading indicator is hidden in both onError and onNext, so either outcome clears it.
        showLoading();
        BankCardApi.getBraBankList2(getRequestManager(), card.getBankcode(), new Subscriber<BraBankModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(BraBankModel model) {
                hideLoading();
                // Clearing first makes each response replace the rows instead of appending to
                // them.
                branches.clear();
                branches.addAll(model.getList());
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private class BranchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the
            // inflated row itself is the holder's itemView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bank_branch, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The row's root view is cast to TextView, so item_bank_branch must have a TextView as
            // its root. The name is captured as final so the click listener returns the one bound
            // to this row.
            final String name = branches.get(position).getBrabank_name();
            ((TextView) holder.itemView).setText(name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().putExtra("bra_bank_name", name));
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return branches.size();
        }
    }
}
