/*
 * Hosts the security-question settings screen by placing SecurityQuestionFragment in its
 * container, and shares its state through public static fields. initView resets questionId and
 * question and reads the two status flags from the start intent, each defaulting to false. Back
 * press either asks for confirmation or exits directly, depending on exitConfirmMode.
 */
package com.galmetia.elife.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.ui.fragment.SecurityQuestionFragment;
import com.galmetia.elife.util.FragmentNavigator;

public class SecurityQuestionActivity extends BaseActivity {

    /**
     * Static so other classes can read them without an instance; start sends them as extras and
     * initView copies them back on each launch.
     */
    public static boolean payPasswordStatus;
    public static boolean securityQuestionStatus;
    /**
     * exitConfirmMode
     * 退出对话框提醒设置：1显示退出对话框；其他值不显示对话框，点击回退事件后直接退出页面
     */
    public static int exitConfirmMode = 1;

    public static Integer questionId;
    public static String question;

    public static void start(boolean hasPayPassword, boolean hasSecurityQuestion, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SecurityQuestionActivity.class);
        intent.putExtra("payPasswordStatus", hasPayPassword);
        intent.putExtra("securityQuestionStatus", hasSecurityQuestion);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        // Reset on each launch so values from an earlier launch do not carry over.
        questionId = -1;
        question = "";
        payPasswordStatus = this.getIntent().getBooleanExtra("payPasswordStatus",false);
        securityQuestionStatus = this.getIntent().getBooleanExtra("securityQuestionStatus",false);
        setContentView(R.layout.activity_security_question);
        FragmentNavigator.replaceFragment(getSupportFragmentManager(), R.id.securityQuestionContainer, new SecurityQuestionFragment(), false,"SecurityQuestionFragment");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        if (exitConfirmMode == 1) {
            // The dialog cannot be cancelled, so the user must pick a button. The negative one
            // sets result code 4369 and closes the screen; the positive one has no listener and
            // only dismisses the dialog.
            new AlertDialog.Builder(this, R.style.Base_Dialog)
                    .setMessage("您确定要退出安全设置?")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(4369);
                            SecurityQuestionActivity.this.finish();
                        }
                    })
                    .setPositiveButton("", null)
                    .setCancelable(false).create().show();
        } else {
            super.onBackPressed();
        }
    }
}
