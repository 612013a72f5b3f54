package com.galmetia.elife.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.ui.activity.WebViewActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebTabFragmentTest extends StubServerTest {

    /** Hosts the tab and shows it, as MainActivity's pager does when its tab is selected. */
    private static <T extends Fragment> T show(T fragment) {
        // Each tab reloads at most once a minute, a limit kept in a static field shared by all
        // instances of its class: forget an earlier test's load.
        try {
            java.lang.reflect.Field lastLoad = fragment.getClass().getDeclaredField("lastLoadTime");
            lastLoad.setAccessible(true);
            lastLoad.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setMenuVisibility(true);
        return fragment;
    }

    @Test
    public void mallTabLoadsItsPageAndHidesTheOverlaysAfterLoading() {
        MallFragment fragment = show(new MallFragment());
        View root = fragment.getView();
        WebView webView = (WebView) root.findViewById(R.id.mallWebView);
        String page = server.baseUrl() + "web/mallApp/#/tab/home";
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, page, null);
        client.onPageFinished(webView, page);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.loadFailLayout).getVisibility());
    }

    @Test
    public void liveTabShowsTheFailureOverlayWhenItsPageFails() {
        LiveFragment fragment = show(new LiveFragment());
        View root = fragment.getView();
        WebView webView = (WebView) root.findViewById(R.id.liveWebView);
        String page = server.baseUrl() + "web/elife_service/project/zhibo.html";
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, page, null);
        client.onReceivedHttpError(webView, WebViewActivityTest.request(page),
                new android.webkit.WebResourceResponse("text/html", "utf-8", 500, "Error", java.util.Collections.<String, String>emptyMap(), null));
        client.onPageFinished(webView, page);
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.loadFailLayout).getVisibility());
    }
}
