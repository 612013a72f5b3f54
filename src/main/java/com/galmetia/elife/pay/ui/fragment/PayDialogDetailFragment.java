/*
 * Shows the bill description, the amount and the chosen card, all read from PayActivity's static
 * fields. The card row swaps in PayDialogBankCardFragment, which leaves again with popBackStack.
 * The card label is rebuilt in bindViews, onResume and setUserVisibleHint, so a card chosen there
 * appears on return. The pay button needs a selected card, then asks for confirmation in
 * VerifyDialog before calling the presenter with billDetail and the card id.
 */
package com.galmetia.elife.pay.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.common.util.FragmentUtils;
import com.galmetia.elife.common.util.NumberUtil;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.pay.R;
import com.galmetia.elife.pay.dialog.VerifyDialog;
import com.galmetia.elife.pay.presenter.fragment.PayDialogDetailPresenter;
import com.galmetia.elife.pay.ui.activity.PayActivity;

public class PayDialogDetailFragment extends BaseFragment {
    private PayDialogDetailPresenter presenter;

    private TextView descText;
    private TextView amountText;
    private TextView bankNameText;

    private boolean presenterReady = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_fragment_pay_dialog_detail, container, false);
    }

    @Override
    protected void initListeners() {
        presenter = new PayDialogDetailPresenter(this);
        presenterReady = true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindViews(View mainView) {
        amountText = (TextView) mainView.findViewById(R.id.payDialogDetailAmountTextView);
        descText = (TextView) mainView.findViewById(R.id.payDialogDetailDescTextView);
        bankNameText = (TextView) mainView.findViewById(R.id.payBankNameTextView);

        descText.setText(PayActivity.totalDescription);
        amountText.setText(String.format(getString(R.string.pay_order_money_format),
            NumberUtil.toDouble(PayActivity.totalMoney, 0.0)));
        if (PayActivity.selectedBankCard != null) {
            // The label is the bank name, two spaces, the card type, then the number with
            // asterisks stripped. For example, "***1234" becomes "(尾号:1234)".
            String title =
                PayActivity.selectedBankCard.getBankname() + "  " + PayActivity.selectedBankCard
                    .getBankcardtype() + "(尾号:" + PayActivity.selectedBankCard.getBankcardno()
                    .replace("*", "") + ")";
            bankNameText.setText(title);
        } else {
            bankNameText.setText("请选择");
        }

        mainView.findViewById(R.id.payDialogDetailCloseImageButton)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the whole PayActivity, not just this fragment, and
                    // PayActivity.finish hides the container first.
                    getActivity().finish();
                }
            });

        mainView.findViewById(R.id.payDialogDetailButton)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // presenter.pay runs only on onConfirm. Cancelling does nothing and leaves
                    // this screen open.
                    if (PayActivity.selectedBankCard != null) {
                        new VerifyDialog(getActivity(), new VerifyDialog.VerifyListener() {
                            @Override
                            public void onConfirm() {

                                presenter.pay(PayActivity.billDetail,
                                    PayActivity.selectedBankCard.getBankcardid());
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else {
                        ToastUtil.showToast("请选择银行卡");
                    }
                }
            });

        mainView.findViewById(R.id.payDialogBankCardLinearLayout)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces this fragment in PayActivity's container, with true passed as the
                    // flag.
                    FragmentUtils.replaceFragment(getFragmentManager(), R.id.payDialogContainer,
                        new PayDialogBankCardFragment(), true,
                        "PayDialogBankCardFragment");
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
        if (getUserVisibleHint()) {
            // Rebuilds the label from the static selection, so a card picked in the list shows
            // once this fragment resumes.
            if (PayActivity.selectedBankCard != null) {
                String title = PayActivity.selectedBankCard.getBankname() + "  " +
                    PayActivity.selectedBankCard.getBankcardtype() + "(尾号:" +
                    PayActivity.selectedBankCard.getBankcardno().replace("*", "") + ")";
                bankNameText.setText(title);
            } else {
                bankNameText.setText("请选择");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // presenterReady guards against calls made before initListeners, and also before
        // bindViews, when bankNameText would still be null.
        if (presenterReady && isVisibleToUser) {
            if (PayActivity.selectedBankCard != null) {
                String title = PayActivity.selectedBankCard.getBankname() + "  " +
                    PayActivity.selectedBankCard.getBankcardtype() + "(尾号:" +
                    PayActivity.selectedBankCard.getBankcardno().replace("*", "") + ")";
                bankNameText.setText(title);
            } else {
                bankNameText.setText("请选择");
            }
        }
    }
}
