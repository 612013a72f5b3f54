/*
 * Ends the app: start opens this screen, whose initView finishes the activity and then terminates
 * the process with System.exit(0).
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.galmetia.elife.base.BaseActivity;

public class ExitActivity extends BaseActivity {

    public static void start(Activity context){
        Intent intent = new Intent(context,ExitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        finish();
        System.exit(0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
