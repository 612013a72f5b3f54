/*
 * Checks HttpClient's shared OkHttp client against routes added to the test server. A token cookie
 * set by a response is stored in TokenStore and sent back only to the same host, together with the
 * User-Agent from AccountStore, and clearing the token stops it being sent. The second test checks
 * HttpErrorHandler's toasts: the server's error description for an HTTP error, nothing for a
 * LogicException built with false, and a network error message when the connection fails.
 */
package com.galmetia.elife.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HttpClientTest extends StubServerTest {

    @Test
    public void keepsTheServersTokenCookieUntilCleared() throws IOException {
        // The only effect this route needs is the Set-Cookie header; the body is empty JSON.
        server.route("GET", "test/login", req -> StubServer.Response.json(null).header("Set-Cookie", "token=t-42; Path=/"));
        // The echo route returns what it received as JSON. The assertions show that a missing
        // cookie is serialised as "token":null.
        server.route("GET", "test/echo", req -> {
            Map<String, String> seen = new HashMap<>();
            seen.put("token", req.cookie("token"));
            seen.put("agent", req.header("User-Agent"));
            return seen;
        });
        AccountStore.setUserAgent("OS/android product/elife");

        get("test/login").close();
        assertEquals("t-42", TokenStore.getToken());
        String echo = get("test/echo").body().string();
        assertTrue(echo, echo.contains("\"token\":\"t-42\""));
        assertTrue(echo, echo.contains("\"agent\":\"OS/android product/elife\""));
        // Another host does not get the kept token.
        echo = HttpClient.INSTANCE.getClient().newCall(new Request.Builder()
                .url(server.baseUrl().replace("127.0.0.1", "localhost") + "test/echo").build()).execute().body().string();
        assertTrue(echo, echo.contains("\"token\":null"));

        TokenStore.clearToken();
        // Once cleared, the token reads as an empty string, not null.
        assertEquals("", TokenStore.getToken());
        echo = get("test/echo").body().string();
        assertTrue(echo, echo.contains("\"token\":null"));
    }

    @Test
    public void errorHandlerShowsTheServersDescriptionOrANetworkError() throws IOException {
        server.route("GET", "test/fail", req -> {
            // Answers with status 400 and the description, which the handler is expected to show
            // as a toast.
            throw StubServer.Response.error(400, "余额不足");
        });
        Response response = get("test/fail");
        // The raw response is wrapped in a Retrofit HttpException, the form the handler receives
        // from API calls.
        HttpErrorHandler.handle(new retrofit2.adapter.rxjava.HttpException(
                retrofit2.Response.error(response.code(), response.body())));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Built with false, this exception produces no toast. reset() before it ensures that an
        // earlier toast cannot satisfy the assertNull.
        HttpErrorHandler.handleError(new LogicException("未登录", false));
        assertNull(ShadowToast.getTextOfLatestToast());

        int closedPort;
        // Port 0 makes the system pick a free port, and the socket is closed on leaving the block,
        // so nothing is expected to listen there and the connection should be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            HttpClient.INSTANCE.getClient().newCall(new Request.Builder().url("http://127.0.0.1:" + closedPort + "/").build()).execute();
        } catch (IOException e) {
            // Only the failure path reaches the handler. If the call returned a response, no toast
            // would be shown and the assertion below would fail.
            HttpErrorHandler.handle(e);
        }
        assertEquals("网络错误,请重试", ShadowToast.getTextOfLatestToast());
    }

    private Response get(String path) throws IOException {
        // Requests go through HttpClient's shared client, so its cookie handling and User-Agent
        // apply to each one.
        return HttpClient.INSTANCE.getClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute();
    }
}
