/*
 * Shows the bank card used for a recharge and can open an amount dialog for a given amount.
 * showBankCard records the card number and fills in the icon, the masked number and the bank name.
 * showAmountDialog opens an AmountDialog whose listener holds this activity and the amount. One
 * click listener is attached to the recharge button, and a RechargePresenter is attached in
 * initData.
 */
package com.galmetia.elife.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.BankCardHelper;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.BankCardModel;
import com.galmetia.elife.presenter.activity.RechargePresenter;
import com.galmetia.elife.util.MaskUtil;
import com.galmetia.elife.widget.dialog.AmountDialog;
import com.umeng.analytics.MobclickAgent;

public class RechargeActivity extends BaseActivity {

    EditText amountInput;
    private ImageView bankIcon;
    private TextView bankNoText;
    private TextView bankNameText;
    private Button rechargeButton;

    RechargePresenter rechargePresenter;
    /**
     * Stays null until showBankCard stores the card number.
     */
    String cardNo = null;

    View.OnClickListener clickListener = new RechargeClickListener(this);

    public void showAmountDialog(double amount) {
        // The amount is handed to the listener as a primitive when the dialog is built, so later
        // edits to amountInput do not change the value it holds.
        AmountDialog dialog = new AmountDialog(this, new RechargeAmountListener(this, amount));
        dialog.show();
    }

    public void showBankCard(BankCardModel bankCard) {
        cardNo = bankCard.getBankCardNo();
        String bankCode = bankCard.getBankCardCode();
        // This check needs at least 15 characters, matching what BankCardActivity accepts.
        if (cardNo.length() >= 15) {
            bankNoText.setText(MaskUtil.mask(cardNo, 0, 4));
        }
        // The icon and bank name are set whatever the number's length; an icon id of 0 keeps the
        // current image.
        int icon = BankCardHelper.getBankIcon(bankCode);
        if (icon != 0) {
            bankIcon.setImageResource(icon);
        }
        bankNameText.setText(BankCardHelper.getBankName(bankCode));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_recharge);
        bankIcon = (ImageView) findViewById(R.id.recharge_bank_icon);
        bankNoText = (TextView) findViewById(R.id.bank_no_text_view);
        bankNameText = (TextView) findViewById(R.id.bank_name_text_view);
        amountInput = (EditText) findViewById(R.id.recharge_amount_input);
        rechargeButton = (Button) findViewById(R.id.recharge_button);
    }

    @Override
    protected void initListener() {
        rechargeButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        rechargePresenter = new RechargePresenter();
        rechargePresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
