/*
 * Exercises the shipping address flow started by ShippingAddressActivity.launch: a routing screen
 * opens the add form when the account has no address and the address list when it has some. next
 * and returnResult play the system's part, building the activity a screen started for a result and
 * handing a finished child's result code and Intent back to its parent. row lays out a list at a
 * fixed size until a row showing the given text appears. call sends HTTP requests to the test
 * server with the same session cookie, so tests can seed addresses and read back what a screen
 * saved.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.session.TokenStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The address jobs, started as the web bridge starts them: ShippingAddressActivity.launch. */
public class ShippingAddressActivityTest extends StubServerTest {

    /**
     * A plain activity that launches the flow; set before each test.
     */
    private Activity host;

    @Before
    public void login() {
        // The same token goes to the server and to the client, so requests from the app and from
        // call share one session.
        server.sessions.put("address-token", "13800138000");
        TokenStore.setToken("address-token");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The activity that `from` started for a result, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek waits without taking the Intent; get then takes it exactly once.
        idleUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Checking the class here makes a wrong route fail with both names.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the result of `child` back to `parent`, as the system does when child finishes. */
    static void returnResult(Activity parent, Intent requested, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        // The child's result code and data are passed on; the requested Intent only identifies
        // which request is answered.
        shadowOf(parent).receiveResult(requested, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The row of a list that shows `text`, once the list has loaded and laid it out. */
    static View row(Activity activity, int listId, String text) {
        // A one-element array lets the lambda store the row it finds.
        View[] found = new View[1];
        idleUntil(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(listId);
            if (list == null) {
                return false;
            }
            // The list is measured and laid out at 480 by 2000 on every try, so rows bound after
            // the data arrives are created and can be searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> views = new ArrayList<>();
                // FIND_VIEWS_WITH_TEXT matches text contained in a view, ignoring case, so a short
                // name also finds a row showing a longer name that contains it; when several rows
                // match, the last one is kept.
                list.getChildAt(i).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
                if (!views.isEmpty()) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void tapRow(Activity activity, int listId, String text) {
        row(activity, listId, text).performClick();
    }

    /** The stand-in's answer to the logged-in account's request. */
    String call(String method, String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Cookie", "token=address-token");
        if (json != null) {
            c.setDoOutput(true);
            // The body is written before getInputStream, which sends the request and reads the
            // answer.
            c.getOutputStream().write(json.getBytes("UTF-8"));
        }
        // The "\\A" delimiter makes the whole body one token; an empty body returns "".
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    private ShippingAddressAddActivity openAddForm() {
        ShippingAddressActivity.launch(host, 2, null);
        ShippingAddressActivity router = next(host, ShippingAddressActivity.class);
        return next(router, ShippingAddressAddActivity.class);
    }

    private void pickRegion(ShippingAddressAddActivity form) {
        form.findViewById(R.id.shippingAddressAddCityLinearLayout).performClick();
        // peek keeps the request Intent for returnResult, while next takes it from the queue.
        Intent requested = shadowOf(form).peekNextStartedActivityForResult().intent;
        ShippingAddressSelectActivity picker = next(form, ShippingAddressSelectActivity.class);
        // Province, city and area are tapped in order; each tap fills the next list, and the last
        // one finishes the picker.
        tapRow(picker, R.id.provinceRecyclerView, "广东省");
        tapRow(picker, R.id.cityRecyclerView, "深圳市");
        tapRow(picker, R.id.areaRecyclerView, "南山区");
        assertTrue(picker.isFinishing());
        returnResult(form, requested, picker);
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void withNoAddressTheAddFormSavesOneAndReturnsItsId() throws Exception {
        ShippingAddressActivity.launch(host, 2, null);
        ShippingAddressActivity router = next(host, ShippingAddressActivity.class);
        ShippingAddressAddActivity form = next(router, ShippingAddressAddActivity.class);
        type(form, R.id.shippingAddressAddNameEditText, "张三");
        type(form, R.id.shippingAddressAddPhoneEditText, "13912345678");
        pickRegion(form);
        // The region text joins the three names with no separator.
        assertEquals("广东省深圳市南山区",
                ((TextView) form.findViewById(R.id.shippingAddressAddCityTextView)).getText().toString());
        type(form, R.id.shippingAddressAddDetailEditText, "科技园1号");
        form.findViewById(R.id.shippingAddressAddButton).performClick();
        idleUntil(form::isFinishing);

        // The form returns the new address id, and the stored record is read back under that id to
        // check the saved fields.
        String addressId = shadowOf(form).getResultIntent().getStringExtra("addressId");
        String stored = call("GET", "address/" + addressId, null);
        assertTrue(stored, stored.contains("\"acceptName\":\"张三\"") && stored.contains("\"areaValue\":\"南山区\"")
                && stored.contains("\"address\":\"科技园1号\""));
        // Handing the form's result to the router makes it finish with RESULT_OK and pass the same
        // id on to the host.
        returnResult(router, new Intent(router, ShippingAddressAddActivity.class), form);
        assertTrue(router.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(router).getResultCode());
        assertEquals(addressId, shadowOf(router).getResultIntent().getStringExtra("addressId"));
    }

    @Test
    public void anEmptyRegionOrABadPhoneIsRefusedBeforeAnyCall() {
        ShippingAddressAddActivity form = openAddForm();
        type(form, R.id.shippingAddressAddNameEditText, "张三");
        type(form, R.id.shippingAddressAddPhoneEditText, "13912345678");
        type(form, R.id.shippingAddressAddDetailEditText, "科技园1号");
        form.findViewById(R.id.shippingAddressAddButton).performClick();
        // With the other fields valid and no region picked, the save is refused with the region
        // toast.
        assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());

        pickRegion(form);
        type(form, R.id.shippingAddressAddPhoneEditText, "1234");
        form.findViewById(R.id.shippingAddressAddButton).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // server.calls records requests as "METHOD /path"; no "POST /address" shows that both
        // refusals came before any request.
        assertFalse(server.calls.contains("POST /address"));
    }

    @Test
    public void withAddressesTheListPicksDeletesAndEditsThem() throws Exception {
        // Name and street number are filled in by String.format; the region codes are the same for
        // both addresses.
        String address = "{\"acceptName\":\"%s\",\"acceptPhone\":\"13912345678\",\"province\":\"110000\","
                + "\"city\":\"110100\",\"area\":\"110105\",\"address\":\"建国路%s号\"}";
        call("POST", "address", String.format(address, "李四", "1"));
        call("POST", "address", String.format(address, "王五", "2"));
        ShippingAddressActivity.launch(host, 2, null);
        ShippingAddressActivity router = next(host, ShippingAddressActivity.class);
        ShippingAddressListActivity list = next(router, ShippingAddressListActivity.class);

        // Delete is a view inside the row; the test waits until the server's list no longer holds
        // that name.
        row(list, R.id.rv_address_select_receiving_list, "王五").findViewById(R.id.addressDeleteTextView).performClick();
        idleUntil(() -> !call("GET", "address", null).contains("王五"));

        row(list, R.id.rv_address_select_receiving_list, "李四").findViewById(R.id.addressEditTextView).performClick();
        // Edit starts its screen with a plain start, so it is read with getNextStartedActivity
        // rather than as a result.
        Intent edit = shadowOf(list).getNextStartedActivity();
        ShippingAddressModifyActivity modify = Robolectric.buildActivity(ShippingAddressModifyActivity.class, edit).setup().get();
        // The edit form is filled from the server after start, so the test waits for the name
        // before reading the detail field.
        idleUntil(() -> "李四".equals(((EditText) modify.findViewById(R.id.et_address_add_receipt_name)).getText().toString()));
        assertEquals("建国路1号", ((EditText) modify.findViewById(R.id.et_address_add_receipt_detail)).getText().toString());
        type(modify, R.id.et_address_add_receipt_name, "李四四");
        ((android.widget.CheckBox) modify.findViewById(R.id.cb_address_shipping_default)).setChecked(true);
        modify.findViewById(R.id.btn_address_add_receipt_submit).performClick();
        idleUntil(modify::isFinishing);
        String stored = call("GET", "address", null);
        // Ticking the default box saves the address with isDefault 1.
        assertTrue(stored, stored.contains("\"acceptName\":\"李四四\"") && stored.contains("\"isDefault\":1"));

        // The short name also matches the renamed row; tapping it picks that address and finishes
        // the list.
        tapRow(list, R.id.rv_address_select_receiving_list, "李四");
        assertTrue(list.isFinishing());
        String addressId = shadowOf(list).getResultIntent().getStringExtra("addressId");
        // The stored JSON holds the numeric id followed by a comma, which ties the returned id to
        // a saved address.
        assertTrue(stored, stored.contains("\"addressId\":" + addressId + ","));
        returnResult(router, new Intent(router, ShippingAddressListActivity.class), list);
        // The router passes on the id it got from the list.
        assertEquals(addressId, shadowOf(router).getResultIntent().getStringExtra("addressId"));
    }
}
