/*
 * Scans QR codes with a camera view and returns a matching code to the caller. start() launches it
 * for a result with request code 2; the read listener ignores text not starting with "XTLH", and
 * on a match sets result code 1 with the stripped text under "qrResult" and finishes. If the
 * camera cannot be used, a dialog says so and its button closes the screen.
 */
package com.galmetia.elife.common.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.common.R;
import com.galmetia.elife.common.util.barcode.reader.QRCodeReaderView;
import com.umeng.analytics.MobclickAgent;

/**
 * qrcode activity
 */
public class QRCodeScanActivity extends BaseActivity {

    private QRCodeReaderView qrCodeReaderView;

    public static void start(Activity activity) {
        // Callers match request code 2 in onActivityResult, then result code 1 and the qrResult
        // extra.
        activity.startActivityForResult(new Intent(activity, QRCodeScanActivity.class), 2);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.common_activity_qrcode_scan);
        qrCodeReaderView = (QRCodeReaderView) findViewById(R.id.qrCodeReaderView);
    }

    @Override
    protected void initListener() {
        qrCodeReaderView.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            @Override
            public void onQRCodeRead(String text, PointF[] points) {
                // A non-matching scan returns without finishing, so the screen stays open for
                // another scan.
                if (TextUtils.isEmpty(text) || !text.startsWith("XTLH")) {
                    return;
                }
                Intent intent = new Intent();
                // replace removes every occurrence, not just the prefix; e.g. "XTLH12XTLH3" yields
                // "123".
                intent.putExtra("qrResult", text.replace("XTLH", ""));
                setResult(1, intent);
                finish();
            }

            @Override
            public void onCameraUnavailable() {
                new AlertDialog.Builder(QRCodeScanActivity.this).setTitle("无法使用相机")
                        .setMessage("相机不可用,或被安全软件拦截,请检查相机权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }

            @Override
            public void onCameraClosed() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPageStart() {
        // Page start and end are reported to the analytics agent under the class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPageEnd() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


}
