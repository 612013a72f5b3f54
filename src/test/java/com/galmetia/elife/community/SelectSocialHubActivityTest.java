/*
 * Walks the community onboarding. SelectSocialHubActivity loads nine tags, two are picked and
 * confirmed, and the resulting Intent is used to build SelectGenderActivity directly. Confirming a
 * gender through the dialog saves both the gender and the picked tag ids on the member record that
 * CommunityEndpoints holds for the logged-in phone.
 */
package com.galmetia.elife.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.stub.CommunityEndpoints;
import com.galmetia.elife.ui.activity.MsgCentersTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tags are picked, then a gender; both are saved on the stand-in. */
public class SelectSocialHubActivityTest extends StubServerTest {

    @Test
    public void pickedTagsAndGenderAreSaved() {
        // Logs in through MsgCentersTest's helper so the screens' requests land on this phone's
        // member record.
        MsgCentersTest.logIn("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSocialHubActivity.class);
        SelectSocialHubActivity hubs = Robolectric.buildActivity(SelectSocialHubActivity.class, intent).setup().get();
        final RecyclerView grid = (RecyclerView) hubs.findViewById(R.id.socialHubRecyclerView);
        // Waits until all nine tag cells are laid out, because the clicks below address cells by
        // child index.
        idleUntil(() -> grid.getChildCount() == 9);
        grid.getChildAt(2).findViewById(R.id.socialHubNameTextView).performClick();
        grid.getChildAt(0).findViewById(R.id.socialHubNameTextView).performClick();
        hubs.findViewById(R.id.socialHubConfirmButton).performClick();

        Intent next = shadowOf(hubs).getNextStartedActivity();
        // The third cell was clicked before the first, and the expected "3,1" keeps that click
        // order rather than grid order.
        assertEquals("3,1", next.getStringExtra("ids"));
        assertTrue(hubs.isFinishing());

        final SelectGenderActivity gender = Robolectric.buildActivity(SelectGenderActivity.class, next).setup().get();
        gender.findViewById(R.id.genderConfirmButton).performClick();
        // Confirming with no gender chosen shows a toast and no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertSeen(gender.findViewById(R.id.genderFemaleTextView));
        assertSeen(gender.findViewById(R.id.genderFemaleImageView));
        gender.findViewById(R.id.genderFemaleImageView).performClick();
        gender.findViewById(R.id.genderConfirmButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(gender::isFinishing);
        // After the female option is picked, the stored gender is expected to be 2, stored
        // alongside the same "3,1" tag ids.
        assertEquals(2, CommunityEndpoints.member(server, "13800000002").get("gender"));
        assertEquals("3,1", CommunityEndpoints.member(server, "13800000002").get("labelIds"));
    }
}
