package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.ui.activity.ReceiveSupportCenterActivity;

/**
 * Pages of the "support" messages: the likes the user's posts received.
 */
public class ReceiveSupportPresenter extends ReplyMsgPresenter {

    public ReceiveSupportPresenter(ReceiveSupportCenterActivity view) {
        super(view, view, "support");
    }
}
