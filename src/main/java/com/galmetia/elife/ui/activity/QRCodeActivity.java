/*
 * Shows the user's invitation code as a QR code, along with their name, certification status and
 * round avatar, all taken from the start intent's extras. initView reads the extras and binds the
 * views. It then defers QR generation with post so the code is sized to the image view's laid-out
 * width. showNameAndAvatar fills in the name and loads the avatar right away.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.util.DensityUtil;
import com.galmetia.elife.util.ImageRequests;
import com.galmetia.elife.util.barcode.encoding.QRCodeEncoder;
import com.galmetia.elife.util.image.ImageOptionsBuilder;
import com.squareup.picasso.Transformation;

public class QRCodeActivity extends BaseActivity {

    private ImageView headPortraitImageView;
    private ImageView qrCodeImageView, logoImageView;
    private TextView nameTextView, authenticationTextView;

    private String headPortraitUrl = null;
    private String realName = null;
    private String invitationCode;
    private String certificationStatus;

    private void generateQRCode(int size) {
        // Concatenation turns a null invitation code into the text "null" instead of throwing.
        final String content = "" + invitationCode;
        float codeSize = size;
        try {
            // The width is passed through DensityUtil.dpToPx before encoding. The logo loads only
            // after the code is made, so a WriterException leaves both the code and logo images
            // empty.
            Bitmap qrCode = QRCodeEncoder.createQRCode(content, DensityUtil.dpToPx(this, codeSize));
            qrCodeImageView.setImageBitmap(qrCode);
            ImageRequests.loadResource(this, R.mipmap.qr_code_icon).fit().into(logoImageView);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    //头像认证的处理
    private void showNameAndAvatar() {
        // The name is set only when present, so a missing extra keeps the layout's own text.
        if (!TextUtils.isEmpty(realName)) nameTextView.setText(realName);
        //头像处理
        Transformation imageOptions = new ImageOptionsBuilder()
                .circleCrop(true)
                .build();
        // The default avatar is both the placeholder and the error image, so a failed load still
        // shows it.
        ImageRequests.loadUrl(this, headPortraitUrl)
                .placeholder(R.mipmap.ic_avatar_default)
                .error(R.mipmap.ic_avatar_default)
                .fit()
                .transform(imageOptions)
                .into(headPortraitImageView);

    }

    //初始化视图
    @Override
    protected void initView() {
        setContentView(R.layout.activity_qr_code);

        Intent intent = getIntent();
        // An empty or missing avatar extra is replaced with a fixed placeholder URL, so loadUrl
        // never gets an empty value.
        if (TextUtils.isEmpty(intent.getStringExtra("headPortrait")))
            headPortraitUrl = "http://default";
        else
            headPortraitUrl = intent.getStringExtra("headPortrait");
        realName = intent.getStringExtra("realName");
        invitationCode = intent.getStringExtra("invitationCode");
        certificationStatus = intent.getStringExtra("certificationStatus");

        headPortraitImageView = (ImageView) findViewById(R.id.qrCodeHeadPortraitImageView);
        qrCodeImageView = (ImageView) findViewById(R.id.qrCodeImageView);
        logoImageView = (ImageView) findViewById(R.id.logoImageView);
        nameTextView = (TextView) findViewById(R.id.qrCodeNameTextView);
        authenticationTextView = (TextView) findViewById(R.id.authenticationTextView);
        // The status text is only replaced when one was passed.
        if (!TextUtils.isEmpty(certificationStatus))
            authenticationTextView.setText(certificationStatus);

        // 布局完成后按二维码控件的实际宽度生成二维码
        qrCodeImageView.post(new Runnable() {
            @Override
            public void run() {
                // Before layout getWidth returns 0, so the width is read inside the posted
                // runnable.
                generateQRCode(qrCodeImageView.getWidth());
            }
        });
        showNameAndAvatar();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
