/*
 * Exposes the message endpoints of MessageService and maps the server's message type strings to an
 * enum. The endpoints are built from RetrofitHelper's message builder with the RxJava adapter and
 * Gson converter. Each request method builds a fresh service, hands the subscriber to the
 * RequestBinder, then subscribes with IO-thread work and main-thread callbacks. Any exception
 * thrown while building or subscribing goes to the same subscriber's onError, so callers handle
 * setup failures and request failures in one place.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.MessageService;
import com.galmetia.elife.model.MessageListModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 所有消息相关的api
 */
public class MessageApi {

    /**
     * page and limit reach getMessageList as ints unchanged, and the MessageListModel arrives on
     * the main thread.
     */
    public static void getMessageList2(RequestBinder binder, int page, int limit, Subscriber<MessageListModel> subscriber) {
        try {
            Observable<MessageListModel> observable = RetrofitHelper.newMessageBuilder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(MessageService.class).getMessageList(page, limit);
            binder.bind(subscriber);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            // If the exception is thrown before binder.bind, the subscriber gets onError without
            // ever having been bound.
            subscriber.onError(e);
        }
    }

    /**
     * Calls updateAllMessageStatusToRead. The result is typed Void, so the subscriber learns only
     * whether the call completed or failed.
     */
    public static void markAllMessagesRead(RequestBinder binder, Subscriber<Void> subscriber) {
        try {
            Observable<Void> observable = RetrofitHelper.newMessageBuilder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(MessageService.class).updateAllMessageStatusToRead();
            binder.bind(subscriber);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Each constant's code equals its own name, so for known values fromCode is the inverse of
     * name().
     */
    public enum MessageType {
        BORROW_ACCOUNT_SUCCESS("BORROW_ACCOUNT_SUCCESS"),
        BORROW_ACCOUNT_FAIL("BORROW_ACCOUNT_FAIL"),
        RECHARGE_SUCCESS("RECHARGE_SUCCESS"),
        RECHARGE_FAIL("RECHARGE_FAIL"),
        WITHDRAW_SUCCESS("WITHDRAW_SUCCESS"),
        WITHDRAW_FAIL("WITHDRAW_FAIL"),
        BORROW_SUCCESS("BORROW_SUCCESS"),
        BORROW_FAIL("BORROW_FAIL"),
        REPAY_SUCCESS("REPAY_SUCCESS"),
        REPAY_FAIL("REPAY_FAIL"),
        CREDIT_SUCCESS("CREDIT_SUCCESS"),
        CREDIT_FAIL("CREDIT_FAIL"),
        BILL_REPAY_NOTICE("BILL_REPAY_NOTICE"),
        BILL_REPAY_LAST_NOTICE("BILL_REPAY_LAST_NOTICE"),
        BILL_OVERDUE_NOTICE("BILL_OVERDUE_NOTICE");

        /**
         * Switching on a String throws NullPointerException for a null code. Matching is exact and
         * case-sensitive, so "borrow_fail" is not recognised.
         */
        public static MessageType fromCode(String code) {
            switch (code) {
                case "BORROW_ACCOUNT_SUCCESS":
                    return BORROW_ACCOUNT_SUCCESS;
                case "BORROW_ACCOUNT_FAIL":
                    return BORROW_ACCOUNT_FAIL;
                case "RECHARGE_SUCCESS":
                    return RECHARGE_SUCCESS;
                case "RECHARGE_FAIL":
                    return RECHARGE_FAIL;
                case "WITHDRAW_SUCCESS":
                    return WITHDRAW_SUCCESS;
                case "WITHDRAW_FAIL":
                    return WITHDRAW_FAIL;
                case "BORROW_SUCCESS":
                    return BORROW_SUCCESS;
                case "BORROW_FAIL":
                    return BORROW_FAIL;
                case "REPAY_SUCCESS":
                    return REPAY_SUCCESS;
                case "REPAY_FAIL":
                    return REPAY_FAIL;
                case "CREDIT_SUCCESS":
                    return CREDIT_SUCCESS;
                case "CREDIT_FAIL":
                    return CREDIT_FAIL;
                case "BILL_REPAY_NOTICE":
                    return BILL_REPAY_NOTICE;
                case "BILL_REPAY_LAST_NOTICE":
                    return BILL_REPAY_LAST_NOTICE;
                case "BILL_OVERDUE_NOTICE":
                    return BILL_OVERDUE_NOTICE;
                default:
                    // Any unrecognised code, such as "NEW_TYPE", maps to BORROW_SUCCESS instead of
                    // throwing.
                    return BORROW_SUCCESS;
            }
        }

        /**
         * Set once by the constructor from the string given to each constant.
         */
        private String code;

        private MessageType(String type) {

            code = type;
        }
    }
}
