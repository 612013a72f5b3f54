/*
 * Chooses at launch between the first-boot guide pager and the splash fragment, using a stored
 * flag that initView reads once and initData reuses. On a later boot the presenter starts an
 * update check; on first boot the presenter is created but not called here. The presenter can call
 * showSecurityCheck to open the security-question screen. When that screen returns, the login
 * state is cleared unless both items were set, and then the presenter moves on to the main screen.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.presenter.SplashPresenter;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.ui.fragment.GuideFragment;
import com.galmetia.elife.ui.fragment.SplashFragment;
import com.galmetia.elife.util.FragmentNavigator;
import com.galmetia.elife.util.PreferenceStore;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItem;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItemAdapter;
import com.galmetia.elife.util.viewpageradapter.fragment.FragmentPagerItems;

/**
 * The launcher. On first boot it shows the three guide pages, whose last button opens
 * MainActivity; otherwise it shows the splash and runs SplashPresenter's flow.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Request code under which the security-question screen is started; onActivityResult matches
     * on it.
     */
    static final int REQUEST_SECURITY = 1;

    private SplashPresenter presenter;
    private boolean firstBoot;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_splash);
        // Written false by BootState.markNotFirstBoot when the guide's last button is pressed.
        firstBoot = PreferenceStore.getBoolean("isFirstBoot", true);
        if (firstBoot) {
            FragmentPagerItems.Builder pages = FragmentPagerItems.with(this);
            // Builds three pages, each given its index 0 to 2 under "index", with an empty title
            // and a width of 1f.
            for (int i = 0; i < 3; i++) {
                Bundle args = new Bundle();
                args.putInt("index", i);
                pages.add(FragmentPagerItem.of("", 1f, GuideFragment.class, args));
            }
            ViewPager guidePager = (ViewPager) findViewById(R.id.guidePager);
            guidePager.setVisibility(View.VISIBLE);
            guidePager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages.build()));
        } else {
            FragmentNavigator.replaceFragment(getSupportFragmentManager(), R.id.splashContainer,
                    new SplashFragment(), false, "SplashFragment");
        }
    }

    @Override
    protected void initData() {
        presenter = new SplashPresenter();
        presenter.setActivity(this);
        if (!firstBoot) {
            presenter.checkForUpdate();
        }
    }

    @Override
    protected void initListener() {
    }

    public void showSecurityCheck(boolean hasPayPassword, boolean hasSecurityQuestion) {
        SecurityQuestionActivity.start(hasPayPassword, hasSecurityQuestion, this, REQUEST_SECURITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SecurityQuestionFragment answers 8738 once both are set; quitting answers 4369.
        if (requestCode == REQUEST_SECURITY) {
            // Any other result, including a cancelled screen, logs the user out by clearing the
            // login flag and the stored token.
            if (resultCode != 8738) {
                BaseApplication.setLoginStatus(false);
                TokenStore.clearToken();
            }
            // The main screen is reached whatever the result code, once the login state has been
            // settled.
            presenter.navigateToMain();
        }
    }
}
