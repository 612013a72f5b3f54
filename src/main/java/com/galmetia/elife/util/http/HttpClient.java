package com.galmetia.elife.util.http;

import android.text.TextUtils;

import com.galmetia.elife.base.AppConfig;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.session.TokenStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one HTTP client of the app. It keeps the cookies the servers set (the session travels in
 * the server's "token" cookie, which is also handed to TokenStore for the web pages) and sends the
 * device User-Agent stored in AccountStore. clear() ends the session by dropping the cookies.
 */
public enum HttpClient {
    INSTANCE;

    private static final String TOKEN_COOKIE = "token";

    private final List<Cookie> cookies = new ArrayList<Cookie>();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> received) {
                    save(received);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    return load(url);
                }
            })
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String userAgent = AccountStore.getUserAgent();
                    if (!TextUtils.isEmpty(userAgent)) {
                        request = request.newBuilder().header("User-Agent", userAgent).build();
                    }
                    return chain.proceed(request);
                }
            })
            .build();

    public OkHttpClient getClient() {
        return client;
    }

    /** Drops every cookie, and with them the session. */
    public synchronized void clear() {
        cookies.clear();
        TokenStore.setToken("");
    }

    private synchronized void save(List<Cookie> received) {
        for (Cookie cookie : received) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            boolean expired = cookie.expiresAt() < System.currentTimeMillis();
            if (!expired) {
                cookies.add(cookie);
            }
            if (TOKEN_COOKIE.equals(cookie.name())) {
                TokenStore.setToken(expired ? "" : cookie.value());
            }
        }
    }

    /**
     * The kept cookies for this URL. Without a token cookie, the token TokenStore kept from an
     * earlier run is sent to the app's own server, so a login outlives a restart of the app.
     */
    private synchronized List<Cookie> load(HttpUrl url) {
        List<Cookie> result = new ArrayList<Cookie>();
        boolean hasToken = false;
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
                hasToken |= TOKEN_COOKIE.equals(cookie.name());
            }
        }
        String token = TokenStore.getToken();
        if (!hasToken && !TextUtils.isEmpty(token) && url.host().equals(HttpUrl.parse(AppConfig.getBaseUrl()).host())) {
            result.add(new Cookie.Builder().name(TOKEN_COOKIE).value(token).hostOnlyDomain(url.host()).build());
        }
        return result;
    }
}
