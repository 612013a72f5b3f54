package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The credit status page's "修改资料" button: opens the credit form for the user's identity.
 */
class CreditStatusModifyClickListener implements View.OnClickListener {

    private final CreditStatusActivity activity;

    CreditStatusModifyClickListener(CreditStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CreditActivity.class));
    }
}
