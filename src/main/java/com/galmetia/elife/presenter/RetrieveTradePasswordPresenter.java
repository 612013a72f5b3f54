/*
 * Holds the retrieve trade password screen that setActivity attaches; no other behaviour is
 * defined here.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.ui.activity.RetrieveTradePasswordActivity;

public class RetrieveTradePasswordPresenter {
    RetrieveTradePasswordActivity activity;
    public void setActivity(RetrieveTradePasswordActivity activity) {
        this.activity = activity;
    }
}
