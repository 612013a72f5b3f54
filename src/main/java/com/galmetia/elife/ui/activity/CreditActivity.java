/*
 * Attaches a CreditPresenter and asks it to load credit info as soon as data setup runs; the two
 * goto methods open either the student or the worker credit screen and close this one.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;

import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.presenter.activity.CreditPresenter;
import com.umeng.analytics.MobclickAgent;

public class CreditActivity extends BaseActivity {

    private CreditPresenter creditPresenter;

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        creditPresenter = new CreditPresenter();
        creditPresenter.attachView(this);
        creditPresenter.loadCreditInfo();
    }

    public void gotoStudentCredit() {
        Intent intent = new Intent(this, StudentCreditActivity.class);
        startActivity(intent);
        // Finishing here removes this screen from the back stack, so Back from the credit form
        // does not return to it.
        finish();
    }

    public void gotoWorkerCredit() {
        Intent intent = new Intent(this, WorkerCreditActivity.class);
        startActivity(intent);
        finish();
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
