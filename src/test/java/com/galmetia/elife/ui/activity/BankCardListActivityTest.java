/*
 * Exercises quick-pay bank cards against WalletEndpoints for user "u1". The first test adds a card
 * with a name, an ID card number and a card number, sees it in the list with its bank, type,
 * masked number and icon, and deletes it after confirmation. The second test checks that a short
 * card number is refused locally with a toast and sends no request. The stub server keys the cards
 * by the user id set in login.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.stub.WalletEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BankCardListActivityTest extends StubServerTest {

    @Before
    public void login() {
        AccountStore.setUserId("u1");
    }

    /**
     * True once a dialog has been shown and then dismissed, which here is the add screen's loading
     * dialog. It stays false if no dialog was ever shown.
     */
    private static boolean idle() {
        Dialog loading = ShadowDialog.getLatestDialog();
        return loading != null && !loading.isShowing();
    }

    private static void type(AddQuickPayBankCardActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void bindsAQuickPayCardListsItWithItsIconAndDeletesItOnConfirm() {
        AddQuickPayBankCardActivity add = Robolectric.buildActivity(AddQuickPayBankCardActivity.class).setup().get();
        // Waits for the add screen's first load to end before filling in the form.
        idleUntil(BankCardListActivityTest::idle);
        type(add, R.id.usernameEdit, "张三");
        type(add, R.id.userIdCardNoEdit, "110101199001011234");
        type(add, R.id.userBankCardIdNoEdit, "6222021234567890123");
        add.findViewById(R.id.confirmButton).performClick();
        idleUntil(add::isFinishing);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        // The stub server now holds exactly one card for "u1".
        assertEquals(1, WalletEndpoints.of(server).bankCardsOf("u1").size());

        // Verified now: the second card needs only its number.
        AddQuickPayBankCardActivity again = Robolectric.buildActivity(AddQuickPayBankCardActivity.class).setup().get();
        // Waits until the ID card field is GONE, then checks that the name from the first add is
        // prefilled.
        idleUntil(() -> again.findViewById(R.id.idCardContainer).getVisibility() == View.GONE);
        assertEquals("张三", ((TextView) again.findViewById(R.id.usernameEdit)).getText().toString());

        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        RecyclerView cards = list.findViewById(R.id.bankCardListRecyclerView);
        idleUntil(() -> cards.getChildCount() == 1);
        View row = cards.getChildAt(0);
        assertEquals("工商银行", ((TextView) row.findViewById(R.id.bankNameTextView)).getText().toString());
        assertEquals("储蓄卡", ((TextView) row.findViewById(R.id.bankTypeTextView)).getText().toString());
        // The list masks the number with a fixed four stars before the last four digits, unlike
        // the full-length mask on the card screen.
        assertEquals("****0123", ((TextView) row.findViewById(R.id.bankCodeTextView)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.bankImageView)).getDrawable());

        // Clicking the row asks for confirmation. The positive button deletes the card on the
        // server, and the adapter then empties.
        row.findViewById(R.id.itemFrameLayout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> cards.getAdapter().getItemCount() == 0);
        assertTrue(WalletEndpoints.of(server).bankCardsOf("u1").isEmpty());
    }

    @Test
    public void refusesAShortCardNumberBeforeAnyCall() {
        AddQuickPayBankCardActivity add = Robolectric.buildActivity(AddQuickPayBankCardActivity.class).setup().get();
        idleUntil(BankCardListActivityTest::idle);
        // Records the request count so far, so the assertion below shows the click made no
        // request.
        int calls = server.calls.size();
        type(add, R.id.usernameEdit, "张三");
        type(add, R.id.userIdCardNoEdit, "110101199001011234");
        // A 14-digit number is refused with the bank-card warning, and the screen stays open.
        type(add, R.id.userBankCardIdNoEdit, "62220212345678");
        add.findViewById(R.id.confirmButton).performClick();
        assertEquals(add.getString(R.string.waring_input_bank_card_no), ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.calls.size());
        assertTrue(!add.isFinishing());
    }
}
