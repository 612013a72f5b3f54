/*
 * Runs two checks for the main screen, neither with a loading indicator: whether the user has won
 * a prize, and the server's status.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.api.GoodsApi;
import com.galmetia.elife.api.ServerStatusApi;
import com.galmetia.elife.model.IsWinPrizeModel;
import com.galmetia.elife.model.ServerStatusModel;
import com.galmetia.elife.ui.activity.MainActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

public class MainPresenter {

    private MainActivity view;

    public void setView(MainActivity view) {
        this.view = view;
    }

    public void checkWinPrize() {

        GoodsApi.getWinPrizeStatus(view.getRequestManager(), new Subscriber<IsWinPrizeModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(IsWinPrizeModel isWinPrizeModel) {
                // Only a true win opens the dialog; a false result does nothing.
                if (isWinPrizeModel.getWin()) {
                    view.showPrizeDialog();
                }
            }
        });
    }

    public void loadServerStatus() {
        ServerStatusApi.getServerStatus2(view.getRequestManager(), new Subscriber<ServerStatusModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures here skip HttpErrorHandler and only put the screen into its
                // server-unavailable state.
                view.showServerUnavailable();
            }

            @Override
            public void onNext(ServerStatusModel serverStatusModel) {
                view.showServerStatus(serverStatusModel);
            }
        });
    }
}
