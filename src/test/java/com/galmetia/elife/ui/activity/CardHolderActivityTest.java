/*
 * Covers the card holder wallet against WalletEndpoints: adding cards with a photo, listing them
 * on two pager tabs, sharing, editing and deleting. addCard drives the full add path through
 * dialogs shown by the holder and a photo-picker result fed in by hand, ending on AddCardActivity
 * with a success toast. The test rebuilds CardHolderActivity whenever it needs fresh server state,
 * and checks the edit on a later instance.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.WalletEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CardHolderActivityTest extends StubServerTest {

    private File photo;

    /**
     * Besides setting up the session, writes a small real JPEG to the temp directory so the upload
     * in the add flow has a readable file.
     */
    @Before
    public void login() throws Exception {
        server.sessions.put("t1", "13800000001");
        TokenStore.setToken("t1");
        photo = new File(System.getProperty("java.io.tmpdir"), "card-photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap compressed at quality 90 gives a valid image, and the same file is
            // overwritten on each run.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Clicks a view inside the latest dialog, so a dialog containing that id must be showing.
     */
    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Add flow: menu, card kind, album, the picked photo, then the add screen's form. */
    private void addCard(CardHolderActivity holder, int kindButton, String name, String remark) {
        shadowOf(holder).clickMenuItem(R.id.action_add_card);
        click(kindButton);
        click(R.id.choosePicAlbumButton);
        // The album button starts the photo picker for a result. Its Intent is kept as the request
        // key for receiveResult.
        Intent pick = shadowOf(holder).getNextStartedActivityForResult().intent;
        // Discards the next plainly started activity, so the peek below waits for one started
        // after the photo result.
        shadowOf(holder).getNextStartedActivity();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getAbsolutePath());
        // Delivers the picked path under "selectedPhotos" with result code 85. The holder answers
        // by starting the add screen.
        shadowOf(holder).receiveResult(pick, 85, new Intent().putStringArrayListExtra("selectedPhotos", photos));
        idleUntil(() -> shadowOf(holder).peekNextStartedActivity() != null);
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, shadowOf(holder).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.cardTypeLinearLayout).performClick();
        // The card type list is an AlertDialog, and the first entry is chosen.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((EditText) add.findViewById(R.id.userCardNameEditText)).setText(name);
        ((EditText) add.findViewById(R.id.remarkEditText)).setText(remark);
        add.findViewById(R.id.confirmButton).performClick();
        idleUntil(add::isFinishing);
        assertEquals(add.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
    }

    private static String rowText(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void addsListsEditsSharesAndDeletesCards() {
        CardHolderActivity holder = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        addCard(holder, R.id.bankCardButton, "工资卡", "招行");
        addCard(holder, R.id.otherCardButton, "健身卡", "");
        WalletEndpoints wallet = WalletEndpoints.of(server);
        // Each of the two added cards uploaded one photo.
        assertEquals(2, wallet.uploads.size());

        CardHolderActivity shown = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        RecyclerView bank = shown.findViewById(R.id.bankCardRecyclerView);
        // Waits for both the item count and the laid-out rows, because rowText reads the first
        // child view.
        idleUntil(() -> bank.getAdapter().getItemCount() == 2 && bank.getChildCount() > 0);
        assertEquals("工资卡", rowText(bank, R.id.userCardNameTextView));
        assertEquals("储蓄卡", rowText(bank, R.id.cardNameTextView));
        ((ViewPager) shown.findViewById(R.id.cardHolderViewPager)).setCurrentItem(1);
        RecyclerView other = shown.findViewById(R.id.otherCardRecyclerView);
        idleUntil(() -> other.getAdapter().getItemCount() == 2 && other.getChildCount() > 0);
        assertEquals("会员卡", rowText(other, R.id.cardNameTextView));
        assertEquals(shown.getString(R.string.no_remark), rowText(other, R.id.cardRemarkTextView));

        // share hands off to the QQ stand-in, which is not installed
        bank.getChildAt(0).findViewById(R.id.modifyCardImageButton).performClick();
        click(R.id.llShareQQ);
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        bank.getChildAt(0).findViewById(R.id.modifyCardImageButton).performClick();
        click(R.id.btnEdit);
        AddCardActivity edit = Robolectric.buildActivity(AddCardActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.userCardNameEditText);
        assertEquals("工资卡", name.getText().toString());
        // A name of a single space is refused with the please_input_card_name toast, so whitespace
        // alone counts as empty.
        name.setText(" ");
        edit.findViewById(R.id.confirmButton).performClick();
        assertEquals(edit.getString(R.string.please_input_card_name), ShadowToast.getTextOfLatestToast());
        name.setText("工资卡");
        ((EditText) edit.findViewById(R.id.remarkEditText)).setText("尾号 8888");
        edit.findViewById(R.id.confirmButton).performClick();
        idleUntil(edit::isFinishing);
        assertEquals(edit.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());

        other.getChildAt(0).findViewById(R.id.modifyCardImageButton).performClick();
        // Delete asks again. Here the NEGATIVE button is the one that goes ahead, after which the
        // list shrinks by one.
        click(R.id.btnDel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> other.getAdapter().getItemCount() == 1);
        assertEquals(shown.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());

        // A new holder instance reloads from the server, which shows the edited remark was saved.
        CardHolderActivity after = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        RecyclerView bankAfter = after.findViewById(R.id.bankCardRecyclerView);
        idleUntil(() -> bankAfter.getAdapter().getItemCount() == 2 && bankAfter.getChildCount() > 0);
        assertEquals("尾号 8888", rowText(bankAfter, R.id.cardRemarkTextView));
    }
}

