/*
 * Hosts a newly created HiQuTrialReportPicFragment in the container and asks for confirmation
 * before the back key discards the edit; the screen closes only when the positive button is
 * pressed.
 */
package com.galmetia.elife.ui.activity;

import android.support.v7.app.AlertDialog;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.HiQuTrialReportPicFragment;
import com.galmetia.elife.util.FragmentNavigator;

public class HiQuTrialReportPicActivity extends BaseActivity{

    private void showDiscardDialog() {
        new AlertDialog.Builder(this)
            .setMessage("是否放弃本次编辑内容")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", (dialog, which) -> {
                finish();
            })
            .create()
            .show();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hi_qu_trial_report_pic);
        FragmentNavigator.replaceFragment(getSupportFragmentManager(),
            R.id.container,
            new HiQuTrialReportPicFragment(),
            false,
            "HiQuTrialReportPicFragment");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }



    /**
     * super is not called, so the system back action never finishes this activity without going
     * through the dialog.
     */
    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }
}
