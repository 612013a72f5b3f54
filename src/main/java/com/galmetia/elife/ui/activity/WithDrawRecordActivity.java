/*
 * Shows the user's withdrawal total and list. initView binds a RecyclerView to RecordAdapter, and
 * initData makes one request through WithdrawApi with the arguments 1 and 50. A successful
 * response fills the total label, replaces the shared records list and redraws the list. A failure
 * hides the loading indicator and passes the error to HttpErrorHandler. RecordAdapter reads only
 * records, so any change to that list must be followed by a notify call.
 */
package com.galmetia.elife.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.WithdrawApi;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.WithDrawHistoryItemModel;
import com.galmetia.elife.model.WithdrawHistoryResponseModel;
import com.galmetia.elife.util.DateFormatter;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

/**
 * 提现记录：累计提现金额与每笔提现（银行、金额、状态、时间）。
 */
public class WithDrawRecordActivity extends BaseActivity {

    private TextView totalText;
    private RecyclerView recyclerView;
    /**
     * The only data source of RecordAdapter. It is final and changed only in onNext, so the
     * adapter always reads this same list object.
     */
    private final List<WithDrawHistoryItemModel> records = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_with_draw_record);
        totalText = (TextView) findViewById(R.id.withdraw_total_text_view);
        recyclerView = (RecyclerView) findViewById(R.id.withdraw_record_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any data arrives, so getItemCount returns 0 and the list
        // stays empty until the response comes.
        recyclerView.setAdapter(new RecordAdapter());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Loading is shown before the request and hidden in both onNext and onError. onCompleted
        // does nothing.
        showLoading();
        WithdrawApi.getWithdrawHistory2(getRequestManager(), 1, 50, new Subscriber<WithdrawHistoryResponseModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(WithdrawHistoryResponseModel model) {
                hideLoading();
                totalText.setText(getString(R.string.withdraw_total_format, model.getTotalWithdrawMoney()));
                // Clearing before addAll makes a second delivery replace the rows instead of
                // appending to them.
                records.clear();
                records.addAll(model.getList());
                // The list was changed in place, so the RecyclerView has to be told. Without this
                // call it would keep drawing the old item count.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_with_draw_record, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The position indexes straight into records, which getItemCount keeps in range.
            WithDrawHistoryItemModel record = records.get(position);
            // Each row sets four text views: bank name, amount, status text and time. The time
            // value goes through new Date(long), so it is read as epoch milliseconds and printed
            // with the pattern yyyy-MM-dd HH:mm.
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.withdraw_bank_text_view)).setText(record.getBankName());
            ((TextView) row.findViewById(R.id.withdraw_money_text_view)).setText(getString(R.string.credit_money_format, record.getWithdrawMoney()));
            ((TextView) row.findViewById(R.id.withdraw_status_text_view)).setText(record.getWithdrawMsg());
            ((TextView) row.findViewById(R.id.withdraw_time_text_view)).setText(
                    DateFormatter.formatWithDefault(new Date(record.getWithdrawTime()), "yyyy-MM-dd HH:mm"));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
