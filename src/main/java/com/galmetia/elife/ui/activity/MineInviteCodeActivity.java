/*
 * Shows the user's referral code and invite link, lets both be copied, renders the link as a QR
 * code, and saves or shares an image of the whole screen. initData starts the invite-code load,
 * and showInviteCode stores the code and link and draws the QR image once the view is laid out.
 * Saving goes through the storage permission: a grant calls captureScrollView, which draws the
 * scroll content into a bitmap and hands it to saveBitmap, which writes a JPEG, registers it with
 * the media store and records its path. Sharing needs that recorded path, so it first triggers a
 * save when none exists. The capturing flag keeps a second grant from starting an overlapping
 * capture.
 */
package com.galmetia.elife.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.galmetia.elife.R;
import com.galmetia.elife.api.ApiUrls;
import com.galmetia.elife.presenter.activity.InviteCodePresenter;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.common.util.FileUtils;
import com.galmetia.elife.common.util.NetworkUtil;
import com.galmetia.elife.common.util.ShareUtil;
import com.galmetia.elife.common.widget.ShareDialog;
import com.galmetia.elife.model.MineCodeModel;
import com.galmetia.elife.util.PermissionHelper;
import com.galmetia.elife.util.StatusBarUtil;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.barcode.encoding.QRCodeEncoder;

import cn.talvalia.permissionmanager.PermissionCallback;
import cn.talvalia.permissionmanager.PermissionManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MineInviteCodeActivity extends BaseActivity {
    Button copyLinkBtn;
    TextView linkTv;
    Button copyCodeBtn;
    ImageView codeImage;
    TextView codeTv;
    FrameLayout shareFl;
    FrameLayout saveFl;
    /**
     * Empty until the first save; showShareDialog checks it and the share callbacks read it.
     */
    private String savedImagePath;
    private String inviteLink;
    private String referrerCode;
    private InviteCodePresenter inviteCodePresenter;
    private PermissionManager permissionManager;
    private View statusBarView;
    private ScrollView scrollView;
    /**
     * True from a permission grant until the save ends; onGranted skips capturing while it is set.
     */
    private boolean capturing;

    /**
     * Save Bitmap to a file.
     *
     * @param bitmap
     */
    private void saveBitmap(Bitmap bitmap) {
        // The directory is created on demand; the result of mkdirs is not checked.
        File photoDirectory = new File(FileUtils.getImageDirPath());
        if (!photoDirectory.exists()) {
            photoDirectory.mkdirs();
        }

        // Named by the millisecond clock, so saves made at different moments never overwrite each
        // other.
        String filename = System.currentTimeMillis() + ".jpeg";
        File imageFile = new File(photoDirectory, filename);

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            // Resetting the flag lets the next permission grant start a new capture; returning
            // skips the media-store step and the saved path.
            capturing = false;
            e.printStackTrace();
            return;
        }

        if (outputStream != null) {
            try {
                // Quality 100 gives the largest, least compressed JPEG.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                capturing = false;
                ToastUtil.show("保存成功!");
            } catch (IOException e) {
                capturing = false;
                e.printStackTrace();
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Register the saved image in the media store.
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(), filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Save the path of the saved image, for sharing purpose.
        savedImagePath = imageFile.getPath();

        // Ask the media scanner to scan the new file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imageFile.getPath()))));
    }

    /**
     * Capture the whole ScrollView.
     *
     * @param scrollView the view to be captured as bitmap.
     */
    private void captureScrollView(ScrollView scrollView) {
        // Assumes the scroll view's first child is a ViewGroup whose own first child holds the
        // content.
        ViewGroup viewGroup = (ViewGroup) scrollView.getChildAt(0);
        View view = viewGroup.getChildAt(0);
        // Gives the capture an opaque background, since JPEG stores no alpha channel.
        view.setBackgroundColor(Color.parseColor("#92DDD2"));

        int width = scrollView.getWidth();
        // The inner view's measured height covers the part scrolled off screen, while the width
        // comes from the scroll view itself.
        int height = view.getMeasuredHeight();

        // Four bytes per pixel: a 1080 by 3000 capture takes 1080 × 3000 × 4 = 12,960,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        // Drawing the child rather than the scroll view captures the content from its top,
        // whatever the current scroll position.
        viewGroup.draw(canvas);

        saveBitmap(bitmap);
    }

    /**
     * One listener serves all four clickable views, choosing the action by comparing the clicked
     * view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == shareFl.getId()) {
                showShareDialog();
            }

            if (id == saveFl.getId()) {
                requestStoragePermission();
            }

            if (copyLinkBtn.getId() == id) {
                copyLink();
            }

            if (id == copyCodeBtn.getId()) {
                copyCode();
            }
        }
    };

    private void copyCode() {
        copyToClipboard(referrerCode);
    }

    private void copyLink() {
        copyToClipboard(inviteLink);
    }

    /**
     * Request permission to save a photo to disk.
     */
    private void requestStoragePermission() {
        // The outcome arrives in the PermissionCallback built in initView, where a grant starts
        // the capture.
        permissionManager.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void showShareDialog() {
        // With no saved image yet, the permission request is the way to produce one.
        if (TextUtils.isEmpty(savedImagePath)) {
            requestStoragePermission();
            // A grant already held saves the image at once; otherwise nothing is shared yet.
            if (TextUtils.isEmpty(savedImagePath)) {
                return;
            }
        }

        // Captured so the anonymous callback can pass the activity to ShareUtil.
        final BaseActivity activity = this;
        ShareDialog shareDialog = new ShareDialog(this, new ShareDialog.ShareCallback() {
            @Override
            public void onFirstOptionClick() {
                // Each dialog option passes its own index, 1 to 4, to ShareUtil along with the
                // same saved image.
                ShareUtil.shareImage(activity, savedImagePath, 1);
            }

            @Override
            public void onSecondOptionClick() {
                ShareUtil.shareImage(activity, savedImagePath, 2);
            }

            @Override
            public void onThirdOptionClick() {
                ShareUtil.shareImage(activity, savedImagePath, 3);
            }

            @Override
            public void onFourthOptionClick() {
                ShareUtil.shareImage(activity, savedImagePath, 4);
            }
        });
        shareDialog.show();
    }

    public void showInviteCode(MineCodeModel model) {
        // A null model is ignored, leaving any earlier code, link and QR image in place.
        if (model == null) {
            return;
        }

        referrerCode = model.getReferrerCode();
        // The link is the fixed prefix plus the code; content below is built the same way for the
        // QR image.
        inviteLink = ApiUrls.INVITE_LINK_PREFIX +model.getReferrerCode();

        codeTv.setText("邀请码：" + model.getReferrerCode());

        final String content = ApiUrls.INVITE_LINK_PREFIX + model.getReferrerCode();
        this.linkTv.setText("邀请链接:" + inviteLink);

        // The QR bitmap is sized to codeImage's width, which is known once it has been laid out.
        codeImage.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The QR code is square, with its side set to the image view's width.
                    Bitmap bitmap = QRCodeEncoder.createQRCode(content, codeImage.getWidth());
                    codeImage.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_invite_code);

        statusBarView = findViewById(R.id.appCompatStatusView);
        // Below KitKat the status-bar spacer is collapsed to zero; from KitKat on it matches the
        // status bar height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarView.getLayoutParams().height = 0;
        } else {
            statusBarView.getLayoutParams().height = NetworkUtil.getStatusBarHeight(this);
        }

        saveFl = (FrameLayout) findViewById(R.id.saveFl);
        shareFl = (FrameLayout) findViewById(R.id.shareFl);

        copyLinkBtn = (Button) findViewById(R.id.copyLinkBtn);
        linkTv = (TextView) findViewById(R.id.linkTv);

        copyCodeBtn = (Button) findViewById(R.id.copyCodeBtn);
        codeImage = (ImageView) findViewById(R.id.mineCodeIv);
        codeTv = (TextView) findViewById(R.id.mineCodeTv);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // A grant starts a capture only if none is running; a denial clears the flag and shows a
        // dialog pointing to the app's permission settings.
        this.permissionManager = new PermissionManager(this, new PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                if (!capturing) {
                    capturing = true;
                    captureScrollView(scrollView);
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                capturing = false;
                PermissionHelper.showPermissionDialog(MineInviteCodeActivity.this, "请在设置-应用-小泰乐活-权限中开启文件访问权限，以正常使用上传图片功能", false);
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
    }

    @Override
    protected void initListener() {
        copyCodeBtn.setOnClickListener(clickListener);
        copyLinkBtn.setOnClickListener(clickListener);
        shareFl.setOnClickListener(clickListener);
        saveFl.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        // This is the only place the invite code is loaded, once per activity creation.
        inviteCodePresenter = new InviteCodePresenter(this);
        inviteCodePresenter.loadInviteCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what StatusBarUtil holds for this activity when it is destroyed.
        StatusBarUtil.release(this);
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // If no clipboard service is returned nothing is copied and no toast is shown.
        if (clipboardManager != null) {
            ClipData clipData = ClipData.newPlainText(null, text);
            clipboardManager.setPrimaryClip(clipData);
            ToastUtil.show("复制成功!");
        }
    }

}
