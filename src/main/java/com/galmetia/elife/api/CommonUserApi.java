/*
 * Wraps the account and wallet calls of UserService in RxJava. Each method builds a fresh Retrofit
 * client on HttpClientProvider's shared HTTP client with Gson conversion. The load and set methods
 * bind the subscriber through ViewLifecycleBinder, run the request on the io scheduler and deliver
 * results on the Android main thread. getBasicUserInfo2 and getUserIdentity2 instead return the
 * observable unsubscribed, so the caller picks threads. Setup exceptions go to the subscriber's
 * onError instead of being thrown.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.UserService;
import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.model.BasicUserInfoModel;
import com.galmetia.elife.model.UserIdentityModel;
import com.galmetia.elife.util.ViewLifecycleBinder;
import com.galmetia.elife.util.http.HttpClientProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonUserApi {
	/**
	 * Read from AppConfig once, when the class loads, so a later base URL change is not seen here.
	 */
	private static final String URL = AppConfig.getBaseUrl() + "account/";
	
	private static final String WALLET_URL = AppConfig.getBaseUrl() + "wallet/"; 

	public static void loadBasicUserInfo(ViewLifecycleBinder viewBinder,
			Subscriber<BasicUserInfoModel> subscriber) {
		try {
			ViewLifecycleBinder.bind(viewBinder, subscriber);
			Observable<BasicUserInfoModel> observable = getBasicUserInfo2();
			
			// subscribeOn keeps the network call off the main thread, and observeOn makes every
			// subscriber callback run on the main thread.
			observable.subscribeOn(Schedulers.io()).observeOn(
					AndroidSchedulers.mainThread()).subscribe(subscriber);

		} catch (Exception e) {
			// Only synchronous failures while binding, building or subscribing land here; request
			// and parsing errors reach onError through the observable itself.
			subscriber.onError(e);
		}
	}
	
	/**
	 * No request is sent and no scheduler is set until a caller subscribes to the returned
	 * observable.
	 */
	public static Observable<BasicUserInfoModel> getBasicUserInfo2() {
		Retrofit retrofit = new Retrofit.Builder()
				.client(HttpClientProvider.getClient())
				.baseUrl(URL)
				.addCallAdapterFactory(
						RxJavaCallAdapterFactory.create()).addConverterFactory(
						GsonConverterFactory.create()).build();

		UserService userService = retrofit
				.create(UserService.class);

		Observable<BasicUserInfoModel> observable = userService
				.getBasicUserInfo();
		return observable;
	}
	
	/**
	 * Rooted at the wallet URL, so UserService's relative paths resolve under wallet/ instead of
	 * account/.
	 */
	public static Observable<UserIdentityModel> getUserIdentity2() {
		Retrofit retrofit = new Retrofit.Builder()
				.client(HttpClientProvider.getClient())
				.baseUrl(WALLET_URL)
				.addCallAdapterFactory(
						RxJavaCallAdapterFactory.create()).addConverterFactory(
						GsonConverterFactory.create()).build();

		UserService userService = retrofit
				.create(UserService.class);

		Observable<UserIdentityModel> observable = userService
				.getUserIdentity();
		return observable;
	}
	
	public static void loadUserIdentity(ViewLifecycleBinder appViewBinder,
			Subscriber<UserIdentityModel> subscriber) {
		try {
			ViewLifecycleBinder.bind(appViewBinder, subscriber);
			Observable<UserIdentityModel> call = getUserIdentity2();
			
			call.subscribeOn(Schedulers.io()).observeOn(
					AndroidSchedulers.mainThread()).subscribe(subscriber);
		} catch (Exception e) {
			subscriber.onError(e);
		}

	}
	
	/**
	 * Sends the identity's integer code, for example WORKER as 1; a null userIdentity throws at
	 * getCode and is passed to onError.
	 */
	public static void setUserIdentity2(ViewLifecycleBinder viewBinder, UserIdentity userIdentity, Subscriber<Void> subscriber){
		try {
			ViewLifecycleBinder.bind(viewBinder, subscriber);
			int code = userIdentity.getCode();
			Retrofit retrofit = new Retrofit.Builder()
				.client(HttpClientProvider.getClient())
				.baseUrl(WALLET_URL)
				.addCallAdapterFactory(
						RxJavaCallAdapterFactory.create()).addConverterFactory(
						GsonConverterFactory.create()).build();

			UserService userService = retrofit
					.create(UserService.class);
			
			userService.setUserIdentity(code).subscribeOn(Schedulers.io()).observeOn(
					AndroidSchedulers.mainThread()).subscribe(subscriber);
		} catch (Exception e) {
			subscriber.onError(e);
		}
	}
	
	/**
	 * Unlike the other load methods, this one binds the subscriber only after the service and
	 * observable are created.
	 */
	public static void updateAvatar2(ViewLifecycleBinder viewBinder,
			String base64, Subscriber<Void> subscriber) {
		try {
			Retrofit retrofit = new Retrofit.Builder()
					.client(HttpClientProvider.getClient())
					.baseUrl(URL)
					.addCallAdapterFactory(
							RxJavaCallAdapterFactory.create()).addConverterFactory(
							GsonConverterFactory.create()).build();

			UserService userService = retrofit
					.create(UserService.class);
			Observable<Void> uploadObservable = userService.updateAvatar(base64);
			ViewLifecycleBinder.bind(viewBinder, subscriber);
			
			uploadObservable.subscribeOn(Schedulers.io()).observeOn(
					AndroidSchedulers.mainThread()).subscribe(subscriber);
		} catch (Exception e) {
			subscriber.onError(e);
		}
	}
	
	public enum UserIdentity {
		UNDEFINE(-1), STUDENT(0), WORKER(1);

		private int code;

		private UserIdentity(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
		
		/**
		 * Inverse of the codes: 0 gives STUDENT, and an unlisted code such as 7 falls back to
		 * UNDEFINE, the same as -1.
		 */
		public static UserIdentity fromCode(int code){
			switch (code) {
			case -1:
				return UNDEFINE;
			case 0:
				return STUDENT;
			case 1: 
				return WORKER;
			default:
				return UNDEFINE;
			}
		}
	}
}
