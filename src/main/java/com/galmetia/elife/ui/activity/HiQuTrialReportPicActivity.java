package com.galmetia.elife.ui.activity;

import android.support.v7.app.b;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.HiQuTrialReportPicFragment;
import com.galmetia.elife.util.FragmentSwitcher;

public class HiQuTrialReportPicActivity extends BaseActivity{

    /**
     * The dialog offers cancel and confirm; only confirm ends the screen.
     */
    private void showDiscardDialog() {
        new b.a(this)
            .b("是否放弃本次编辑内容")
            .b("取消", null)
            .a("确定", (dialog, which) -> {
                finish();
            })
            .b()
            .show();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hi_qu_trial_report_pic);
        FragmentSwitcher.switchFragment(g(),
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

    @Override
    protected void onPageStart() {

    }

    @Override
    protected void onPageEnd() {

    }

    /**
     * Back asks for confirmation instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }
}
