/*
 * Shows one loan order and its repayment stages, both identified by the borrow id that newInstance
 * puts into the arguments. initData starts two independent requests through load, which binds each
 * one to the screen and delivers its answer on the main thread. The detail answer fills the fixed
 * text views, and the stage answer rebuilds one inflated row per stage. The two answers may arrive
 * in either order, because each fills only its own views.
 */
package com.galmetia.elife.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.LoanOrderApi;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.LoanOrderDetailModel;
import com.galmetia.elife.model.LoanOrderStageItemModel;
import com.galmetia.elife.model.LoanOrderStageListModel;
import com.galmetia.elife.util.DateFormatter;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 借款单详情: one loan order (amount, status, fees, current of all stages) and its repayment
 * stages.
 */
public class OrderDetailFragment extends BaseFragment {

    /**
     * Read back from the arguments in onCreateView and used by both requests. It is null when the
     * fragment was made without newInstance.
     */
    private String borrowId;
    private TextView borrowIdText;
    private TextView amountText;
    private TextView statusText;
    private TextView stageText;
    private TextView payAmountText;
    private TextView feeText;
    private LinearLayout stageContainer;

    public static OrderDetailFragment newInstance(String borrowId) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("borrowId", borrowId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null when no bundle was set, so borrowId then stays null instead of
        // throwing.
        borrowId = getArguments() == null ? null : getArguments().getString("borrowId");
        return inflater.inflate(R.layout.fragment_order_detail, container, false);
    }

    @Override
    protected void initView(View view) {
        borrowIdText = (TextView) view.findViewById(R.id.borrowIdTv);
        amountText = (TextView) view.findViewById(R.id.borrowAmountTv);
        statusText = (TextView) view.findViewById(R.id.borrowStatusTv);
        stageText = (TextView) view.findViewById(R.id.stageNoTv);
        payAmountText = (TextView) view.findViewById(R.id.payAmountTv);
        feeText = (TextView) view.findViewById(R.id.feeTv);
        stageContainer = (LinearLayout) view.findViewById(R.id.stageContainer);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The detail and the stages are requested separately. A failure of one still lets the
        // other fill its views.
        load(LoanOrderApi.getLoanOrderDetail2(borrowId), new Subscriber<LoanOrderDetailModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(LoanOrderDetailModel order) {
                showOrder(order);
            }
        });
        load(LoanOrderApi.getLoanOrderStageDetail2(borrowId), new Subscriber<LoanOrderStageListModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
            }

            @Override
            public void onNext(LoanOrderStageListModel stages) {
                showStages(stages);
            }
        });
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread, so the onNext callbacks may
     * touch views.
     */
    private <T> void load(Observable<T> observable, Subscriber<T> subscriber) {
        if (observable == null) {
            // When the API gives no observable, the error goes straight to the subscriber's
            // onError, and nothing is bound or subscribed.
            subscriber.onError(new IllegalStateException("no request for order " + borrowId));
            return;
        }
        // Bound before subscribing, so the request manager holds the request from its start.
        getRequestManager().bind(subscriber);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private void showOrder(LoanOrderDetailModel order) {
        borrowIdText.setText(order.getBorrowId());
        amountText.setText(getString(R.string.format_money, order.getBorrowAmount()));
        // The status code arrives as a string and is parsed to an index into borrow_status. For
        // example, code "2" shows the array's third entry.
        statusText.setText(getResources().getStringArray(R.array.borrow_status)[Integer.parseInt(order.getBorrowStatus().getCode())]);
        stageText.setText(getString(R.string.format_stage_no, order.getCurNo(), order.getAllNo()));
        payAmountText.setText(getString(R.string.format_money, order.getPayAmount()));
        feeText.setText(getString(R.string.format_loan_fee, order.getServiceAmount(), order.getOverdueAmount(), order.getOverdueDays()));
    }

    private void showStages(LoanOrderStageListModel stages) {
        // Clearing the container first keeps a second answer from adding its rows beside the old
        // ones.
        stageContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Each row shows the stage's number out of stages.getNum(), its repay end date (epoch
        // millis shown as yyyy-MM-dd), its amount, and its repay status. The status code is used
        // directly as an index into repay_status.
        for (LoanOrderStageItemModel stage : stages.getInfos()) {
            // Inflated with the container as parent for its layout params but not attached,
            // because addView attaches it below.
            View row = inflater.inflate(R.layout.item_order_stage, stageContainer, false);
            ((TextView) row.findViewById(R.id.stageNoTv)).setText(getString(R.string.format_stage_no, stage.getNo(), stages.getNum()));
            ((TextView) row.findViewById(R.id.repayDateTv)).setText(DateFormatter.format2(new Date(stage.getRepayEndDate()), "yyyy-MM-dd"));
            ((TextView) row.findViewById(R.id.payAmountTv)).setText(getString(R.string.format_money, stage.getPayAmount()));
            ((TextView) row.findViewById(R.id.repayStatusTv)).setText(getResources().getStringArray(R.array.repay_status)[stage.getRepayStatus().getCode()]);
            stageContainer.addView(row);
        }
    }
}
