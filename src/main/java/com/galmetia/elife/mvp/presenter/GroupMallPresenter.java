/*
 * Requests the category list once and calls setupPager on the fragment whatever the outcome. On
 * success, setCategories runs first, so the categories are set before the pager. A failure sets up
 * the pager without them.
 */
package com.galmetia.elife.mvp.presenter;

import com.galmetia.elife.api.GroupMallApi;
import com.galmetia.elife.model.GroupMallCategoryModel;
import com.galmetia.elife.ui.fragment.GroupMallFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * Loads the group mall's categories; the home page is shown whatever the answer.
 */
public class GroupMallPresenter {

    private GroupMallFragment view;

    public GroupMallPresenter(GroupMallFragment view) {
        this.view = view;
    }

    public void loadCategories() {
        GroupMallApi.request(view.getRequestManager(), GroupMallApi.service().getCategories(), new Subscriber<GroupMallCategoryModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
                // This runs after the error is handled, so the fragment still gets its pager.
                view.setupPager();
            }

            @Override
            public void onNext(GroupMallCategoryModel model) {
                view.setCategories(model);
                view.setupPager();
            }
        });
    }
}
