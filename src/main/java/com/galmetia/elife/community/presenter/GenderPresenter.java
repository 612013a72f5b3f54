/*
 * Saves the gender and label ids through the community API, shows loading while the request runs,
 * and closes the screen on success.
 */
package com.galmetia.elife.community.presenter;

import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.community.SelectGenderActivity;

/**
 * Saves the member's gender (0 skipped, 1 male, 2 female) with the picked tag ids, then closes
 * the screen.
 */
public class GenderPresenter {

    private final SelectGenderActivity view;

    public GenderPresenter(SelectGenderActivity view) {
        this.view = view;
    }

    public void saveGender(Integer gender, String ids) {
        view.showLoading();
        // The request is tied to the view's request manager; since the result is Void, reaching
        // onNext is itself the success signal.
        CommunityApi.request(view.getRequestManager(), CommunityApi.members().saveGender(gender, ids),
                new CommunityApi.Callback<Void>() {
                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Void result) {
                        // closeActivity is called only here, so a save that never reaches onNext
                        // leaves the screen open.
                        view.closeActivity();
                    }
                });
    }
}
