/*
 * Submits a student credit application carrying one boolean, whether the check box is ticked. The
 * apply button shows the loading indicator and starts the request. Success hides the indicator,
 * shows a toast, opens the credit status screen and closes this one. An error hides the indicator
 * and hands the error to the shared HTTP error handler.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.galmetia.elife.R;
import com.galmetia.elife.api.CreditApi;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * Credit application form: whether the applicant holds a valid 学生证; on success the review
 * progress page opens.
 */
public class StudentCreditActivity extends BaseActivity {

    private CheckBox validCheck;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_credit_apply);
        validCheck = (CheckBox) findViewById(R.id.credit_apply_check);
        // The label is set in code, so it replaces any text the layout gives the box.
        validCheck.setText("我有有效的学生证");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.credit_apply_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void apply() {
        showLoading();
        // The box state is read when the button is pressed, and an unticked box is still
        // submitted, as false.
        CreditApi.applyForStudentCredit(getRequestManager(), validCheck.isChecked(), new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(Void aVoid) {
                hideLoading();
                ToastUtil.showToast("申请已提交");
                startActivity(new Intent(StudentCreditActivity.this, CreditStatusActivity.class));
                finish();
            }
        });
    }
}
