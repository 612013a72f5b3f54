/*
 * Reads the device contacts off the main thread and then tells the contacts screen to display
 * them. setView starts the load immediately, so it must only be called once the view can show a
 * loading indicator and accept contacts.
 */
package com.galmetia.elife.presenter;

import com.galmetia.elife.ui.activity.ContactsActivity;
import com.galmetia.elife.util.ContactLoader;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactsPresenter {

    private ContactsActivity view;

    public void setView(ContactsActivity view) {
        this.view = view;
        loadContacts();
    }

    private void loadContacts() {
        view.showLoading();

        Subscriber<Void> resultSubscriber = new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            // A failure only hides the indicator; nothing is reported and showContacts is not
            // called.
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onNext(Void aVoid) {
                view.hideLoading();
                view.showContacts();
            }
        };
        view.getRequestManager().addSubscription(resultSubscriber);

        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // setContacts runs on the IO thread inside call. Only showContacts runs on the
                // main thread, after onNext is observed there.
                view.setContacts(ContactLoader.loadContacts());

                subscriber.onNext(null);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultSubscriber);
    }
}
