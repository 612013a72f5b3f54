/*
 * Shows the user's phone, avatar and invitation code, and lets them change the avatar or open a
 * QR-code screen. initData asks UserInfoPresenter to load the profile, which comes back through
 * bindUserInfo. Tapping the avatar row checks storage permission and opens a photo picker. The
 * chosen path returns in onActivityResult and goes to the presenter's changeAvatar. The string
 * fields cache the latest profile values so the QR-code tap can forward them as intent extras.
 */
package com.galmetia.elife.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.BasicUserInfoModel;
import com.galmetia.elife.presenter.UserInfoPresenter;
import com.galmetia.elife.util.ImageRequests;
import com.galmetia.elife.util.Logger;
import com.galmetia.elife.util.PermissionHelper;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.image.ImageOptionsBuilder;
import com.galmetia.elife.util.photo.CameraUtils;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private UserInfoPresenter userInfoPresenter;

    private LinearLayout headPortraitLayout;
    private LinearLayout qrCodeLayout;
    private ImageView headPortraitView;
    private TextView phoneNumberView;
    private TextView inviteCodeView;

    private String phone = null;
    private String userId = null;
    private String realName = null;
    private String avatarUrl = null;
    private String invitationCode;
    /**
     * Only assigned here, so this activity always passes this initial status to the QR-code
     * screen.
     */
    private String certificationStatus = "未认证";

    /**
     * Request code 1 must match the case in onRequestPermissionsResult, which opens the same
     * picker once the permission is granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void pickAvatar() {
        if (PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            CameraUtils.openPhotoPicker(UserInfoActivity.this, "修改头像", true, false, true);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public void bindUserInfo(BasicUserInfoModel model) {
        phone = model.getPhone();
        realName = model.getRealName();
        avatarUrl = model.getAvatar();
        invitationCode = model.getReferralCode();

        // An empty avatar is replaced by a fixed URL before loading. That same value is what the
        // QR-code screen later receives as headPortrait.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = "http://default";
        }
        bindPhoneAndAvatar(avatarUrl, phone);

        // A missing code leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(invitationCode)) {
            inviteCodeView.setText(invitationCode);
        }
    }

    /**
     * Stores the URL first so the QR-code extras match the image on screen. The default mipmap
     * shows while loading and on failure, and the image is fitted to the view and circle-cropped.
     */
    public void loadAvatar(String url) {
        avatarUrl = url;
        Transformation options = new ImageOptionsBuilder().circleCrop(true).build();

        ImageRequests.loadUrl(this, url)
                .placeholder(R.mipmap.ic_avatar_default)
                .error(R.mipmap.ic_avatar_default)
                .fit()
                .transform(options)
                .into(headPortraitView);
    }

    /**
     * The phone view is only overwritten when the phone is non-empty, but the avatar is reloaded
     * on every call.
     */
    public void bindPhoneAndAvatar(String url, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            phoneNumberView.setText(phone);
        }
        loadAvatar(url);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_info);

        headPortraitLayout = (LinearLayout) findViewById(R.id.headPortraitLinearLayout);
        qrCodeLayout = (LinearLayout) findViewById(R.id.qrCodeLinearLayout);
        headPortraitView = (ImageView) findViewById(R.id.headPortraitImageView);
        phoneNumberView = (TextView) findViewById(R.id.phoneNumberTextView);
        inviteCodeView = (TextView) findViewById(R.id.inviteCodeTextView);
    }

    @Override
    protected void initListener() {
        headPortraitLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.setActivity(this);

        // Runs after setActivity so the loaded profile can be delivered back into bindUserInfo.
        userInfoPresenter.loadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.error("onActivityResult", "onActivityResult");
        switch (requestCode) {
            // photo picker returned with a selection
            case CameraUtils.REQUEST_PICK_PHOTO:
                // Only a successful photo selection is handled. Other result codes and other
                // request codes fall through with no effect.
                if (resultCode == CameraUtils.RESULT_PHOTOS_SELECTED) {
                    ArrayList<String> selectedPhotos = data.getStringArrayListExtra("selectedPhotos");

                    // Only the first selected path is used. An empty list and an empty first path
                    // both show the same prompt and skip the avatar change.
                    if (selectedPhotos.size() > 0) {
                        String selectedPath = selectedPhotos.get(0);

                        if (TextUtils.isEmpty(selectedPath)) {
                            ToastUtil.show(getString(R.string.please_choose_a_picture));
                            return;
                        }

                        userInfoPresenter.changeAvatar(selectedPath);
                    } else {
                        ToastUtil.show(getString(R.string.please_choose_a_picture));
                    }
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headPortraitLinearLayout:
                pickAvatar();
                break;
            case R.id.qrCodeLinearLayout:
                // Values come from the last bindUserInfo or loadAvatar call. Before the profile
                // arrives, realName, avatarUrl and invitationCode are still null.
                Intent intent = new Intent();
                intent.putExtra("realName", realName);
                intent.putExtra("headPortrait", avatarUrl);
                intent.putExtra("certificationStatus", certificationStatus);
                intent.putExtra("invitationCode", invitationCode);
                intent.setClass(this, QRCodeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array is ignored, with no dialog and no picker.
                if (grantResults.length == 0) {
                    break;
                }
                // Only the first result is read, matching the single permission requested in
                // pickAvatar. A denial shows the settings dialog, and any other result opens the
                // picker.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    PermissionHelper.showPermissionDialog(this, "请在设置-应用-示例应用-权限中开启文件访问权限，以正常使用设置头像，网络缓存等功能", false);
                } else {
                    CameraUtils.openPhotoPicker(UserInfoActivity.this, "修改头像", true, false, true);
                }
                break;
            default:
                // Request codes other than the storage request go to the base implementation.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
