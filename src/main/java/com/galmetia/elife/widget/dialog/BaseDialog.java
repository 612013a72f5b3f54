package com.galmetia.elife.widget.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.ViewGroup;

import com.galmetia.elife.R;

/**
 * A dialog anchored to the bottom of the screen, as wide as the screen. Subclasses set their
 * layout with setContentView.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context, R.style.CommonCenterDialogStyle);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A floating window wraps its content once the layout is set, so the width is set here.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
