/*
 * Shows the bill to be paid, together with the bank card it will be paid from, and starts payment.
 * The bill description, amount, detail and the chosen card are all read from static fields on
 * PayActivity, which QuickPayBankCardFragment also writes when the user picks a card. The bank
 * card row swaps this fragment for the card picker in the payDialogContainer. onResume writes the
 * card label again, so a card chosen in the picker is shown on return. The pay button sends the
 * bill detail and the card id to the presenter.
 */
package com.galmetia.elife.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.presenter2.LianlianPayPresenter;
import com.galmetia.elife.ui.activity.PayActivity;
import com.galmetia.elife.util.FragmentNavigator;
import com.galmetia.elife.util.NumberUtils;
import com.galmetia.elife.util.ToastUtil;

/**
 * 账单detail页面
 */
public class PayDialogDetailFragment extends BaseFragment {
    private TextView amountTextView, descTextView, bankNameTextView;
    private LianlianPayPresenter presenter;
    /**
     * Gate for the label refresh in setUserVisibleHint.
     */
    private boolean loaded = false;

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        presenter = new LianlianPayPresenter();
        presenter.setView(this);
        loaded = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_dialog_detail, container, false);
    }

    @Override
    protected void initView(View rootView) {
        amountTextView = (TextView) rootView.findViewById(R.id.payDialogDetailAmountTextView);
        descTextView = (TextView) rootView.findViewById(R.id.payDialogDetailDescTextView);
        bankNameTextView = (TextView) rootView.findViewById(R.id.payBankNameTextView);

        descTextView.setText(PayActivity.billTotalDescription);
        amountTextView.setText(String.format(getString(R.string.order_money_format), NumberUtils.toDoubleOrDefault(PayActivity.billTotalMoney, 0D)));
        if (PayActivity.bankCard != null) {
            // The label is the bank name, two spaces, the card type, then the tail digits with
            // asterisks removed; for example a stored number of ****1234 shows as 1234.
            String bankName = PayActivity.bankCard.getBankname() + "  " + PayActivity.bankCard.getBankcardtype() + "(尾号:" + PayActivity.bankCard.getBankcardno().replace("*", "") + ")";
            bankNameTextView.setText(bankName);
        } else {
            bankNameTextView.setText("请选择");
        }

        rootView.findViewById(R.id.payDialogDetailCloseImageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        rootView.findViewById(R.id.payDialogDetailButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayActivity.bankCard != null) {
                    // Payment needs a chosen card; without one the user only gets a prompt to
                    // choose a bank card.
                    presenter.requestPayParams(PayActivity.billDetail, PayActivity.bankCard.getBankcardid());
                } else {
                    ToastUtil.showMessage("请选择银行卡");
                }
            }
        });

        rootView.findViewById(R.id.payDialogBankCardLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces this fragment inside payDialogContainer with the card picker, which
                // returns by popping the back stack.
                FragmentNavigator.replaceFragmentWithAnimation(getFragmentManager(), R.id.payDialogContainer, new QuickPayBankCardFragment(), true, "PayDialogBankCardFragment");
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebuilds the card label using the same format as initView, once loaded is set and the
        // fragment becomes visible.
        if (loaded && isVisibleToUser) {
            if (PayActivity.bankCard != null) {
                String bankName = PayActivity.bankCard.getBankname() + "  " + PayActivity.bankCard.getBankcardtype() + "(尾号:" + PayActivity.bankCard.getBankcardno().replace("*", "") + ")";
                bankNameTextView.setText(bankName);
            } else {
                bankNameTextView.setText("请选择");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the label on resume so that it shows a PayActivity.bankCard set while the
        // picker was open.
        if (getUserVisibleHint()) {
            if (PayActivity.bankCard != null) {
                String bankName = PayActivity.bankCard.getBankname() + "  " + PayActivity.bankCard.getBankcardtype() + "(尾号:" + PayActivity.bankCard.getBankcardno().replace("*", "") + ")";
                bankNameTextView.setText(bankName);
            } else {
                bankNameTextView.setText("请选择");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.loaded = false;
    }
}
