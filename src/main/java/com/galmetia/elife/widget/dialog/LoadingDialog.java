/*
 * A dialog that back presses and outside touches cannot close. It shows a frame animation taken
 * from the image view's background and closes only when code calls dismiss.
 */
package com.galmetia.elife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.galmetia.elife.R;

/**
 * 全局Loading显示
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.dialog_loading, null);
        ImageView loadingImage = (ImageView) dialogLayout.findViewById(R.id.loadingImageView);
        // The layout must give loadingImageView an AnimationDrawable background, or this cast
        // fails. The animation starts at construction, before the dialog is shown.
        AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        frameAnimation.start();

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(dialogLayout);
    }
}
