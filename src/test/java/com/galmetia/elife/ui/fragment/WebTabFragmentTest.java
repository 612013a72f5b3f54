/*
 * Checks MainActivity's two web-page tabs. Selecting a tab must load its page from the test
 * server's base URL, and the WebViewClient callbacks must then switch the WebView and its loading
 * and failure overlays. Robolectric's WebView only records the URL it was given, so the tests call
 * the client's callbacks by hand, in the order a real page load would. show clears each tab
 * class's static last-load time before building the activity, so the reload limit cannot skip the
 * load under test.
 */
package com.galmetia.elife.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.ui.activity.MainActivity;
import com.galmetia.elife.ui.activity.WebViewActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class WebTabFragmentTest extends StubServerTest {

    /** Starts the shell and selects the tab, as the user does; returns the tabs' pager. */
    private static View show(int tab) throws Exception {
        // Each tab reloads at most once a minute (wall-clock time), a limit that all instances of
        // its class share: it starts as in a fresh process, as other tests may have shown the tab.
        for (Class<?> tabClass : new Class<?>[]{MallFragment.class, LiveFragment.class}) {
            // lastLoadTime is static, hence set(null, ...). A value of 0 makes the last load look
            // long past.
            Field lastLoadTime = tabClass.getDeclaredField("lastLoadTime");
            lastLoadTime.setAccessible(true);
            lastLoadTime.set(null, 0L);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        // Idling lets the tab switch and the tab's first page load run before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.mainPager);
    }

    @Test
    public void mallTabLoadsItsPageAndHidesTheOverlaysAfterLoading() throws Exception {
        View root = show(R.id.mallTabLinearLayout);
        WebView webView = (WebView) root.findViewById(R.id.mallWebView);
        String page = server.baseUrl() + "web/mallApp/#/tab/home";
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A start followed by a finish with no error in between: the WebView stays visible and
        // both overlays end up invisible.
        client.onPageStarted(webView, page, null);
        client.onPageFinished(webView, page);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.INVISIBLE, ((View) webView.getParent()).findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.INVISIBLE, ((View) webView.getParent()).findViewById(R.id.loadFailLayout).getVisibility());
    }

    @Test
    public void liveTabShowsTheFailureOverlayWhenItsPageFails() throws Exception {
        // The tab under walletTabLinearLayout is the one holding liveWebView.
        View root = show(R.id.walletTabLinearLayout);
        WebView webView = (WebView) root.findViewById(R.id.liveWebView);
        String page = server.baseUrl() + "web/elife_service/project/zhibo.html";
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, page, null);
        // The HTTP 500 for the main page arrives between start and finish. When onPageFinished
        // runs, the failure is already known, so the WebView is hidden and the failure layout
        // shown.
        client.onReceivedHttpError(webView, WebViewActivityTest.request(page),
                new android.webkit.WebResourceResponse("text/html", "utf-8", 500, "Error", java.util.Collections.<String, String>emptyMap(), null));
        client.onPageFinished(webView, page);
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertEquals(View.VISIBLE, ((View) webView.getParent()).findViewById(R.id.loadFailLayout).getVisibility());
    }
}
