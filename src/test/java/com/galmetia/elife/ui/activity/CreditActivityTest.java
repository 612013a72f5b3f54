/*
 * Drives the credit screens in Robolectric against the stub server from StubServerTest, using
 * idleUntil to wait for asynchronous loads. The first test moves the status screen through its
 * states by changing the stub's review record and then pausing and resuming the activity so it
 * fetches again. The second sends CreditActivity through its identity dialog, checks which form
 * opens, and checks that the choice is remembered. Each test first calls login, so the activities
 * built afterwards send that user's token.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.CreditEndpoints;
import com.galmetia.elife.widget.CircularProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CreditActivityTest extends StubServerTest {

    private void login(String phone) {
        // The token is "t-" plus the phone, for example "t-13800000001". Registering it as a
        // session on the stub before setting it in TokenStore means the next request is accepted
        // as that phone's user.
        server.sessions.put("t-" + phone, phone);
        TokenStore.setToken("t-" + phone);
    }

    private static String text(CreditStatusActivity screen, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void statusShowsTheOpenActionTheReviewProgressOrTheRefusal() {
        login("13800000001");
        ActivityController<CreditStatusActivity> controller = Robolectric.buildActivity(CreditStatusActivity.class).setup();
        CreditStatusActivity screen = controller.get();
        // With no review record stored for this phone, the screen shows the unverified layout, and
        // the action offers to open credit.
        idleUntil(() -> screen.findViewById(R.id.unverified_layout).getVisibility() == View.VISIBLE);
        assertEquals("立即开通", text(screen, R.id.action_button));

        // After the stub stores review state 2, resuming the activity makes it reload. The
        // checking layout then shows 40% in both the text and the CircularProgressBar.
        CreditEndpoints.of(server).review("13800000001", 2, null);
        controller.pause().resume();
        idleUntil(() -> screen.findViewById(R.id.checking_layout).getVisibility() == View.VISIBLE);
        assertEquals("认证审核中", text(screen, R.id.status_text_view));
        assertEquals("40%", text(screen, R.id.progress_text_view));
        assertEquals(40, ((CircularProgressBar) screen.findViewById(R.id.progress_bar)).getProgress());

        // Storing state 0 with a reason sends the screen back to the unverified layout. Now the
        // action offers to edit the data, and the refusal text begins with that reason.
        CreditEndpoints.of(server).review("13800000001", 0, "收入证明不清晰。");
        controller.pause().resume();
        idleUntil(() -> screen.findViewById(R.id.unverified_layout).getVisibility() == View.VISIBLE);
        assertEquals("修改资料", text(screen, R.id.action_button));
        assertTrue(text(screen, R.id.refusal_text_view).startsWith("收入证明不清晰。"));
        screen.findViewById(R.id.action_button).performClick();
        // From the refused state, the action button reopens CreditActivity to fill in the data
        // again.
        assertEquals(CreditActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** CreditActivity asks a user without an identity, stores it and opens the matching form. */
    private Intent route(String phone, int choice) {
        login(phone);
        // route runs twice in one test. Clearing the latest dialog first makes the wait below see
        // only the dialog from this CreditActivity, not one left from the earlier run.
        ShadowDialog.reset();
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        idleUntil(credit::isFinishing);
        return shadowOf(credit).getNextStartedActivity();
    }

    @Test
    public void creditRoutesToTheStudentOrTheWorkerFormByTheUsersIdentity() {
        Intent student = route("13800000002", 0);
        // Item 0 leads to the student form. Its intent is reused to build that form with the same
        // extras.
        assertEquals(StudentCreditActivity.class.getName(), student.getComponent().getClassName());
        StudentCreditActivity form = Robolectric.buildActivity(StudentCreditActivity.class, student).setup().get();
        ((CheckBox) form.findViewById(R.id.credit_apply_check)).setChecked(true);
        form.findViewById(R.id.credit_apply_button).performClick();
        idleUntil(form::isFinishing);
        assertEquals(CreditStatusActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // The stored identity routes straight on, without asking again.
        CreditActivity again = Robolectric.buildActivity(CreditActivity.class).setup().get();
        // No dialog is awaited here, because the wait ends as soon as the second CreditActivity
        // finishes on its own.
        idleUntil(again::isFinishing);
        assertEquals(StudentCreditActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // Because route waits for the dialog, this also shows that a different phone is asked
        // afresh; picking item 1 leads to the worker form.
        assertEquals(WorkerCreditActivity.class.getName(), route("13800000003", 1).getComponent().getClassName());
    }
}
