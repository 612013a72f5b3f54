/*
 * Builds LoanOrderService requests under loan/, each on a fresh Retrofit client with the shared
 * HTTP client and Gson conversion. loadLoanOrderList binds the subscriber and runs the paged list
 * request on the io scheduler, with results on the main thread. The two detail methods return
 * unsubscribed observables for the caller to schedule. LoanOrderType supplies the integer filter
 * sent with the list request.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.LoanOrderService;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.model.LoanOrderDetailModel;
import com.galmetia.elife.model.LoanOrderListModel;
import com.galmetia.elife.model.LoanOrderStageListModel;
import com.galmetia.elife.util.ViewLifecycleBinder;
import com.galmetia.elife.util.http.HttpClientProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoanOrderApi {
	private static final String LOAN_ORDER_LIST_URL = AppConfig.getBaseUrl() + "loan/";
	
	/**
	 * Holds the same string as LOAN_ORDER_LIST_URL, so the list and detail calls share one base.
	 */
	private static final String LOAN_ORDER_LIST_URL_HTTPS = LOAN_ORDER_LIST_URL;
	
	public enum LoanOrderType {
		BORROWING(1), //待还款
		OVERDUE(2), //已逾期
		WAIT_PAY(3), //待放款
		PAYING(4), //已还款（处理中，未完全还款）
		PAID(5), //已还款（已完结）
		STAGES(6), //待分期
		BORROW_FAILED(7), //借款失败
		OTHER(0), // 0 "未分类"
		ALL(-1); //全部
		
		/**
		 * Sent as the list filter; ALL is -1 and OTHER is 0.
		 */
		private int code;

		private LoanOrderType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	/**
	 * 借款单列表
	 * @param viewBinder
	 * @param type LoanOrderType
	 * @param subscriber
	 */
	public static void loadLoanOrderList(ViewLifecycleBinder viewBinder,
			 int pageSize,int page,LoanOrderType type,Subscriber<LoanOrderListModel> subscriber) {
		try {
			Retrofit retrofit = new Retrofit.Builder()
					.client(HttpClientProvider.getClient())
					.baseUrl(LOAN_ORDER_LIST_URL_HTTPS)
					.addCallAdapterFactory(
							RxJavaCallAdapterFactory.create()).addConverterFactory(
							GsonConverterFactory.create()).build();

			LoanOrderService loanOrderService = retrofit
					.create(LoanOrderService.class);
			// The service takes page, type code, pageSize, an order that differs from this
			// method's parameters; for example, page 2 of 20 ALL orders sends 2, -1, 20.
			Observable<LoanOrderListModel> observable = loanOrderService.getLoanOrderList(page, type.getCode(), pageSize);
			ViewLifecycleBinder.bind(viewBinder, subscriber);
			
			observable.subscribeOn(Schedulers.io()).observeOn(
					AndroidSchedulers.mainThread()).subscribe(subscriber);
		} catch (Exception e) {
			// A null type throws at getCode and is reported here.
			subscriber.onError(e);
		}

	}
	
	/**
	 * If setup fails, this prints the stack trace and returns null, so callers must check for null
	 * before subscribing.
	 */
	public static Observable<LoanOrderDetailModel> getLoanOrderDetail2(String orderId){
		Observable<LoanOrderDetailModel> call = null;
		try {
			Retrofit retrofit = new Retrofit.Builder()
					.client(HttpClientProvider.getClient())
					.baseUrl(LOAN_ORDER_LIST_URL)
					.addCallAdapterFactory(
							RxJavaCallAdapterFactory.create()).addConverterFactory(
							GsonConverterFactory.create()).build();

			LoanOrderService loanOrderService = retrofit
					.create(LoanOrderService.class);
			call = loanOrderService.getLoanOrderDetail(orderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return call;
	}
	
	/**
	 * Builds the same loan/ base inline, and setup exceptions propagate to the caller, unlike
	 * getLoanOrderDetail2.
	 */
	public static Observable<LoanOrderStageListModel> getLoanOrderStageDetail2(String loanOrderId){
		Retrofit retrofit = new Retrofit.Builder()
				.client(HttpClientProvider.getClient())
				.baseUrl(AppConfig.getBaseUrl() + "loan/")
				.addCallAdapterFactory(
						RxJavaCallAdapterFactory.create()).addConverterFactory(
						GsonConverterFactory.create()).build();

		LoanOrderService service = retrofit.create(LoanOrderService.class);
		Observable<LoanOrderStageListModel> observable = service.getLoanOrderStageDetail(loanOrderId);
		return observable;
	}
}
