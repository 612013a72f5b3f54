/*
 * Sends two separate requests through CommunityApi, each bound to the fragment's request manager.
 * loadMemberInfo passes the member info to showMemberInfo, and loadLabels passes the tags to
 * showLabels. Neither method checks the login state, so the caller chooses which one to run. Each
 * callback overrides only onNext, so failures are left to CommunityApi.Callback's own handling.
 */
package com.galmetia.elife.mvp.presenter;

import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.community.model.MemberInfoModel;
import com.galmetia.elife.community.model.MemberLabelsModel;
import com.galmetia.elife.ui.fragment.MemberCenterFragment;

/**
 * Loads MemberCenterFragment's header: the logged-in member's info, or the interest tags a
 * logged-out visitor sees.
 */
public class MemberCenterPresenter {

    private final MemberCenterFragment view;

    public MemberCenterPresenter(MemberCenterFragment view) {
        this.view = view;
    }

    public void loadMemberInfo() {
        CommunityApi.request(view.getRequestManager(), CommunityApi.members().getMemberInfo(),
                new CommunityApi.Callback<MemberInfoModel>() {
                    @Override
                    public void onNext(MemberInfoModel model) {
                        view.showMemberInfo(model);
                    }
                });
    }

    public void loadLabels() {
        CommunityApi.request(view.getRequestManager(), CommunityApi.members().getLabels(),
                new CommunityApi.Callback<MemberLabelsModel>() {
                    @Override
                    public void onNext(MemberLabelsModel model) {
                        view.showLabels(model);
                    }
                });
    }
}
