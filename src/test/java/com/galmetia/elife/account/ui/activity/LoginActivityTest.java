/*
 * Drives the login screen end to end against the stub server. Each test registers an account
 * through AccountEndpoints, fills in the phone and password, clicks login, and then waits with
 * idleUntil for the asynchronous outcome. Success is read from the activity's result code and from
 * the login flag and ids left in BaseApplication and AccountStore. Failures are read from the
 * dialog or toast shown and from the screen staying open. An account registered with a null pay
 * password goes through SecurityQuestionActivity, which the tests build from the captured Intent
 * and whose result they pass back by hand with receiveResult.
 */
package com.galmetia.elife.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.stub.AccountEndpoints;
import com.galmetia.elife.ui.activity.SecurityQuestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends StubServerTest {

    /**
     * Package-private so other tests in this package can reuse it. It casts the view, so the id
     * must name an EditText or a ClassCastException follows.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds a fresh, fully set-up LoginActivity on each call and returns it right after the
     * click, before any reply has arrived, so callers must wait for the outcome themselves.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.loginPhoneEditText, phone);
        type(activity, R.id.loginPasswordEditText, password);
        activity.findViewById(R.id.loginButton).performClick();
        return activity;
    }

    @Test
    public void logsInWithRegisteredPhoneAndPassword() {
        // The fourth argument is the pay password. It is set here, so login is expected to finish
        // directly, without the security-question setup.
        AccountEndpoints.addAccount(server, "13800138000", "secret1", "654321");
        final LoginActivity activity = login("13800138000", "secret1");
        // The screen finishing is the sign that login completed, and 17 is the result code it sets
        // on success.
        idleUntil(() -> activity.isFinishing());
        assertEquals(17, shadowOf(activity).getResultCode());
        assertTrue(BaseApplication.getLoginStatus());
        // The user id stored locally must equal the one the stub server assigned to this account.
        assertEquals(AccountEndpoints.account(server, "13800138000").get("userId"), AccountStore.getUserId());
        assertEquals("13800138000", AccountStore.getAccountPhone());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysLoggedOut() {
        AccountEndpoints.addAccount(server, "13800138000", "secret1", "654321");
        final LoginActivity activity = login("13800138000", "wrong12");
        // Waits specifically for an AlertDialog, because the error message only arrives with the
        // asynchronous server reply.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the server's message text unchanged.
        assertEquals("手机号或密码错误", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        assertFalse(BaseApplication.getLoginStatus());
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedBeforeAnyCall() {
        // Takes the expected refusal text from resources through the first activity. The same
        // string is expected both for the empty phone and for the five-digit "12345".
        String refusal = login("", "secret1").getString(R.string.account_phone_format_wrong);
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        // Clears the latest toast so the second assertion cannot pass on the toast left by the
        // first attempt.
        ShadowToast.reset();
        login("12345", "secret1");
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        // Shows that validation happens locally: neither attempt reached the login endpoint.
        assertFalse(server.calls.contains("POST /user/login"));
    }

    @Test
    public void userWithoutPayPasswordSetsItAndTheQuestionThenIsLoggedIn() {
        // A null pay password makes the login screen start the setup screen for a result instead
        // of finishing.
        AccountEndpoints.addAccount(server, "13800138001", "secret1", null);
        final LoginActivity activity = login("13800138001", "secret1");
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // getNextStartedActivityForResult consumes the recorded start. The same Intent is reused
        // below as the request key for receiveResult.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        final SecurityQuestionActivity setup = Robolectric.buildActivity(SecurityQuestionActivity.class, intent).setup().get();
        type(setup, R.id.securityQuestionPayPasswordEditText, "112233");
        // Clicking the layout opens the question list; the wait that follows is for a question row
        // to appear.
        setup.findViewById(R.id.securityQuestionLinearLayout).performClick();
        idleUntil(() -> setup.findViewById(R.id.securityQuestionItemTextView) != null);
        TextView question = (TextView) setup.findViewById(R.id.securityQuestionItemTextView);
        String picked = question.getText().toString();
        question.performClick();
        // Picking a question brings up the answer field. The picked text must then be shown in the
        // question view and be visible.
        idleUntil(() -> setup.findViewById(R.id.securityQuestionAnswerEditText) != null);
        TextView shown = (TextView) setup.findViewById(R.id.securityQuestionTextView);
        assertEquals(picked, shown.getText().toString());
        assertSeen(shown);
        type(setup, R.id.securityQuestionAnswerEditText, "Li");
        setup.findViewById(R.id.securityQuestionButton).performClick();
        idleUntil(() -> setup.isFinishing());
        // The setup screen finishes with 8738, and the stub server must now hold the pay password
        // and answer typed above.
        assertEquals(8738, shadowOf(setup).getResultCode());
        assertEquals("112233", AccountEndpoints.account(server, "13800138001").get("payPassword"));
        assertEquals("Li", AccountEndpoints.account(server, "13800138001").get("answer"));

        // The setup screen's result is not delivered automatically, so it is handed to the login
        // screen by hand. The login screen then sets 17 and the login flag.
        shadowOf(activity).receiveResult(intent, 8738, null);
        assertEquals(17, shadowOf(activity).getResultCode());
        assertTrue(BaseApplication.getLoginStatus());
    }

    @Test
    public void quittingTheSetupReturns4369AndStaysLoggedOut() {
        AccountEndpoints.addAccount(server, "13800138001", "secret1", null);
        final LoginActivity activity = login("13800138001", "secret1");
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        final SecurityQuestionActivity setup = Robolectric.buildActivity(SecurityQuestionActivity.class, intent).setup().get();
        // Back shows a confirmation dialog, and its negative button is the one that quits the
        // setup.
        setup.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> setup.isFinishing());
        assertEquals(4369, shadowOf(setup).getResultCode());

        // After result 4369 the login screen stays open, the login flag is false and the stored
        // token is empty.
        shadowOf(activity).receiveResult(intent, 4369, null);
        assertFalse(activity.isFinishing());
        assertFalse(BaseApplication.getLoginStatus());
        assertEquals("", com.galmetia.elife.session.TokenStore.getToken());
    }
}
