/*
 * Drives the whole sign-up flow against the stub server in one Robolectric test. An existing
 * account supplies a referral code, and the login screen's button opens the sign-up screen. The
 * test fills in the SMS, password, invite, pay-password and security-question steps, then checks
 * what the stub stored. Finally it logs in as the inviter to see the invite count reach one. Each
 * asynchronous step is awaited with idleUntil on a view condition rather than a fixed delay, so
 * the steps must run in the order shown.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.account.ui.activity.LoginActivity;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.AccountEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class SignUpActivityTest extends StubServerTest {

    /**
     * Phone of the pre-existing inviter account; its referral code becomes the new user's invite
     * code, and it logs in again at the end.
     */
    private static final String INVITER = "13800000007";

    private SignUpActivity activity;

    /**
     * Writes straight into an EditText of the current screen, so it can only be used once activity
     * has been built from the login screen's intent.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signsUpWithSmsCodePasswordsAndSecurityQuestion() {
        AccountEndpoints.addAccount(server, INVITER, "secret1", "pay123");
        String code = AccountEndpoints.account(server, INVITER).get("referralCode");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertSeen(login.findViewById(R.id.loginSignUpButton));
        login.findViewById(R.id.loginSignUpButton).performClick();
        // The sign-up screen is built from the intent the login button started, so it receives
        // whatever extras the login screen passes.
        activity = Robolectric.buildActivity(SignUpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(R.id.signUpVerifyPhoneEditText, "13900139000");
        activity.findViewById(R.id.signUpVerifySMSButton).performClick();
        // The SMS button turns disabled once the code request succeeds and its countdown starts;
        // waiting for that ensures the stub has issued a code before it is read back.
        idleUntil(() -> !activity.findViewById(R.id.signUpVerifySMSButton).isEnabled());
        assertTrue(((TextView) activity.findViewById(R.id.signUpVerifySMSButton)).getText().toString().endsWith("秒后重发"));

        // The code is read back from the stub rather than guessed, so it matches whatever the
        // server generated for this phone.
        type(R.id.signUpVerifySMSCodeEditText, AccountEndpoints.smsCode(server, "13900139000"));
        type(R.id.signUpPasswordEditText, "login123");
        type(R.id.signUpVerifyInviteCodeEditText, code);
        activity.findViewById(R.id.signUpAgreementCheckBox).performClick();
        activity.findViewById(R.id.signUpVerifyPhoneButton).performClick();
        // The pay-password field only exists after the first step is accepted, so its presence
        // marks the move to the second step.
        idleUntil(() -> activity.findViewById(R.id.signUpPayPasswordEditText) != null);

        type(R.id.signUpPayPasswordEditText, "pay123");
        activity.findViewById(R.id.registerSecurityProblemLinearLayout).performClick();
        idleUntil(() -> activity.findViewById(R.id.securityQuestionItemTextView) != null);
        TextView question = (TextView) activity.findViewById(R.id.securityQuestionItemTextView);
        // The first listed question's text is kept so it can be compared with the label shown once
        // the question is chosen.
        String picked = question.getText().toString();
        question.performClick();
        idleUntil(() -> activity.findViewById(R.id.registerSecurityAnswerEditText) != null);
        TextView shown = (TextView) activity.findViewById(R.id.registerSecurityProblemTextView);
        assertEquals(picked, shown.getText().toString());
        assertSeen(shown);
        type(R.id.registerSecurityAnswerEditText, "Wang");
        activity.findViewById(R.id.signUpButton).performClick();
        // The activity finishing is the sign that the final submit succeeded, so the stub's stored
        // account can be checked afterwards.
        idleUntil(() -> activity.isFinishing());

        Map<String, String> account = AccountEndpoints.account(server, "13900139000");
        assertEquals("login123", account.get("password"));
        assertEquals("pay123", account.get("payPassword"));
        assertEquals("Wang", account.get("answer"));
        assertEquals(code, account.get("referrer"));

        // the inviter's invite screen counts the new friend
        TokenStore.clearToken();
        MsgCentersTest.logIn(INVITER);
        final InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        idleUntil(() -> "1人".equals(((TextView) invite.findViewById(R.id.inviteNumTv)).getText().toString()));
    }
}
