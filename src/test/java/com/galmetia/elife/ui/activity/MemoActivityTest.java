/*
 * Tests writing, viewing, editing and deleting a memo, and refusing an empty one, on MemoActivity
 * against the server. The @Before method registers a session token, starts the activity and waits
 * for the first page request, so every test begins with the list loaded. save waits for the editor
 * fields, which only exist once create or edit has switched the screen to its editor, fills them
 * and clicks the save menu item. row, shared with ShippingAddressActivityTest, locates a list row
 * by its text and is also used just to assert that such a row exists.
 */
package com.galmetia.elife.ui.activity;

import static com.galmetia.elife.ui.activity.ShippingAddressActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.session.TokenStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The memo jobs, on MemoActivity started by its Intent as the "mine" tab starts it. */
public class MemoActivityTest extends StubServerTest {

    private MemoActivity activity;

    @Before
    public void open() {
        server.sessions.put("memo-token", "13800138000");
        TokenStore.setToken("memo-token");
        activity = Robolectric.buildActivity(MemoActivity.class).setup().get();
        idleUntil(() -> server.calls.contains("GET /memo/page/1"));
    }

    private void save(String title, String content) {
        // findViewById returns null for the editor fields until the create or edit action has
        // shown the editor.
        idleUntil(() -> activity.findViewById(R.id.etMemoTitle) != null);
        ((EditText) activity.findViewById(R.id.etMemoTitle)).setText(title);
        ((EditText) activity.findViewById(R.id.etMemoContent)).setText(content);
        shadowOf(activity).clickMenuItem(R.id.action_memo_save);
    }

    private void openMore(String title) {
        // The more button opens a dialog whose buttons edit or delete that memo.
        row(activity, R.id.memoListView, title).findViewById(R.id.ivActionMore).performClick();
    }

    @Test
    public void writeSeeOpenEditAndDeleteAMemo() {
        shadowOf(activity).clickMenuItem(R.id.action_memo_create);
        save("买菜", "鸡蛋和牛奶");
        row(activity, R.id.memoListView, "买菜").performClick();
        // The detail screen is built from the intent the list started, so it gets exactly the
        // extras the list put in.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        MemoDetailActivity detailActivity = Robolectric.buildActivity(MemoDetailActivity.class, detail).setup().get();
        assertEquals("鸡蛋和牛奶", ((TextView) detailActivity.findViewById(R.id.tvMemoContent)).getText().toString());

        openMore("买菜");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEdit).performClick();
        // Edit reuses the editor and fills it with the stored content, which the next assertion
        // checks.
        idleUntil(() -> activity.findViewById(R.id.etMemoContent) != null);
        assertEquals("鸡蛋和牛奶", ((EditText) activity.findViewById(R.id.etMemoContent)).getText().toString());
        save("买菜", "鸡蛋、牛奶和面包");
        // Only the content changed, so the updated row is found by its new content.
        row(activity, R.id.memoListView, "鸡蛋、牛奶和面包");

        openMore("买菜");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        row(activity, R.id.memoListView, activity.getString(R.string.no_memo));
        // Exactly one DELETE call guards against the delete being sent twice.
        assertEquals(1, server.calls.stream().filter(c -> c.startsWith("DELETE /memo/")).count());
    }

    @Test
    public void anEmptyMemoIsRefused() {
        shadowOf(activity).clickMenuItem(R.id.action_memo_create);
        // A blank content is refused on the client: a toast and no POST reaches the server.
        save("买菜", "");
        assertEquals(activity.getString(R.string.please_enter_titleandcontent), ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls.contains("POST /memo"));
    }
}
