/*
 * Fetches the user's own invite code through CommunityApi under the activity's request manager and
 * shows it with showInviteCode.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.model.MineCodeModel;
import com.galmetia.elife.ui.activity.MineInviteCodeActivity;

/**
 * Loads the user's own invite code.
 */
public class InviteCodePresenter {

    private final MineInviteCodeActivity view;

    public InviteCodePresenter(MineInviteCodeActivity view) {
        this.view = view;
    }

    /**
     * Makes the same getMineCode request as InvitePresenter.loadMineCode; only the answer is
     * handled, so nothing here reacts to a failure.
     */
    public void loadInviteCode() {
        CommunityApi.request(view.getRequestManager(), CommunityApi.invites().getMineCode(),
                new CommunityApi.Callback<MineCodeModel>() {
                    @Override
                    public void onNext(MineCodeModel model) {
                        view.showInviteCode(model);
                    }
                });
    }
}
