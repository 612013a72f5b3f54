/*
 * Success screen that fades its content in over 700 ms once the layout is set. initView hides the
 * content first and starts the animation itself. An InstalmentSuccessAnimListener, given this
 * activity, receives the animation's callbacks.
 */
package com.galmetia.elife.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.widget.SuccessView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.umeng.analytics.MobclickAgent;

public class InstalmentSuccessActivity extends BaseActivity {
    RelativeLayout contentLayout;
    SuccessView successView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_instalment_success);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        successView = (SuccessView) findViewById(R.id.success_view);
        // Starting at alpha 0 keeps the content from being drawn fully opaque before the fade
        // begins; FadeIn then brings it to full visibility.
        contentLayout.setAlpha(0f);
        playFadeInAnimation();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void playFadeInAnimation() {
        // The duration is in milliseconds, and the animation targets contentLayout rather than the
        // success view.
        YoYo.with(Techniques.FadeIn)
                .duration(700L)
                .withListener(new InstalmentSuccessAnimListener(this))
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
