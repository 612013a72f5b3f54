/*
 * Shows one bank card's binding state, bank icon and masked number, and can show an unbind
 * confirmation dialog. initView inflates the layout and hides both icons, initListener wires the
 * bind button, and initData attaches a BankCardPresenter. showBankCard fills the views once card
 * data arrives, so it relies on initView having already found them.
 */
package com.galmetia.elife.ui.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.BankCardHelper;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.BankCardModel;
import com.galmetia.elife.presenter.activity.BankCardPresenter;
import com.galmetia.elife.util.MaskUtil;
import com.umeng.analytics.MobclickAgent;

public class BankCardActivity extends BaseActivity {

    BankCardPresenter bankCardPresenter;

    private TextView cardNoText;
    private TextView bindedIcon;
    private TextView bindButton;
    private ImageView bankIcon;

    /**
     * Builds a two-button dialog from string resources, gives each button a listener that receives
     * this activity, and shows the dialog at once instead of returning it.
     */
    final void showUnbindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.hint));
        builder.setMessage(getString(R.string.dialog_notice));
        builder.setPositiveButton(getString(R.string.OK), new BankCardConfirmListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new BankCardCancelListener(this));
        builder.create().show();
    }

    public void showBankCard(BankCardModel bankCard) {
        // Only a flag of exactly 1 shows the bound marker and hides the bank icon; any other
        // value, such as 0, does the reverse.
        if (bankCard.getIsbinded() == 1) {
            bindedIcon.setVisibility(View.VISIBLE);
            bankIcon.setVisibility(View.INVISIBLE);
        } else {
            bindedIcon.setVisibility(View.INVISIBLE);
            bankIcon.setVisibility(View.VISIBLE);
        }

        // A result of 0 is treated as no known icon, so the current image is kept.
        int icon = BankCardHelper.getBankIcon(bankCard.getBankCardCode());
        if (icon != 0) {
            bankIcon.setImageResource(icon);
        }

        String bankNo = bankCard.getBankCardNo();
        // Numbers shorter than 15 characters leave the text view unchanged; the card number must
        // be non-null.
        if (bankNo.length() >= 15) {
            cardNoText.setText(MaskUtil.mask(bankNo, 0, 4));
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bank_card);

        cardNoText = (TextView) findViewById(R.id.card_no_text_view);
        bindedIcon = (TextView) findViewById(R.id.icon_binded);
        bindButton = (TextView) findViewById(R.id.bind_button);
        bankIcon = (ImageView) findViewById(R.id.bank_icon);

        // INVISIBLE keeps the icons' layout space, so the screen does not shift when showBankCard
        // reveals one of them.
        bindedIcon.setVisibility(View.INVISIBLE);
        bankIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        bindButton.setOnClickListener(new BankCardBindClickListener(this));
    }

    @Override
    protected void initData() {
        bankCardPresenter = new BankCardPresenter();
        bankCardPresenter.attachView(this);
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
