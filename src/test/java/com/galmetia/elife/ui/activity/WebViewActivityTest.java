/*
 * Checks the in-app browser screen. It covers a page load with the session token set as a cookie,
 * a toolbar menu that page script can set through WebViewMenuBridge, and the custom-scheme order
 * receipt confirmation. It also covers the overlay shown when a load fails. open starts the screen
 * through its static start method from a plain caller activity, so the screen receives the intent
 * start built. request builds a minimal main-frame GET request to feed the client's HTTP error
 * callback.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.AccountEndpoints;
import com.galmetia.elife.stub.WebEndpoints;
import com.galmetia.elife.widget.WebViewMenuBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

public class WebViewActivityTest extends StubServerTest {

    private WebViewActivity open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.start(url, caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webView);
    }

    @Test
    public void loadsPageWithTokenCookieSetsMenuAndConfirmsReceipt() {
        AccountEndpoints.addAccount(server, "13800000001", "abc12345", "123456");
        // Registers tok-web as a session for the account on the stub and stores it locally, so the
        // cookie and the receipt call both act as that user.
        server.sessions.put("tok-web", "13800000001");
        TokenStore.setToken("tok-web");
        String page = server.baseUrl() + "web/haiwan_app/index.html#/user";
        WebViewActivity activity = open(page);
        WebView webView = webView(activity);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals(page, shadowWebView.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The token must be present as a cookie for the stub's base URL, the host of the loaded
        // page.
        assertTrue(CookieManager.getInstance().getCookie(server.baseUrl()).contains("token=tok-web"));

        // Calls the bridge directly with the JSON a page would send: one item with a name and a
        // URL.
        new WebViewMenuBridge(activity).updateMenu("[{\"menuName\":\"我的订单\",\"menuUrl\":\"" + server.baseUrl() + "orders\"}]");
        // The wait lets the update reach the toolbar even if it is posted to the main thread
        // rather than applied at once.
        idleUntil(() -> activity.getToolbar().getMenu().size() == 1);
        Menu menu = activity.getToolbar().getMenu();
        assertEquals("我的订单", menu.getItem(0).getTitle().toString());
        // Triggering the item loads its menuUrl into the same web view.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(server.baseUrl() + "orders", shadowWebView.getLastLoadedUrl());

        // Simulates the page navigating to the app's custom scheme; the client answers with a
        // password confirmation dialog for order A100.
        shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, "elife-scheme://goodsReceipt?orderCode=A100");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.confirmPasswordEditText)).setText("123456");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowWebView.getLastLoadedUrl().endsWith("web/shop/tpl/mall/order_list.html"));
        // The stub holds exactly one receipt, keyed by the order path and mapped to the confirming
        // phone.
        assertEquals(Collections.singletonMap("order/A100", "13800000001"), WebEndpoints.receipts(server));
    }

    @Test
    public void failedPageLoadShowsTheFailureOverlay() {
        String page = server.baseUrl() + "web/missing.html";
        WebViewActivity activity = open(page);
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Calls the client callbacks in page-load order (start, a 404 HTTP error, finish) before
        // checking the overlay and the hidden web view.
        client.onPageStarted(webView, page, null);
        client.onReceivedHttpError(webView, request(page), new WebResourceResponse("text/html", "utf-8", 404, "Not Found",
                Collections.<String, String>emptyMap(), null));
        client.onPageFinished(webView, page);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadFailLayout).getVisibility());
        assertEquals(View.INVISIBLE, webView.getVisibility());
    }

    /**
     * An anonymous request reporting a main-frame, non-redirect, gesture-free GET of the given URL
     * with no headers.
     */
    public static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
