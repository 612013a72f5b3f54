/*
 * Loads pages of messages into the message center and then marks all messages read on the server.
 * The paging state and the loading flag live on the view as pageIndex, isLoading and
 * refreshLayout, and this presenter reads and writes them directly.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.api.MessageApi;
import com.galmetia.elife.model.MessageListModel;
import com.galmetia.elife.ui.activity.MessageCenterActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class MessageCenterPresenter {

    private MessageCenterActivity view;

    public void setView(MessageCenterActivity view) {
        this.view = view;
    }

    public void loadMessages(Boolean isRefresh) {
        // Any running pull-to-refresh spinner is stopped before the request starts.
        if (view.refreshLayout.isRefreshing()) {
            view.refreshLayout.setRefreshing(false);
        }
        view.showLoading();
        // view.isLoading blocks a second request while one is in flight: it is set here and
        // cleared in both callbacks. A refresh resets to page 1; otherwise the page advances, for
        // example from 3 to 4, before it is sent with a page size of 50.
        if (!view.isLoading) {
            view.isLoading = true;
            if (isRefresh) {
                view.pageIndex = 1;
            } else {
                view.pageIndex++;
            }
            MessageApi.getMessageList2(view.getRequestManager(), view.pageIndex, 50, new Subscriber<MessageListModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    HttpErrorHandler.handleError(e);
                    view.hideLoading();
                    view.isLoading = false;
                    if (view.refreshLayout.isRefreshing()) {
                        view.refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onNext(MessageListModel messageListModel) {
                    view.hideLoading();
                    view.isLoading = false;
                    if (view.refreshLayout.isRefreshing()) {
                        view.refreshLayout.setRefreshing(false);
                    }
                    view.showMessages(messageListModel.getInfos());
                    // Each successful page load is followed by a request that marks every message
                    // read.
                    markAllRead();
                }
            });
        }
    }

    /**
     * Fire-and-forget: success and failure are both ignored, and the view is never updated from
     * this call.
     */
    public void markAllRead() {
        MessageApi.markAllMessagesRead(view.getRequestManager(), new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }
}
