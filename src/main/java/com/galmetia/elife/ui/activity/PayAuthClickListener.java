/*
 * Handles taps on both the agreement text and the pay button of PayAuthActivity, telling them
 * apart by the view passed in.
 */
package com.galmetia.elife.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.galmetia.elife.util.PhoneValidator;
import com.galmetia.elife.util.ToastUtil;

/**
 * The agreement text ticks or unticks the agreement; the pay button asks for the SMS code while
 * none is typed, then confirms the authorisation.
 */
class PayAuthClickListener implements View.OnClickListener {

    private final PayAuthActivity activity;

    PayAuthClickListener(PayAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap on the agreement flips its selected state and the box drawn in its text, and
        // returns before any check.
        if (v == activity.agreementText) {
            activity.agreementText.setSelected(!activity.agreementText.isSelected());
            activity.agreementText.setText(activity.agreementText.isSelected() ? "☑ 同意《快捷支付授权协议》" : "☐ 同意《快捷支付授权协议》");
            return;
        }
        String phone = activity.phoneInput.getText().toString().trim();
        // Checks run in order: agreement, phone, then code. With the agreement ticked, a valid
        // phone and an empty code field, a code is requested; with a code typed, the confirm
        // dialog opens.
        if (!activity.agreementText.isSelected()) {
            activity.agreementText.setError("请先阅读并同意授权协议");
            // The notice is cleared by the activity's task two seconds later.
            activity.handler.postDelayed(activity.clearAgreementErrorTask, 2000);
        } else if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtil.showToast("请输入银行预留手机号");
        } else if (TextUtils.isEmpty(activity.codeInput.getText().toString().trim())) {
            activity.payPresenter.sendCode(phone);
        } else {
            activity.showAuthDialog();
        }
    }
}
