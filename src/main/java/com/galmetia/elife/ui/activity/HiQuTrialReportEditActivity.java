/*
 * Hosts the trial-report editing fragment for a goods code and an optional report id taken from
 * the launching intent, and asks for confirmation before the back key discards the edit. start
 * stores both values under the keys that initView reads back, and initView shows nothing without a
 * goods code.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.ui.fragment.HiQuTrialReportFragment;
import com.galmetia.elife.util.FragmentNavigator;

public class HiQuTrialReportEditActivity extends BaseActivity {

    private String goodsCode;

    private String reportId;

    /**
     * These extra keys must match the ones read in initView; reportId may be null and is passed to
     * the fragment unchanged.
     */
    public static void start(final String goodsCode, final String reportId, final Activity activity) {
        final Intent intent = new Intent(activity, HiQuTrialReportEditActivity.class);
        intent.putExtra("goodsCode", goodsCode);
        intent.putExtra("reportId", reportId);
        activity.startActivity(intent);
    }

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
        setContentView(R.layout.activity_hi_qu_trial_report_edit);

        goodsCode = getIntent().getStringExtra("goodsCode");
        reportId = getIntent().getStringExtra("reportId");
        // An empty or missing goods code shows a toast and closes the screen, and the return stops
        // the fragment from being created without a goods code.
        if(TextUtils.isEmpty(goodsCode)) {
            ToastUtil.show("商品编号为空");
            finish();
            return;
        }

        FragmentNavigator.replaceFragment(getSupportFragmentManager(),
            R.id.container,
            HiQuTrialReportFragment.newInstance(goodsCode, reportId),
            false,
            "HiQuTrialReportFragment");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }



    /**
     * super is not called, so back only closes the screen once the user confirms in
     * showDiscardDialog.
     */
    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }
}
