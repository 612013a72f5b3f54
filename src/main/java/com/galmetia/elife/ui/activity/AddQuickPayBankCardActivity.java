/*
 * Collects a real name, ID card number and bank card number to add a quick-pay bank card for the
 * current user. initData creates the presenter and immediately asks it to verify the user; if it
 * calls showVerifiedInfo, the ID entry is hidden, the name is locked, and only the card number is
 * checked on submit, while resetVerification returns the form to full entry. The verified flag and
 * the realName and idCardNo fields are shared between those callbacks and the click handler.
 */
package com.galmetia.elife.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.QJSBankCardVerificationModel;
import com.galmetia.elife.presenter.AddQuickPayBankCardPresenter;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.util.ToastUtil;

// 快捷支付添加银行卡Activity
public class AddQuickPayBankCardActivity extends BaseActivity {
    private AddQuickPayBankCardPresenter presenter;
    private EditText usernameEdit, idCardNoEdit, bankCardNoEdit;
    private LinearLayout idCardContainer;
    private Button confirmButton;
    private boolean verified = false;

    private String realName, idCardNo, bankCardNo;

    public void showVerifiedInfo(QJSBankCardVerificationModel qjsBankCardVerificationModel) {
        // Name and ID come from the verification result, not from the inputs, while this flag is
        // set.
        verified = true;
        idCardContainer.setVisibility(View.GONE);
        realName = qjsBankCardVerificationModel.getRealname();
        idCardNo = qjsBankCardVerificationModel.getIdcardno();
        usernameEdit.setText(realName);
        usernameEdit.setEnabled(false);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_quick_pay_bank_card);
        usernameEdit = (EditText) findViewById(R.id.usernameEdit);
        idCardNoEdit = (EditText) findViewById(R.id.userIdCardNoEdit);
        bankCardNoEdit = (EditText) findViewById(R.id.userBankCardIdNoEdit);
        idCardContainer = (LinearLayout) findViewById(R.id.idCardContainer);
        confirmButton = (Button) findViewById(R.id.confirmButton);
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankCardNo = bankCardNoEdit.getText().toString().trim();
                if(verified) {
                    // A card number needs at least 15 characters after trimming; for example, 14
                    // digits are rejected.
                    if(TextUtils.isEmpty(bankCardNo) || bankCardNo.length() < 15) {
                        ToastUtil.showToast(R.string.waring_input_bank_card_no);
                    } else {
                        presenter.addBankCard(AccountStore.getUserId(),bankCardNo,realName,idCardNo);
                    }
                } else {
                    // Unverified mode rereads name and ID from the inputs, overwriting any values
                    // left from an earlier verification.
                    realName = usernameEdit.getText().toString().trim();
                    idCardNo = idCardNoEdit.getText().toString().trim();
                    if(TextUtils.isEmpty(realName)) {
                        ToastUtil.showToast(R.string.waring_input_username);
                    } else if(TextUtils.isEmpty(idCardNo)) {
                        ToastUtil.showToast(R.string.waring_input_user_id_card);
                    } else if(TextUtils.isEmpty(bankCardNo) || bankCardNo.length() < 15) {
                        ToastUtil.showToast(R.string.waring_input_bank_card_no);
                    } else {
                        presenter.addBankCard(AccountStore.getUserId(),bankCardNo,realName,idCardNo);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new AddQuickPayBankCardPresenter();
        presenter.setView(this);
        presenter.verifyBankCard(AccountStore.getUserId());
    }

    // 恢复未验证状态，重新显示身份证输入
    public void resetVerification() {
        // realName and idCardNo keep their verified values until the next unverified submit reads
        // the inputs again.
        verified = false;
        idCardContainer.setVisibility(View.VISIBLE);
        usernameEdit.setEnabled(true);
    }
}
