/*
 * Each test seeds one account on the test server with a login password and a pay password, drives
 * a password screen through its fields and buttons, and checks the result on the server or by
 * logging in. The type, click and stored helpers act on the activity field, so each test assigns
 * it before calling them. Multi-step screens swap their views, so before typing into a step each
 * test waits with idleUntil for a view of that step to appear. Every flow ends by waiting for the
 * activity to finish.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.stub.AccountEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Login password: reset by SMS code, change (old + new); pay password: change after answering the
 * own security question, reset by SMS code.
 */
public class PasswordActivitiesTest extends StubServerTest {

    private static final String PHONE = "13700137000";

    /**
     * Assigned by each test to the screen under test; type and click read it, so it must be set
     * first.
     */
    private Activity activity;

    @Before
    public void addAccount() {
        // Runs before every test, so each one starts from the same account: login password
        // "secret1", pay password "654321".
        AccountEndpoints.addAccount(server, PHONE, "secret1", "654321");
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Reads the account as the server holds it, which shows what a screen really saved rather than
     * what it displayed.
     */
    private String stored(String field) {
        return AccountEndpoints.account(server, PHONE).get(field);
    }

    @Test
    public void resetsLoginPasswordBySmsCodeThenLogsInWithIt() {
        activity = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        type(R.id.retrieveLoginPasswordVerifyMobileEditText, PHONE);
        click(R.id.getVerificationCodeButton);
        // The code exists on the server only after the request arrives; once it is non-null it is
        // typed in as a user would type it from the SMS.
        idleUntil(() -> AccountEndpoints.smsCode(server, PHONE) != null);
        type(R.id.retrieveLoginPasswordVerifyCodeEditText, AccountEndpoints.smsCode(server, PHONE));
        click(R.id.resetPasswordButton);
        // The new-password step appears only after the code is accepted; until then its confirm
        // button is not found.
        idleUntil(() -> activity.findViewById(R.id.retrieveLoginPasswordResetConfirmButton) != null);
        type(R.id.newPasswordEditText, "newpass1");
        click(R.id.retrieveLoginPasswordResetConfirmButton);
        idleUntil(() -> activity.isFinishing());
        // Logging in with the new password and then reading the login status proves the reset
        // reached the server.
        AccountApi.login(PHONE, "newpass1").toBlocking().first();
        assertTrue(AccountApi.getLoginStatus().toBlocking().first().getIsLogined());
    }

    @Test
    public void changesLoginPassword() {
        // Changing a password needs a session, so the test logs in with the seeded password first.
        AccountApi.login(PHONE, "secret1").toBlocking().first();
        activity = Robolectric.buildActivity(UpdateLoginPasswordActivity.class).setup().get();
        type(R.id.originalPasswordEditText, "secret1");
        type(R.id.newPasswordEditText, "secret2");
        click(R.id.confirmLoginPasswordButton);
        idleUntil(() -> activity.isFinishing());
        assertEquals("secret2", stored("password"));
    }

    @Test
    public void changesPayPasswordAfterAnsweringTheSecurityQuestion() {
        AccountApi.login(PHONE, "secret1").toBlocking().first();
        activity = Robolectric.buildActivity(UpdateTradePasswordActivity.class).setup().get();
        // The question text arrives from the server after start, so the test waits for it to be
        // non-empty before comparing it with the account's stored question.
        idleUntil(() -> ((TextView) activity.findViewById(R.id.updateTradePasswordQuestionTextView)).length() > 0);
        assertEquals(stored("question"), ((TextView) activity.findViewById(R.id.updateTradePasswordQuestionTextView)).getText().toString());
        type(R.id.updateTradePasswordQuestionEditText, "answer");
        click(R.id.updateTradePasswordQuestionButton);
        // The original and new pay password fields belong to the next step, shown only after the
        // answer is accepted.
        idleUntil(() -> activity.findViewById(R.id.originalTradePasswordEditText) != null);
        type(R.id.originalTradePasswordEditText, "654321");
        type(R.id.newTradePasswordEditText, "112233");
        click(R.id.confirmTradePasswordButton);
        idleUntil(() -> activity.isFinishing());
        assertEquals("112233", stored("payPassword"));
    }

    @Test
    public void resetsPayPasswordBySmsCode() {
        activity = Robolectric.buildActivity(RetrieveTradePasswordActivity.class).setup().get();
        // The number is typed with spaces, but the code is looked up under the plain number, so
        // the test passes only if the screen sends the number without them.
        type(R.id.retrieveTradePasswordMobileEditText, "137 0013 7000");
        click(R.id.getVerificationCodeButton);
        idleUntil(() -> AccountEndpoints.smsCode(server, PHONE) != null);
        type(R.id.retrieveTradePasswordCodeEditText, AccountEndpoints.smsCode(server, PHONE));
        click(R.id.resetTradePasswordButton);
        idleUntil(() -> activity.findViewById(R.id.confirmTradePasswordButton) != null);
        type(R.id.newPasswordEditText, "778899");
        click(R.id.confirmTradePasswordButton);
        idleUntil(() -> activity.isFinishing());
        assertEquals("778899", stored("payPassword"));
    }
}
