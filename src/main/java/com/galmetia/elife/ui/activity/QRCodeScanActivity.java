/*
 * Opens a camera QR reader and returns a read text to the fragment that launched it.
 * startForResult launches with request code 2, and a read ends the screen with result code 1 and
 * the text in the "qrResult" extra. If no camera is found, a dialog appears whose button closes
 * the screen.
 */
package com.galmetia.elife.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.util.barcode.reader.QRCodeReaderView;

public class QRCodeScanActivity extends BaseActivity {
    private QRCodeReaderView qrCodeReaderView;

    /**
     * 从fragment跳转到扫码页面并等待结果
     */
    public static void startForResult(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), QRCodeScanActivity.class), 2);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_qrcode_scan);
        qrCodeReaderView = (QRCodeReaderView) findViewById(R.id.qrCodeReaderView);
    }

    @Override
    protected void initListener() {
        // Relies on qrCodeReaderView having been found in initView.
        qrCodeReaderView.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            @Override
            public void cameraNotFound() {
                new AlertDialog.Builder(QRCodeScanActivity.this).setTitle("无法使用相机")
                        .setMessage("相机不可用,或被安全软件拦截,请检查相机权限")
                        .setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }


            @Override
            public void onQRCodeRead(String text, PointF[] points) {

                // Empty reads are ignored, leaving the screen open.
                if (!TextUtils.isEmpty(text) && text.startsWith("")) {

                    Intent intent = new Intent();
                    intent.putExtra("qrResult", text.replace("", ""));
                    setResult(1, intent);
                    finish();
                }
            }

            @Override
            public void QRCodeNotFoundOnCamImage() {
            }
        });
    }

    @Override
    protected void initData() {

    }
}
