/*
 * Sends memo create and update requests for a memo edit screen and reports each outcome back to
 * it. Both public methods follow one shape: show the loading indicator, call UserAccountApi with
 * the view's request manager, then hide the indicator in whichever callback fires, telling the
 * view of success from onNext. The view field is the only state, and both methods read it at once.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.api.UserAccountApi;
import com.galmetia.elife.ui.fragment.MemoEditFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * Adds and edits memos for the memo edit fragment. setView must be called first.
 */
public class AccountUpdatePresenter {

    private MemoEditFragment view;

    public void setView(MemoEditFragment view) {
        this.view = view;
    }

    public void addMemo(String title, String content) {
        // Every path that starts the indicator here stops it in onNext or onError; onCompleted is
        // left empty, so nothing is hidden there.
        view.showLoading();
        UserAccountApi.addMemo(
                view.getRequestManager(),
                title, 
                content, 
                new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Void data) {
                        view.hideLoading();
                        view.onAddSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        HttpErrorHandler.handle(e);
                    }
                });
    }

    /**
     * Same flow as addMemo, but the memo to change is named by memoId and success is reported
     * through onEditSuccess.
     */
    public void editMemo(String memoId, String title, String content) {
        view.showLoading();
        UserAccountApi.editMemo(
                view.getRequestManager(),
                memoId,
                title,
                content,
                new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Void data) {
                        view.hideLoading();
                        // In both methods, failures reach the user solely through HttpErrorHandler.
                        view.onEditSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        HttpErrorHandler.handle(e);
                    }
                });
    }
}
