/*
 * Fetches one page of goods for the bound list fragment, optionally filtered by category. It also
 * keeps two flags the fragment can poll: whether a request is in flight and whether another page
 * is likely. setView, and setCategoryId if a filter is wanted, must be called before loadGoods,
 * because the category is read when the request is built. Both callbacks clear the loading flag
 * and stop the refresh indicator.
 */
package com.galmetia.elife.presenter2;

import com.galmetia.elife.api.GoodsApi;
import com.galmetia.elife.model.GetGoodsListResponseModel;
import com.galmetia.elife.model.GoodsOrderEnum;
import com.galmetia.elife.ui.fragment.GoodsListFragment;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class GoodsListPresenter {
  private GoodsListFragment view;

  private boolean loading;

  private boolean hasMore;

  /**
   * Null lists every category.
   */
  private Long categoryId;

  public void loadGoods(int page, int pageSize, GoodsOrderEnum orderEnum, final boolean forRefresh, final boolean forLocation) {
    setLoading(true);
    view.showLoading();

    GoodsApi.getGoodsList(view.getRequestManager(), page, pageSize, orderEnum, categoryId, new Subscriber<GetGoodsListResponseModel>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading();
        setLoading(false);
        // An error also clears hasMore, so isHasMore reports false until a later successful load
        // sets it again.
        setHasMore(false);
        HttpErrorHandler.handle(e);
        view.stopRefreshing();
      }

      @Override
      public void onNext(GetGoodsListResponseModel response) {
        view.hideLoading();
        view.stopRefreshing();
        setLoading(false);
        // a page shorter than 20 items is the last one
        if (response.getList().size() < 20) {
          setHasMore(false);
        } else {
          setHasMore(true);
        }

        // forRefresh and forLocation are passed through unchanged; the presenter never inspects
        // them.
        view.showGoods(response, forRefresh, forLocation);
      }
    });
  }

  public void setCategoryId(Long categoryId) {
    this.categoryId = categoryId;
  }

  public void setView(GoodsListFragment view) {
    this.view = view;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public boolean isHasMore() {
    return hasMore;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public boolean isLoading() {
    return loading;
  }
}
