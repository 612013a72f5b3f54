package com.galmetia.elife.ui.activity;

import android.view.View;

import com.galmetia.elife.R;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.widget.SnowView;

/**
 * 中奖提示: a dialog-styled screen with falling ribbons that leads to the user's win records.
 * MainActivity starts it when the prize notice reports a win.
 */
public class WinnerDialogActivity extends BaseActivity {

    private SnowView snowView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_winner_dialog);
        snowView = (SnowView) findViewById(R.id.snowView);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.winRecordBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.launch(AppConfig.getWebBaseUrl() + "web/haiwan_app/index.html#/record/4", WinnerDialogActivity.this);
                finish();
            }
        });
        findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ribbons need the view's width, so they start after the first layout.
        snowView.post(new Runnable() {
            @Override
            public void run() {
                snowView.start();
            }
        });
    }

    @Override
    protected void onPause() {
        snowView.stop();
        super.onPause();
    }
}
