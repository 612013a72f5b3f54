/*
 * Launches ServerDownActivity on a page from the test server and feeds elife-scheme URLs to its
 * WebViewClient, checking that each host starts the expected screen or performs an action. started
 * asserts that the URL is handled and returns the Intent started for a result; the test then hands
 * that Intent back through receiveResult to see how the page reacts. scheme only asserts that the
 * URL is handled. Both read the page and web fields, which the test sets right after building the
 * activity.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.AccountEndpoints;
import com.galmetia.elife.stub.WebEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

public class ServerDownActivityTest extends StubServerTest {

    private ServerDownActivity page;
    private ShadowWebView web;

    private void scheme(String url) {
        WebView view = (WebView) page.findViewById(R.id.webView);
        // true from shouldOverrideUrlLoading means the client handled the URL itself rather than
        // letting the WebView load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, url));
    }

    private Intent started(String url, Class<?> screen) {
        WebView view = (WebView) page.findViewById(R.id.webView);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, url));
        // The screen is started for a result, and its Intent is needed later to hand a result back
        // with receiveResult.
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next.intent;
    }

    @Test
    public void bridgeHostsRouteToTheirScreensAndActions() {
        // The pay password "654321" seeded here is the one the goods-receipt dialog below asks
        // for.
        AccountEndpoints.addAccount(server, "13800138000", "secret1", "654321");
        String url = server.baseUrl() + "down/all.html";
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ServerDownActivity.launch(url, main);
        page = Robolectric.buildActivity(ServerDownActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        web = shadowOf((WebView) page.findViewById(R.id.webView));
        assertEquals(url, web.getLastLoadedUrl());

        // login returns 17, and the page gets the new token cookie
        Intent login = started("elife-scheme://login", LoginActivity.class);
        // The login is done through the API, so the only thing taken from the login screen is the
        // result code.
        AccountApi.login("13800138000", "secret1").toBlocking().first();
        BaseApplication.setLoginStatus(true);
        shadowOf(page).receiveResult(login, 17, null);
        assertTrue(CookieManager.getInstance().getCookie(server.baseUrl()).contains("token=" + TokenStore.getToken()));

        Intent pay = started("elife-scheme://pay?billTotalDescription=goods&billTotalMoney=9.90&billDetail=d&billPayType=1"
                + "&paySuccessUrl=" + server.baseUrl() + "paid.html", PayActivity.class);
        // RESULT_OK from payment makes the page load the paySuccessUrl given in the pay URL.
        shadowOf(page).receiveResult(pay, Activity.RESULT_OK, null);
        assertEquals(server.baseUrl() + "paid.html", web.getLastLoadedUrl());

        Intent address = started("elife-scheme://updateShippingAddress?addressId=", ShippingAddressActivity.class);
        // The address id picked on the other screen returns to the page through a javascript call.
        shadowOf(page).receiveResult(address, Activity.RESULT_OK, new Intent().putExtra("addressId", "12"));
        assertEquals("javascript:getAddressId('12')", web.getLastLoadedUrl());

        started("elife-scheme://SDMCity", CityListActivity.class);
        started("elife-scheme://getContacts", ContactsActivity.class);

        // goodsReceipt asks for the pay password in a dialog; confirming sends the receipt for
        // order A100, after which the order list page is loaded.
        scheme("elife-scheme://goodsReceipt?orderCode=A100");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.confirmPasswordEditText)).setText("654321");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> web.getLastLoadedUrl().endsWith("web/shop/tpl/mall/order_list.html"));
        // The server records the receipt under "order/" plus the order code, with the phone of the
        // logged-in account.
        assertEquals(Collections.singletonMap("order/A100", "13800138000"), WebEndpoints.receipts(server));

        // Clears the screens started so far, so the next Intent read is the one from toMine.
        shadowOf(page).clearNextStartedActivities();
        assertEquals(0, exitStatusOf(() -> scheme("elife-scheme://toMine")));
        Intent tab = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        // toMine opens MainActivity with an "index" extra of 3; a missing extra would read as the
        // default 0 and fail.
        assertEquals(3, tab.getIntExtra("index", 0));
    }
}
