package com.galmetia.elife.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.galmetia.elife.R;

/**
 * Base of the app's own centred dialogs: the subclasses set their layout and listen to its views.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.CommonCenterDialogStyle);
        setCanceledOnTouchOutside(true);
    }
}
