/*
 * Requests the selectable interest labels through the community API, tied to the view's request
 * manager, and hands the parsed model to the view.
 */
package com.galmetia.elife.community.presenter;

import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.community.SelectSocialHubActivity;
import com.galmetia.elife.community.model.MemberLabelsModel;

/**
 * Loads the interest tags a member can pick.
 */
public class SocialHubPresenter {

    private final SelectSocialHubActivity view;

    public SocialHubPresenter(SelectSocialHubActivity view) {
        this.view = view;
    }

    public void loadSocialHubs() {
        CommunityApi.request(view.getRequestManager(), CommunityApi.members().getLabels(),
                new CommunityApi.Callback<MemberLabelsModel>() {
                    @Override
                    public void onNext(MemberLabelsModel model) {
                        // Only onNext is overridden, so this presenter shows no loading state and
                        // leaves errors to the base callback.
                        view.onHubsLoaded(model);
                    }
                });
    }
}
