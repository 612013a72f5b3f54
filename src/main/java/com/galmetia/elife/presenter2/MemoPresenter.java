/*
 * Serves a memo list view: paged loading, deleting one memo, and sharing a memo to four targets.
 * The two requests follow the same pattern of showing the loading indicator, calling
 * UserAccountApi with the view's request manager and hiding the indicator in either callback. The
 * share methods make no request of their own; they differ only in the ShareType passed to
 * ShareApi.share, each sending the memo's title, content and share URL with the same fixed icon
 * image address. The view field is protected, so subclasses can reach it, and setView must run
 * before any method.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.api.ShareApi;
import com.galmetia.elife.api.UserAccountApi;
import com.galmetia.elife.model.MemoItemModel;
import com.galmetia.elife.model.MemoListModel;
import com.galmetia.elife.ui.fragment.MemoView;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class MemoPresenter {

    protected MemoView view;

    /**
     * The append flag is not used here but passed unchanged to showMemos, along with the whole
     * MemoListModel.
     */
    public void loadMemos(int page, int pageSize, final boolean append) {
        view.showLoading();
        UserAccountApi.getMemoList(
                view.getRequestManager(),
                page,
                pageSize,
                new Subscriber<MemoListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(MemoListModel data) {
                        view.hideLoading();
                        view.showMemos(data, append);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        HttpErrorHandler.handle(e);
                    }
                }
        );
    }

    /**
     * Only the memo id is sent; success is reported through onDeleteSuccess without the memo
     * itself.
     */
    public void deleteMemo(final MemoItemModel memo) {
        view.showLoading();
        UserAccountApi.deleteMemo(
                view.getRequestManager(),
                memo.getMemoId(),
                new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Void data) {
                        view.hideLoading();
                        view.onDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        HttpErrorHandler.handle(e);
                    }
                }
        );
    }

    public void setView(MemoView view) {
        this.view = view;
    }

    /**
     * Uses the view's activity as the share context; the image address is the same constant in all
     * four share methods.
     */
    public void shareToQq(MemoItemModel model) {
        ShareApi.share(
                view.getActivity(),
                model.getTitle(),
                model.getContent(),
                "http://cdn.example/ic_mine_memo.png",
                model.getShareUrl(),
                ShareApi.ShareType.QQ
        );
    }

    public void shareToWxFriend(MemoItemModel model) {
        ShareApi.share(
                view.getActivity(),
                model.getTitle(),
                model.getContent(),
                "http://cdn.example/ic_mine_memo.png",
                model.getShareUrl(),
                ShareApi.ShareType.WX_FRIEND
        );
    }

    public void shareToWxMoments(MemoItemModel model) {
        ShareApi.share(
                view.getActivity(),
                model.getTitle(),
                model.getContent(),
                "http://cdn.example/ic_mine_memo.png",
                model.getShareUrl(),
                ShareApi.ShareType.WX_MOMENTS
        );
    }

    public void shareToWeibo(MemoItemModel model) {
        ShareApi.share(
                view.getActivity(),
                model.getTitle(),
                model.getContent(),
                "http://cdn.example/ic_mine_memo.png",
                model.getShareUrl(),
                ShareApi.ShareType.WEIBO
        );
    }
}
