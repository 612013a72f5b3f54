/*
 * Runs an instalment loan in three network steps. initData loads the repayment card and then,
 * nested, the available credit into fields. calculate() checks the typed amount against those
 * fields and asks for a rate quote for that amount and term, which confirm() shows in a dialog.
 * The dialog's confirm button calls borrow(), which submits the loan and, on success, opens
 * InstalmentSuccessActivity and finishes the host. terms() reads the radio group each time it is
 * called, and every call reports errors through Failing.
 */
package com.galmetia.elife.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.CreditApi;
import com.galmetia.elife.api.LendingApi;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.BankCardModel;
import com.galmetia.elife.model.CreditAmountModel;
import com.galmetia.elife.model.LoanBorrowRequestModel;
import com.galmetia.elife.model.LoanRateModel;
import com.galmetia.elife.ui.activity.InstalmentSuccessActivity;
import com.galmetia.elife.util.NumberUtils;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * An instalment loan within the available credit: amount and number of terms, the per-term
 * repayment to confirm, then the loan to the authorised repayment card and the success page.
 */
public class LoanInstallmentFragment extends BaseFragment {

    private TextView availableText;
    private EditText amountInput;
    private RadioGroup termGroup;
    /**
     * Stays 0 until the credit response arrives. Before then any positive amount, such as 100,
     * fails the amount > available check and shows the over-limit toast.
     */
    private double available;
    /**
     * Null until the card response arrives. calculate() checks it before any quote or loan request
     * is made.
     */
    private BankCardModel bankCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loan_installment, container, false);
    }

    @Override
    protected void initView(View view) {
        availableText = (TextView) view.findViewById(R.id.loan_available_text_view);
        amountInput = (EditText) view.findViewById(R.id.loan_amount_input);
        termGroup = (RadioGroup) view.findViewById(R.id.loan_term_group);
    }

    @Override
    protected void initListener() {
        getView().findViewById(R.id.loan_submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
    }

    @Override
    protected void initData() {
        // The repayment card first, then the credit line, so the line shows once both are known.
        LendingApi.call(getRequestManager(), LendingApi.service().getBankCard(), new Failing<BankCardModel>() {
            @Override
            public void onNext(BankCardModel model) {
                bankCard = model;
                // Credit is requested only after the card has loaded. If the card request fails,
                // available stays 0.
                CreditApi.loadCreditAmount(getRequestManager(), new Failing<CreditAmountModel>() {
                    @Override
                    public void onNext(CreditAmountModel model) {
                        available = model.getAvailableAmount();
                        availableText.setText(getString(R.string.loan_available_format, available));
                    }
                });
            }
        });
    }

    /**
     * Maps the checked button to a count. loan_term_12 gives 12 and loan_term_6 gives 6; any other
     * id, including -1 when nothing is checked, gives 3.
     */
    private int terms() {
        int checked = termGroup.getCheckedRadioButtonId();
        return checked == R.id.loan_term_12 ? 12 : checked == R.id.loan_term_6 ? 6 : 3;
    }

    private void calculate() {
        // Empty or unparsable input becomes 0, which fails the first check. The checks then run in
        // order: amount, then available credit, then the bound card.
        final double amount = NumberUtils.toDoubleOrDefault(amountInput.getText().toString().trim(), 0D);
        if (amount <= 0) {
            ToastUtil.showToast("请输入借款金额");
        } else if (amount > available) {
            ToastUtil.showToast("超出可用额度");
        } else if (bankCard == null || bankCard.getIsbinded() == null || bankCard.getIsbinded() != 1) {
            ToastUtil.showToast("请先绑定还款银行卡");
        } else {
            showLoading();
            // The quote uses the same amount and the currently selected term count that borrow()
            // will send.
            LendingApi.call(getRequestManager(), LendingApi.loanService().getLoanRate(amount, terms()), new Failing<LoanRateModel>() {
                @Override
                public void onNext(LoanRateModel rate) {
                    hideLoading();
                    confirm(amount, rate);
                }
            });
        }
    }

    /**
     * amount is final so the dialog's click listener can pass it on. The message shows three
     * values from the quote: installment type, per-term repayment and service amount. Cancel has
     * no listener, so it only closes the dialog.
     */
    private void confirm(final double amount, LoanRateModel rate) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.loan_confirm_title)
                .setMessage(getString(R.string.loan_confirm_format, rate.getInstallmentType(),
                        rate.getRepayAmountPerTerm(), rate.getServiceAmount()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.wallet_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        borrow(amount);
                    }
                })
                .show();
    }

    /**
     * bankCard is non-null here, because calculate() must pass its card check before the dialog
     * can appear. borrowType 2 and type 0 are fixed on every request, and the term count is read
     * from the radio group again.
     */
    private void borrow(double amount) {
        LoanBorrowRequestModel borrow = new LoanBorrowRequestModel();
        borrow.setBankCardNo(bankCard.getBankCardNo());
        borrow.setBorrowAmount(amount);
        borrow.setBorrowType(2);
        borrow.setInstallmentType(terms());
        borrow.setType(0);
        showLoading();
        // On success the success page is started and the host activity finishes. On failure,
        // Failing hides loading and the form stays as it was.
        LendingApi.call(getRequestManager(), LendingApi.loanService().borrow(borrow), new Failing<Void>() {
            @Override
            public void onNext(Void aVoid) {
                hideLoading();
                startActivity(new Intent(getActivity(), InstalmentSuccessActivity.class));
                getActivity().finish();
            }
        });
    }

    /**
     * The shared error path for all four requests. It also calls hideLoading for the initData
     * requests, which never showed loading.
     */
    private abstract class Failing<T> extends Subscriber<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            HttpErrorHandler.handleError(e);
        }
    }
}
