package com.galmetia.elife.util.http;

import com.galmetia.elife.base.AppConfig;

import retrofit2.Retrofit;

/**
 * Retrofit builders on the REST server of AppConfig.getBaseUrl() and the one HttpClient. The
 * callers add the call adapter and the converter. The API wrappers ask for them under several
 * names; all of them give the same builder.
 */
public class RetrofitHelper {

    public static Retrofit.Builder newBuilder() {
        return new Retrofit.Builder().baseUrl(AppConfig.getBaseUrl()).client(HttpClient.INSTANCE.getClient());
    }

    public static Retrofit.Builder getRetrofitBuilder() {
        return newBuilder();
    }

    public static Retrofit.Builder newRetrofitBuilder() {
        return newBuilder();
    }

    public static Retrofit.Builder newMessageBuilder() {
        return newBuilder();
    }

    public static Retrofit.Builder newSmsBuilder() {
        return newBuilder();
    }

    public static Retrofit.Builder securityBuilder() {
        return newBuilder();
    }

    public static Retrofit.Builder serverStatusBuilder() {
        return newBuilder();
    }

    public static Retrofit.Builder shippingAddressBuilder() {
        return newBuilder();
    }

    public static Retrofit.Builder qjsBuilder() {
        return newBuilder();
    }

    public static Retrofit.Builder youmiBuilder() {
        return newBuilder();
    }

    public static Retrofit.Builder youmiPayBuilder() {
        return newBuilder();
    }
}
