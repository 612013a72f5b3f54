/*
 * Repayment success screen that fades its content in over 700 ms and, when the back button is
 * pressed, moves on to the withdrawal record screen. The activity is its own click listener.
 * initView hides the content and starts the fade, and initListener then wires the button.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.widget.SuccessView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.umeng.analytics.MobclickAgent;

public class RepaySuccessActivity extends BaseActivity implements View.OnClickListener{

    private Button backButton;
    SuccessView successView;
    RelativeLayout contentLayout;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_repay_success);
        successView = (SuccessView) findViewById(R.id.repay_success_view);
        backButton = (Button) findViewById(R.id.back_button);
        contentLayout = (RelativeLayout) findViewById(R.id.repay_content_layout);
        // Starting at alpha 0 keeps the content hidden until the FadeIn animation brings it to
        // full opacity.
        contentLayout.setAlpha(0f);
        playFadeInAnimation();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Only back_button is handled; a click from any other view given this listener falls
        // through with no effect.
        switch (view.getId()) {
            case R.id.back_button:
                Intent intent = new Intent(this, WithDrawRecordActivity.class);
                startActivity(intent);
                // Finishing after starting the record screen means Back from there does not return
                // here.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void playFadeInAnimation() {
        YoYo.with(Techniques.FadeIn)
                .duration(700L)
                .withListener(new RepaySuccessAnimListener(this))
                .playOn(contentLayout);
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
