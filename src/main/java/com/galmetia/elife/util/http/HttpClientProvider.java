package com.galmetia.elife.util.http;

import okhttp3.OkHttpClient;

/**
 * The other version's way to reach the app's one HTTP client.
 */
public class HttpClientProvider {

    public static OkHttpClient getClient() {
        return HttpClient.INSTANCE.getClient();
    }
}
