/*
 * Stand-in for the camera QR code reader view (a device: camera preview plus decoder), which no
 * registry serves under this name. It holds the listener the app sets and, having no camera,
 * reports the camera as unavailable once it is attached to a window.
 */
package com.galmetia.elife.util.barcode.reader;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class QRCodeReaderView extends View {

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);

        void cameraNotFound();

        void QRCodeNotFoundOnCamImage();
    }

    private OnQRCodeReadListener listener;

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.cameraNotFound();
        }
    }
}
