/*
 * One presenter serves several message centers. The public constructor fixes the type to "reply",
 * and the protected one lets subclasses pass their own type together with an activity that also
 * acts as the MsgView. loadMsgs fetches the given page through CommunityApi.request and appends
 * the results through the view, then refreshes the footer. onFinish stops the refresh indicator.
 */
package com.galmetia.elife.presenter.activity;

import com.galmetia.elife.api.CommunityApi;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.MsgModel;
import com.galmetia.elife.model.MsgResponseModel;
import com.galmetia.elife.ui.activity.ReplyMsgCenterActivity;

import java.util.List;

/**
 * Pages of the community messages of one type ("reply" here). hasNextPage holds while the pages
 * loaded so far are fewer than the total the server reports.
 */
public class ReplyMsgPresenter {

    /** What a message center screen shows. */
    public interface MsgView {
        void addMsgs(List<MsgModel> list);

        void notifyFooterChanged();

        void stopRefresh();
    }

    /**
     * Written here only in onNext and read by callers to decide whether to ask for another page.
     * It starts true, so the first request is allowed.
     */
    public boolean hasNextPage = true;

    private final BaseActivity activity;
    private final MsgView view;
    private final String type;

    public ReplyMsgPresenter(ReplyMsgCenterActivity view) {
        // The activity acts as both the owner of the request and the MsgView, so its type has to
        // implement MsgView.
        this(view, view, "reply");
    }

    protected ReplyMsgPresenter(BaseActivity activity, MsgView view, String type) {
        this.activity = activity;
        this.view = view;
        this.type = type;
    }

    public void loadMsgs(final int page) {
        CommunityApi.request(activity.getRequestManager(),
                CommunityApi.messages().getMsgList(type, page, CommunityApi.PAGE_COUNT),
                new CommunityApi.Callback<MsgResponseModel>() {
                    @Override
                    protected void onFinish() {
                        view.stopRefresh();
                    }

                    @Override
                    public void onNext(MsgResponseModel model) {
                        // The page comes from the caller, since no page is stored here. For
                        // example, with a page count of 10 and a total of 25, page 2 gives 20 < 25
                        // (true) and page 3 gives 30 (false).
                        hasNextPage = page * CommunityApi.PAGE_COUNT < model.getPageInfoDtoModel().getTotal();
                        // Results are appended. Nothing here clears earlier pages when page 1 is
                        // loaded again.
                        view.addMsgs(model.getList());
                        view.notifyFooterChanged();
                    }
                });
    }
}
