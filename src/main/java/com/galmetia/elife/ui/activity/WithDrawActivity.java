/*
 * Withdraws reward balance to a bank card: the screen receives the withdraw rule and available
 * amount through start, shows them, and checks the typed amount on every edit. A card is chosen in
 * SelectBankCardActivity (request 1) and a branch in BraBankActivity (request 2). Both choices
 * come back through onActivityResult and are saved in PreferenceStore, so a later visit can
 * restore them. The card id is saved under "bank_card_id", and each branch name is saved under a
 * key made of the user id plus that card's id. WithdrawPresenter is created in initData and
 * receives the card, amount and branch when the withdraw button is pressed.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmetia.elife.R;
import com.galmetia.elife.api.BankIconLoader;
import com.galmetia.elife.presenter.impl.WithdrawPresenter;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.BountyWithdrawRuleModel;
import com.galmetia.elife.model.QJSBankCardItemModel;
import com.galmetia.elife.model.QJSBankCardListModel;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.util.PreferenceStore;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.widget.MoneyEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * 赏金提现
 */

public class WithDrawActivity extends BaseActivity {

    private Button withdrawButton;//提现
    private BountyWithdrawRuleModel withdrawRule;//赏金提现规则
    private double availableMoney;//可提现余额
    private WithdrawPresenter withdrawPresenter;
    private QJSBankCardItemModel selectedCard;
    /**
     * Set by updateCardKey once both a user id and a selected card exist; saveBraBankName and
     * loadBraBankName read and write the branch through this key.
     */
    private String cardPreferenceKey;//已选银行卡对应支行的保存key；

    /**
     * Branch chosen for the current card; this is an empty string when loadBraBankName found
     * nothing saved, which makes the withdraw click show the error toast.
     */
    private String braBankName;

    /******************************************************ui相关部分*****************************************************/
    private LinearLayout addCardLayout;//添加卡
    private LinearLayout chooseBankLayout;//选择开户行
    private LinearLayout cardMessageLayout;//银行卡信息
    private TextView minWithdrawText;//最小提现额度
    private TextView noticeText;//提现提示信息
    private TextView addCardText;//添加银行卡
    private TextView bankNameText;//银行卡名称
    private TextView cardDetailText;//银行卡尾号及类型
    private TextView addressText;//开户支行
    private MoneyEditText moneyEditText;//提现金额
    private ImageButton deleteButton;//删除金额
    private Button withdrawAllButton;//全部提现
    private ImageView bankIconView;//银行卡Icon

    /**
     * One listener serves every clickable view and tells them apart by view id; request codes 1
     * and 2 must match the checks in onActivityResult.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == addCardLayout.getId()) {
                Intent intent = new Intent(WithDrawActivity.this, SelectBankCardActivity.class);
                intent.putExtra("selectedCard", selectedCard);
                startActivityForResult(intent, 1);
            }

            if (v.getId() == withdrawButton.getId()) {
                // All three of card, amount and branch are needed; the amount's range is already
                // enforced by the button's enabled state set in afterTextChanged.
                if (selectedCard == null || TextUtils.isEmpty(moneyEditText.getText().toString()) || TextUtils.isEmpty(braBankName)) {
                    ToastUtil.showShort("信息有误！");
                } else {
                    withdrawPresenter.withdraw(
                        selectedCard.getBankcardno(),
                        moneyEditText.getText().toString(),
                        braBankName,
                        0,
                        selectedCard.getBankcardid());
                }
            }

            if (v.getId() == chooseBankLayout.getId()) {
                if (selectedCard == null) {
                    Toast.makeText(WithDrawActivity.this, "请先添加银行卡再选择支行信息", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(WithDrawActivity.this, BraBankActivity.class);
                    intent.putExtra("selectedCard", selectedCard);
                    startActivityForResult(intent, 2);
                }
            }

            // Locale.US keeps a dot as the decimal mark, so 12.5 becomes "12.50", which
            // Double.valueOf in afterTextChanged can parse; a zero balance leaves the field
            // untouched.
            if (v.getId() == withdrawAllButton.getId() && availableMoney != 0) {
                moneyEditText.setText(String.format(Locale.US, "%1$2.2f", availableMoney));

            }

            if (v.getId() == deleteButton.getId()) {
                moneyEditText.setText("");
            }
        }
    };

    public void onLoadStart() {

    }

    public void onLoadFinish() {

    }

    /**
     * Public so code outside the activity can trigger these messages.
     */
    public void showIncompleteCardToast(){
        Toast.makeText(this, "该银行卡资料不全", Toast.LENGTH_SHORT).show();
    }

    public void onWithdrawSuccess() {
        showSuccessDialog();
    }

    /**
     * The dialog cannot be cancelled, so the confirm button is the only way out, and it closes the
     * whole screen.
     */
    private void showSuccessDialog() {
        final View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_with_draw, null);

        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
            .setView(dialogLayout)
            .setCancelable(false)
            .create();

        Button button = (Button) dialogLayout.findViewById(R.id.confirmBtn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * The extras "rule" and "nowCount" are read back in initView; without them the balance
     * defaults to 0 and the rule stays null.
     */
    public static void start(Activity activity, BountyWithdrawRuleModel withdrawRule, double nowCount) {
        Intent intent = new Intent(activity, WithDrawActivity.class);
        intent.putExtra("rule", withdrawRule);
        intent.putExtra("nowCount", nowCount);
        activity.startActivity(intent);
    }

    /**
     * 用户选择好银行卡后显示银行卡信息
     */
    private void showSelectedCard() {
        // Besides showing the card, this stores its id so restoreSelectedCard can pick it again,
        // and refreshes the branch key for the new card.
        if (selectedCard != null) {
            cardMessageLayout.setVisibility(View.VISIBLE);
            addCardText.setVisibility(View.GONE);
            bankNameText.setText(selectedCard.getBankname());
            cardDetailText.setText("尾号" + selectedCard.getBankcardno() + selectedCard.getBankcardtype());
            BankIconLoader.loadBankIcon(this, bankIconView, selectedCard.getBankcode());
            PreferenceStore.putString("bank_card_id", selectedCard.getBankcardid());
            updateCardKey();
        }
    }

    /**
     * 用户选择好支行后，保存并显示本次选择的支行
     */
    private void saveBraBankName() {
        // Only a non-null result is shown and saved, under the key of the card selected at that
        // time.
        if (braBankName != null) {
            addressText.setText(braBankName);
            PreferenceStore.putString(cardPreferenceKey, braBankName);
        }
    }

    /**
     * 从preference中取出以前保存的支行
     */
    private void loadBraBankName() {
        // The branch is read into braBankName as well as shown, so switching cards also replaces
        // the branch that a withdrawal would send.
        String bankName = PreferenceStore.getString(cardPreferenceKey, "");
        braBankName = bankName;
        if (!TextUtils.isEmpty(bankName)) {
            addressText.setText(bankName);
        } else {
            addressText.setText("");
        }
    }

    private void updateCardKey() {
        if (!TextUtils.isEmpty(AccountStore.getUserId()) && selectedCard != null) {

            // The user id and the card id are joined with no separator, e.g. user "42" and card
            // "7" give key "427".
            cardPreferenceKey = AccountStore.getUserId() + selectedCard.getBankcardid();

        }
    }

    /**
     * 根据preference中保存的bankcardId恢复用户上次选择的银行卡
     */
    public void restoreSelectedCard(QJSBankCardListModel bankCardModels) {
        // Finds the first card whose id equals the stored "bank_card_id". When nothing is stored,
        // the default is null, equals returns false for every card, and nothing is selected.
        for (QJSBankCardItemModel itemModel : bankCardModels.getList()) {
            if(itemModel.getBankcardid().equals(PreferenceStore.getString("bank_card_id", null))){
                selectedCard = itemModel;
                // The key must be updated before loadBraBankName so the branch is read for this
                // card rather than a previous one.
                updateCardKey();
                showSelectedCard();
                loadBraBankName();
                break;
            }
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_with_draw);

        //从Intent中获取数据
        if (getIntent() != null) {
            withdrawRule = (BountyWithdrawRuleModel) getIntent().getSerializableExtra("rule");
            availableMoney = getIntent().getDoubleExtra("nowCount", 0);
        }

        //1、findView加载ui
        addCardLayout = (LinearLayout) findViewById(R.id.addCardLl);
        chooseBankLayout = (LinearLayout) findViewById(R.id.chooseOpenAccountLl);
        cardMessageLayout = (LinearLayout) findViewById(R.id.cardMessageLl);
        minWithdrawText = (TextView) findViewById(R.id.minWithDrawTv);
        noticeText = (TextView) findViewById(R.id.noticeTv);
        addCardText = (TextView) findViewById(R.id.addCardStrTv);
        bankNameText = (TextView) findViewById(R.id.bankNameTv);
        cardDetailText = (TextView) findViewById(R.id.cardDetailTv);
        addressText = (TextView) findViewById(R.id.addressTv);
        moneyEditText = (MoneyEditText) findViewById(R.id.moneyEt);
        deleteButton = (ImageButton) findViewById(R.id.deleteBtn);
        withdrawAllButton = (Button) findViewById(R.id.withdrawAllBtn);
        withdrawButton = (Button) findViewById(R.id.withdrawBtn);
        bankIconView = (ImageView) findViewById(R.id.bankIconIv);

        //2、填充本界面信息
        if (withdrawRule != null) {
            minWithdrawText.setText(String.format(getString(R.string.format_with_draw_money), withdrawRule.getWithdrawLimitMoney()));
            // When withdrawing is not allowed, the button shows the rule's withdraw-time text
            // instead of the confirm label.
            withdrawButton.setText(withdrawRule.isWithdrawable()
                ? getString(R.string.confirm_with_draw) : withdrawRule.getWithdrawTime());
        }
        noticeText.setText(String.format(getString(R.string.available_with_draw_money), availableMoney));
    }

    @Override
    protected void initListener() {
        addCardLayout.setOnClickListener(clickListener);
        chooseBankLayout.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        withdrawAllButton.setOnClickListener(clickListener);
        withdrawButton.setOnClickListener(clickListener);
        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example with a balance of 50 and a limit of 10: "5" disables the button, "20"
                // enables it, and "60" disables it and shows the over-balance notice.
                String text = moneyEditText.getText().toString();
                if (text.startsWith(".")) {
                    // A leading dot becomes "0.". This setText runs the watcher again, and that
                    // pass parses "0." as 0.0; the local text is set to "0" so the current pass
                    // also parses.
                    moneyEditText.setText("0.");
                    text = "0";
                } else if (TextUtils.isEmpty(text)) {
                    text = "0";
                }
                Double money = Double.valueOf(text);
                // The amount must lie between the rule's limit and the balance, both ends
                // included, and the rule must allow withdrawing.
                withdrawButton.setEnabled(money <= availableMoney && money >= withdrawRule.getWithdrawLimitMoney() && withdrawRule.isWithdrawable());
                noticeText.setText(money <= availableMoney
                    ? String.format(getString(R.string.available_with_draw_money), availableMoney)
                    : "超出可提现余额");
            }
        });
    }

    @Override
    protected void initData() {
        withdrawPresenter = new WithdrawPresenter(this);
        // The card list is loaded once, when the screen is created.
        withdrawPresenter.loadBankCardList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1) {
            // A newly picked card brings back that card's saved branch or clears the branch.
            selectedCard = (QJSBankCardItemModel) data.getSerializableExtra("bankCard");
            showSelectedCard();
            loadBraBankName();

        }

        if (resultCode == RESULT_OK && requestCode == 2) {
            braBankName = data.getStringExtra("bra_bank_name");
            saveBraBankName();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported with the same simple class name so the analytics library
        // can pair them.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
