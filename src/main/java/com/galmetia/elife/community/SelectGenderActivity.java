/*
 * Lets the user pick a gender after the hub step: start() passes the comma-joined hub ids,
 * initView reads them back, and tapping either image updates both images, both label colors and
 * the gender field. The confirm button refuses while gender is 0 and otherwise asks for
 * confirmation before handing gender and ids to GenderPresenter; the skip menu item hands them
 * over with neither check. Back is swallowed and the toolbar has no navigation icon, so within
 * this class only closeActivity finishes the screen.
 */
package com.galmetia.elife.community;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.R;
import com.galmetia.elife.community.presenter.GenderPresenter;

/**
 * 选择性别
 */
public class SelectGenderActivity extends BaseActivity {
    private ImageView maleImageView, femaleImageView;
    private TextView maleTextView, femaleTextView;
    private Button confirmButton;
    /**
     * 0 means no choice yet, 1 male, 2 female; only the click listener changes it.
     */
    private Integer gender = 0;
    private GenderPresenter presenter;
    /**
     * Comma-separated hub ids from the intent extra, an empty string when the hub step was
     * skipped.
     */
    private String ids;

    /**
     * 调用此 Activity
     */
    public static void start(Activity activity, String ids) {
        Intent starter = new Intent(activity, SelectGenderActivity.class);
        starter.putExtra("ids", ids);
        activity.startActivity(starter);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.genderMaleImageView) {
                maleImageView.setImageResource(R.mipmap.community_ic_male_selected);
                femaleImageView.setImageResource(R.mipmap.community_ic_female_default);

                // The selected label is drawn opaque and the other at 0x80 alpha, the same base
                // colors at about half opacity.
                maleTextView.setTextColor(Color.parseColor("#FF42ACFB"));
                femaleTextView.setTextColor(Color.parseColor("#80F96073"));
                gender=1;
            }

            if (v.getId() == R.id.genderFemaleImageView) {
                maleImageView.setImageResource(R.mipmap.community_ic_male_default);
                femaleImageView.setImageResource(R.mipmap.community_ic_female_selected);

                maleTextView.setTextColor(Color.parseColor("#8042ACFB"));
                femaleTextView.setTextColor(Color.parseColor("#FFF96073"));
                gender=2;
            }

            if (v.getId() == R.id.genderConfirmButton) {
                // Confirming with no choice only shows a toast; otherwise the dialog warns that
                // the choice is final before anything is saved.
                if (gender == 0) {
                    ToastUtil.showToast("请选择性别");
                } else {
                    showConfirmDialog();
                }
            }
        }
    };

    private void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("性别选定以后，就不能改了哦！")
                .setPositiveButton("确认无误", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.saveGender(gender, ids);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @Override
    protected void initView() {
        // Null if the activity was started without the extra instead of through start().
        ids=getIntent().getStringExtra("ids");
        setContentView(R.layout.community_activity_select_gender);

        maleImageView = (ImageView) findViewById(R.id.genderMaleImageView);
        femaleImageView = (ImageView) findViewById(R.id.genderFemaleImageView);

        maleTextView = (TextView) findViewById(R.id.genderMaleTextView);
        femaleTextView = (TextView) findViewById(R.id.genderFemaleTextView);

        confirmButton = (Button) findViewById(R.id.genderConfirmButton);

        // Removing the navigation icon matches the empty onBackPressed, so the toolbar offers no
        // way back.
        getToolbar().setNavigationIcon(null);
        getToolbar().setTitle(R.string.community_select_gender);
    }

    @Override
    protected void initListener() {
        maleImageView.setOnClickListener(clickListener);
        femaleImageView.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        presenter = new GenderPresenter(this);
    }

    @Override
    public void onBackPressed() {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.community_menu_gender, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_gender_skip) {
            // Skipping saves whatever gender is current, including 0 when none was chosen, with no
            // confirmation dialog.
            presenter.saveGender(gender, ids);
        }

        return true;
    }

    public void closeActivity(){
        finish();
    }
}
