/*
 * Checks the feedback screen against the stub server. Clicking submit with the text field empty
 * sends no request and leaves the screen open; once text is entered, the same click posts it as
 * the logged-in phone's feedback and the screen finishes.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.WebEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class FeedBackActivityTest extends StubServerTest {

    @Test
    public void sendsTheFeedbackOfTheLoggedInUserAndRefusesEmptyText() {
        server.sessions.put("tok-fb", "13800000002");
        TokenStore.setToken("tok-fb");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.feedBackEditText);

        activity.findViewById(R.id.feedBackSubmitButton).performClick();
        // The stub records each request as "METHOD path". The feedback POST being absent shows the
        // empty text is refused before any request is made.
        assertFalse(server.calls.contains("POST /about/feedback"));
        assertFalse(activity.isFinishing());

        text.setText("页面加载太慢");
        activity.findViewById(R.id.feedBackSubmitButton).performClick();
        idleUntil(activity::isFinishing);
        // The stub stores each entry as "phone: text", which ties the message to the session's
        // phone rather than to anything typed.
        assertEquals(Collections.singletonList("13800000002: 页面加载太慢"), WebEndpoints.feedback(server));
    }
}
