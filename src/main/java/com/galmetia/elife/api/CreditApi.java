/*
 * Wraps CreditService calls in RxJava. Each method builds its own Retrofit client on the shared
 * HTTP client with Gson conversion and binds the subscriber through ViewLifecycleBinder. It then
 * runs the request on the io scheduler and delivers on the Android main thread. Status and
 * application calls are rooted at credit/, while the credit amount is fetched under loan/.
 * Exceptions raised during setup are handed to the subscriber's onError. CreditStatus maps the
 * server's integer status codes to named constants.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.CreditService;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.model.CreditAmountModel;
import com.galmetia.elife.model.CreditStatusModel;
import com.galmetia.elife.util.ViewLifecycleBinder;
import com.galmetia.elife.util.http.HttpClientProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreditApi {
	/**
	 * Computed once at class load from AppConfig's base URL.
	 */
	private final static String URL = AppConfig.getBaseUrl() + "credit/";

	public static void loadCreditStatus(ViewLifecycleBinder viewBinder,
			Subscriber<CreditStatusModel> subscriber) {
		try {
			Retrofit retrofit = new Retrofit.Builder()
					.client(HttpClientProvider.getClient())
					.baseUrl(URL)
					.addCallAdapterFactory(
							RxJavaCallAdapterFactory.create()).addConverterFactory(
							GsonConverterFactory.create()).build();
			CreditService service = retrofit.create(CreditService.class);
			Observable<CreditStatusModel> observable = service.getCreditStatus();
			ViewLifecycleBinder.bind(viewBinder, subscriber);
			
			// The request runs on the io scheduler, and onNext, onError and onCompleted arrive on
			// the main thread.
			observable.subscribeOn(Schedulers.io()).observeOn(
					AndroidSchedulers.mainThread()).subscribe(subscriber);
		} catch (Exception e) {
			// Catches only synchronous setup failures; network and parsing errors arrive through
			// the observable's own onError.
			subscriber.onError(e);
		}
	}

	public static void applyForStudentCredit(ViewLifecycleBinder viewBinder,
			boolean hasValidStudentId, Subscriber<Void> subscriber) {
		// The student flag is sent as an int, with true becoming 1 and false 0, and is computed
		// outside the try because it cannot fail.
		int studentFlag = hasValidStudentId ? 1 : 0;

		try {
			Retrofit retrofit = new Retrofit.Builder()
					.client(HttpClientProvider.getClient())
					.baseUrl(URL)
					.addCallAdapterFactory(
							RxJavaCallAdapterFactory.create()).addConverterFactory(
							GsonConverterFactory.create()).build();

			CreditService service = retrofit.create(CreditService.class);
			Observable<Void> observable = service.studentApplyForCredit(studentFlag);
			ViewLifecycleBinder.bind(viewBinder, subscriber);
			
			observable.subscribeOn(Schedulers.io()).observeOn(
					AndroidSchedulers.mainThread()).subscribe(subscriber);
		} catch (Exception e) {
			subscriber.onError(e);
		}
	}

	public static void applyForWorkerCredit(ViewLifecycleBinder viewBinder,
			boolean hasValidWorkId, Subscriber<Void> subscriber) {
		try {
			ViewLifecycleBinder.bind(viewBinder, subscriber);
			// Unlike the student flag, the worker flag is sent as the string "1" or "0", and
			// binding already happened above.
			String workerFlag = hasValidWorkId ? "1" : "0";

			Retrofit retrofit = new Retrofit.Builder()
					.client(HttpClientProvider.getClient())
					.baseUrl(URL)
					.addCallAdapterFactory(
							RxJavaCallAdapterFactory.create()).addConverterFactory(
							GsonConverterFactory.create()).build();

			CreditService service = retrofit.create(CreditService.class);
			service.workerApplyForCredit(workerFlag).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(subscriber);

		} catch (Exception e) {
			subscriber.onError(e);
		}
	}

	public static void loadCreditAmount(ViewLifecycleBinder appViewBinder,
			Subscriber<CreditAmountModel> subscriber) {
		try {
			// Rooted at loan/ instead of URL, so getCreditAmount resolves under the loan
			// endpoints.
			Retrofit retrofit = new Retrofit.Builder()
					.client(HttpClientProvider.getClient())
					.baseUrl(AppConfig.getBaseUrl() + "loan/")
					.addCallAdapterFactory(
							RxJavaCallAdapterFactory.create()).addConverterFactory(
							GsonConverterFactory.create()).build();
			CreditService service = retrofit.create(CreditService.class);
			Observable<CreditAmountModel> observable = service.getCreditAmount();
			ViewLifecycleBinder.bind(appViewBinder, subscriber);
			
			observable.subscribeOn(Schedulers.io()).observeOn(
					AndroidSchedulers.mainThread()).subscribe(subscriber);
		} catch (Exception e) {
			subscriber.onError(e);
		}

	}

	/**
	 * Each of the codes -1 through 6 maps to exactly one constant; the code field has no getter,
	 * so it is read only through fromCode.
	 */
	public enum CreditStatus {
		REJECTED(0), 
		SERVICE_CHECK(1), 
		RISK_CHECK(2), 
		RISK_CHECK_AGAIN(3), 
		RATE_CHECK(4),
		SERVICE_CONFIRM(5),
		PASSED(6),
		UNCREDIT(-1);

		private int code;

		private CreditStatus(int code) {
			this.code = code;
		}

		/**
		 * For example, 3 returns RISK_CHECK_AGAIN; any unlisted code, such as 9, returns UNCREDIT,
		 * the same as -1.
		 */
		public static CreditStatus fromCode(int code) {
			switch (code) {
			case -1:
				return UNCREDIT;
			case 0:
				return REJECTED;
			case 1:
				return SERVICE_CHECK;
			case 2:
				return RISK_CHECK;
			case 3:
				return RISK_CHECK_AGAIN;
			case 4:
				return RATE_CHECK;
			case 5:
				return SERVICE_CONFIRM;
			case 6:
				return PASSED;
			default:
				return UNCREDIT;
			}
		}
	}
}
