/*
 * Shows three money amounts from a BountyModel passed in the starting Intent. The static start
 * method packs the model as an extra, and initData reads it back and writes the now, waiting and
 * history counts into three text views, each through the format_money string.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.BountyModel;

/**
 * The bounty balance handed over by the invite screen: what can be withdrawn now, what is still
 * waiting and the total earned.
 */
public class BountyBalanceActivity extends BaseActivity {

    public static void start(Activity activity, BountyModel model) {
        Intent intent = new Intent(activity, BountyBalanceActivity.class);
        // The key "model" must match the one read in initData; a model stored under another key
        // leaves the amounts unset.
        intent.putExtra("model", model);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bounty_balance);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        BountyModel model = (BountyModel) getIntent().getSerializableExtra("model");
        // Without the extra, the three text views keep whatever the layout gives them.
        if (model != null) {
            ((TextView) findViewById(R.id.nowCountTv)).setText(
                    String.format(getString(R.string.format_money), model.getNowCount()));
            ((TextView) findViewById(R.id.waitMoneyTv)).setText(
                    String.format(getString(R.string.format_money), model.getWaitingCount()));
            ((TextView) findViewById(R.id.totalMoneyTv)).setText(
                    String.format(getString(R.string.format_money), model.getHistoryCount()));
        }
    }
}
