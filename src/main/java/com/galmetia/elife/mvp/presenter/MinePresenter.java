package com.galmetia.elife.mvp.presenter;

import com.galmetia.elife.api.BankCardApi;
import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.api.MessageApi;
import com.galmetia.elife.api.UserInfoApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.BasicUserInfoModel;
import com.galmetia.elife.model.BountyModel;
import com.galmetia.elife.model.MessageItemModel;
import com.galmetia.elife.model.MessageListModel;
import com.galmetia.elife.model.QJSBankCardVerificationModel;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.ui.fragment.MineFragment;

import rx.Subscriber;

/**
 * Loads what MineFragment shows: refresh() the avatar and then the bank card verification,
 * update() the withdrawable invite bounty and whether the message center holds an unread message.
 * A logged-out user gets the default bounty and no dot, without a request.
 */
public class MinePresenter {

    private final MineFragment view;

    public MinePresenter(MineFragment view) {
        this.view = view;
    }

    /**
     * The tab's first state, until refresh and update have answers.
     */
    public void init() {
        view.showDefaultBounty();
        view.setMessageDotVisible(false);
    }

    public void refresh() {
        if (!BaseApplication.getLoginStatus()) {
            return;
        }
        UserInfoApi.getBasicUserInfo(view.getRequestManager(), new Subscriber<BasicUserInfoModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The avatar stays as it was; the verification is still asked for.
                loadVerification();
            }

            @Override
            public void onNext(BasicUserInfoModel data) {
                view.setAvatarUrl(data.getAvatar());
                loadVerification();
            }
        });
    }

    private void loadVerification() {
        BankCardApi.checkBankCardVerification2(view.getRequestManager(), AccountStore.getUserId(),
                new Subscriber<QJSBankCardVerificationModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(QJSBankCardVerificationModel model) {
                        view.showVerification(model);
                    }
                });
    }

    public void update() {
        if (!BaseApplication.getLoginStatus()) {
            init();
            return;
        }
        CommunityApi.request(view.getRequestManager(), CommunityApi.invites().getBounty(), new Subscriber<BountyModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showDefaultBounty();
            }

            @Override
            public void onNext(BountyModel model) {
                view.showBounty(model);
            }
        });
        // The dot tells of an unread message on the message center's first page.
        MessageApi.getMessageList2(view.getRequestManager(), 1, 50, new Subscriber<MessageListModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MessageListModel model) {
                boolean unread = false;
                if (model.getInfos() != null) {
                    for (MessageItemModel message : model.getInfos()) {
                        unread |= message.getReadStatus() == MessageItemModel.MessageReadStatus.UNREAD;
                    }
                }
                view.setMessageDotVisible(unread);
            }
        });
    }
}
