/*
 * Collects a real name, ID card number and bank card number, then sends them to the presenter for
 * verification. The verified flag switches the confirm button between two modes. Before
 * onVerified, all three fields are read and checked. After it, the name and ID come from the
 * verification model, the ID row is hidden and the name field is locked, so only the card number
 * is needed. resetVerification returns the form to the full mode.
 */
package com.galmetia.elife.pay.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.common.user.UserManager;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.pay.R;
import com.galmetia.elife.pay.model.QJSBankCardVerificationModel;
import com.galmetia.elife.pay.presenter.activity.QuickPayBankCardPresenter;
import com.umeng.analytics.MobclickAgent;

public class QuickPayBankCardAddActivity extends BaseActivity {

    /**
     * Read by the confirm handler to choose between full-form and card-only validation.
     */
    private boolean verified = false;
    private EditText usernameEdit;
    private EditText idCardNoEdit;
    private LinearLayout idCardContainer;
    private EditText bankCardNoEdit;
    private Button confirmButton;

    private String realName;
    private String idCardNo;
    private String bankCardNo;

    private QuickPayBankCardPresenter presenter;

    /**
     * Overwrites realName and idCardNo with the model's values, which the card-only path then
     * sends unchanged.
     */
    public void onVerified(QJSBankCardVerificationModel verificationModel) {
        verified = true;
        idCardContainer.setVisibility(View.GONE);
        this.realName = verificationModel.getRealname();
        this.idCardNo = verificationModel.getIdcardno();
        usernameEdit.setText(realName);
        usernameEdit.setEnabled(false);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.pay_activity_quick_pay_bank_card_add);
        usernameEdit = (EditText) findViewById(R.id.usernameEdit);
        idCardNoEdit = (EditText) findViewById(R.id.userIdCardNoEdit);
        bankCardNoEdit = (EditText) findViewById(R.id.userBankCardIdNoEdit);
        idCardContainer = (LinearLayout) findViewById(R.id.idCardContainer);
        confirmButton = (Button) findViewById(R.id.confirmButton);
    }

    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read afresh on every tap and trimmed. The only check is a length of at least 15,
                // so a 16-character number passes and a 14-character one is rejected.
                bankCardNo = bankCardNoEdit.getText().toString().trim();
                if (verified) {
                    if (TextUtils.isEmpty(bankCardNo) || bankCardNo.length() < 15) {
                        ToastUtil.showToast(R.string.pay_waring_input_bank_card_no);
                    } else {
                        presenter.verifyBankCard(UserManager.getUserId(), bankCardNo, realName,
                            idCardNo);
                    }
                } else {
                    // Fields are checked in order: name, then ID, then card. Only the first
                    // failing field produces a toast.
                    realName = usernameEdit.getText().toString().trim();
                    idCardNo = idCardNoEdit.getText().toString().trim();

                    if (TextUtils.isEmpty(realName)) {
                        ToastUtil.showToast(R.string.pay_waring_input_username);
                    } else if (TextUtils.isEmpty(idCardNo)) {
                        ToastUtil.showToast(R.string.pay_waring_input_user_id_card);
                    } else if (TextUtils.isEmpty(bankCardNo) || bankCardNo.length() < 15) {
                        ToastUtil.showToast(R.string.pay_waring_input_bank_card_no);
                    } else {
                        presenter.verifyBankCard(UserManager.getUserId(), bankCardNo, realName,
                            idCardNo);
                    }
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        // The click handler calls presenter, so a tap before this assignment would throw.
        presenter = new QuickPayBankCardPresenter(this);
        presenter.init(UserManager.getUserId());
    }

    @Override
    protected void onPageStart() {
        MobclickAgent.onPageStart(QuickPayBankCardAddActivity.class.getSimpleName());
    }

    @Override
    protected void onPageEnd() {
        MobclickAgent.onPageEnd(QuickPayBankCardAddActivity.class.getSimpleName());
    }

    /**
     * Clears only the flag and the view state. realName and idCardNo keep their old values until
     * the next full-mode tap reads them again from the fields.
     */
    public void resetVerification() {
        verified = false;
        idCardContainer.setVisibility(View.VISIBLE);
        usernameEdit.setEnabled(true);
    }
}
