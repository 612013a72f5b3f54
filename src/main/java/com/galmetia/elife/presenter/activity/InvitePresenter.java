/*
 * Loads the parts of InviteActivity with one CommunityApi.invites() request each: the user's
 * invite code, the bounty data, the invite counts, the banners, and the ordered-allow-days data
 * behind the invite question dialog. The methods share no state and can be called in any order;
 * each passes its answer straight to one view method and handles only onNext.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.model.BannerListModel;
import com.galmetia.elife.model.BountyModel;
import com.galmetia.elife.model.InviteCountModel;
import com.galmetia.elife.model.MineCodeModel;
import com.galmetia.elife.model.OrderedAllowDaysModel;
import com.galmetia.elife.ui.activity.InviteActivity;

/**
 * Loads the invite screen's parts, each with its own request.
 */
public class InvitePresenter {

    private final InviteActivity view;

    public InvitePresenter(InviteActivity view) {
        this.view = view;
    }

    /**
     * Same request as InviteCodePresenter.loadInviteCode, shown here through showMineCode.
     */
    public void loadMineCode() {
        CommunityApi.request(view.getRequestManager(), CommunityApi.invites().getMineCode(),
                new CommunityApi.Callback<MineCodeModel>() {
                    @Override
                    public void onNext(MineCodeModel model) {
                        view.showMineCode(model);
                    }
                });
    }

    public void loadBountyData() {
        CommunityApi.request(view.getRequestManager(), CommunityApi.invites().getBounty(),
                new CommunityApi.Callback<BountyModel>() {
                    @Override
                    public void onNext(BountyModel model) {
                        view.showBounty(model);
                    }
                });
    }

    /**
     * Shares the getInviteCount request with InviteHistoryPresenter and can be called again to
     * redraw only the counts.
     */
    public void refreshInviteData() {
        CommunityApi.request(view.getRequestManager(), CommunityApi.invites().getInviteCount(),
                new CommunityApi.Callback<InviteCountModel>() {
                    @Override
                    public void onNext(InviteCountModel model) {
                        view.showInviteCount(model);
                    }
                });
    }

    public void loadBanners() {
        CommunityApi.request(view.getRequestManager(), CommunityApi.invites().getBanners(),
                new CommunityApi.Callback<BannerListModel>() {
                    @Override
                    public void onNext(BannerListModel model) {
                        // Only the banner list is passed on, not the whole model.
                        view.setBanners(model.getList());
                    }
                });
    }

    /**
     * The dialog opens only once the answer arrives, so nothing shows until the request returns.
     */
    public void openInviteQuestion() {
        CommunityApi.request(view.getRequestManager(), CommunityApi.invites().getOrderedAllowDays(),
                new CommunityApi.Callback<OrderedAllowDaysModel>() {
                    @Override
                    public void onNext(OrderedAllowDaysModel model) {
                        view.showAnswerDialog(model);
                    }
                });
    }
}
