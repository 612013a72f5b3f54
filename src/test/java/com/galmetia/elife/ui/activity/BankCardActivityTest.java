/*
 * Covers the credit card flows against CreditEndpoints: binding a card through PayAuthActivity,
 * unbinding it, choosing a bank branch, recharging and taking an instalment loan. Each test starts
 * from the session set up in login, where a token maps to PHONE and the server holds one unbound
 * card. Results are read back from the CreditEndpoints state for that phone. Screens are built one
 * at a time from the Intents captured on the previous screen, and the test waits for each
 * asynchronous load before asserting.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.CreditEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BankCardActivityTest extends StubServerTest {

    private static final String PHONE = "13800000001";
    private CreditEndpoints credit;

    /**
     * Runs before every test. The token put in the server's sessions map is also stored locally,
     * so requests are attributed to PHONE, and the card starts out unbound.
     */
    @Before
    public void login() {
        server.sessions.put("t1", PHONE);
        TokenStore.setToken("t1");
        credit = CreditEndpoints.of(server);
        credit.setCard(PHONE, "01050000", "6227001234567890456", "13900000000");
    }

    private static void type(PayAuthActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void bindsThroughPayAuthorisationUnbindsAndPicksABranch() {
        BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        TextView number = card.findViewById(R.id.card_no_text_view);
        idleUntil(() -> number.getText().length() > 0);
        // Every digit but the last four is masked: the 19-digit card number becomes 15 stars
        // followed by 0456.
        assertEquals("***************0456", number.getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.bank_icon).getVisibility());

        card.findViewById(R.id.bind_button).performClick();
        PayAuthActivity auth = Robolectric.buildActivity(PayAuthActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        TextView amount = auth.findViewById(R.id.amount_text_view);
        idleUntil(() -> amount.getText().length() > 0);
        // The authorisation screen loads the 0.01 amount from the server before the form is used.
        assertEquals("¥0.01", amount.getText().toString());
        type(auth, R.id.amount_input, "100");
        type(auth, R.id.phone_input, "13900000000");
        View pay = auth.findViewById(R.id.pay_button);
        // The first press is refused with an error on the agreement text, because the agreement
        // has not yet been accepted. Clicking that text accepts it.
        pay.performClick();
        assertNotNull(((TextView) auth.findViewById(R.id.agreement_text_view)).getError());
        auth.findViewById(R.id.agreement_text_view).performClick();
        pay.performClick();
        // The second press requests a verification code. The test reads the code the stub server
        // issued and types it in.
        idleUntil(() -> credit.authCodeOf(PHONE) != null);
        type(auth, R.id.code_input, credit.authCodeOf(PHONE));
        pay.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(auth::isFinishing);
        // The third press, made with the code, followed by confirming the dialog, binds the card
        // on the server.
        assertEquals(1, credit.cardOf(PHONE).get("isbinded"));

        // A fresh screen is needed to see the bound state, because the first BankCardActivity
        // loaded before the card was bound.
        BankCardActivity bound = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        idleUntil(() -> bound.findViewById(R.id.icon_binded).getVisibility() == View.VISIBLE);
        // On a bound card the same button unbinds after confirmation, and the bound icon becomes
        // INVISIBLE rather than GONE.
        bound.findViewById(R.id.bind_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> bound.findViewById(R.id.icon_binded).getVisibility() == View.INVISIBLE);
        assertEquals(0, credit.cardOf(PHONE).get("isbinded"));

        // The branch picker is started directly with a card id extra, not through the card
        // screen's UI.
        Intent branchIntent = new Intent(card, BankBranchActivity.class).putExtra("bankCardId", "lc1");
        BankBranchActivity branch = Robolectric.buildActivity(BankBranchActivity.class, branchIntent).setup().get();
        RecyclerView list = branch.findViewById(R.id.bank_branch_recycler_view);
        // Branches are chosen in three levels: province, then city, then branch. Each click
        // reloads the single list, and the chosen province stays shown in its own header view.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("广东省", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        idleUntil(() -> list.getChildCount() == 1 && "深圳市".equals(((TextView) list.getChildAt(0)).getText().toString()));
        assertEquals("广东省", ((TextView) branch.findViewById(R.id.tv_bank_branch_province_name)).getText().toString());
        list.getChildAt(0).performClick();
        idleUntil(() -> "建设银行深圳南山支行".equals(((TextView) list.getChildAt(0)).getText().toString()));
        list.getChildAt(0).performClick();
        idleUntil(branch::isFinishing);
        // Picking the branch finishes the screen and stores the branch name on the card.
        assertEquals("建设银行深圳南山支行", credit.cardOf(PHONE).get("branch"));
    }

    @Test
    public void rechargesAConfirmedAmountToTheAuthorisedCard() {
        // Marks the card as bound directly in the stub state, because both recharge and loan need
        // a bound card.
        credit.cardOf(PHONE).put("isbinded", 1);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView bank = recharge.findViewById(R.id.bank_name_text_view);
        idleUntil(() -> bank.getText().length() > 0);
        assertEquals("建设银行", bank.getText().toString());

        ((EditText) recharge.findViewById(R.id.recharge_amount_input)).setText("0");
        recharge.findViewById(R.id.recharge_button).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertNull(credit.balanceOf(PHONE));

        ((EditText) recharge.findViewById(R.id.recharge_amount_input)).setText("200");
        recharge.findViewById(R.id.recharge_button).performClick();
        // The confirmation is a custom dialog, reached through its confirm button id rather than
        // an AlertDialog button.
        ShadowDialog.getLatestDialog().findViewById(R.id.amount_dialog_confirm_button).performClick();
        idleUntil(recharge::isFinishing);
        assertEquals(200.0, credit.balanceOf(PHONE), 0.001);
    }

    @Test
    public void instalmentLoanWithinTheCreditLineLeadsToTheSuccessPage() {
        credit.cardOf(PHONE).put("isbinded", 1);
        // Sets the phone's credit review state. With these arguments the available line shown is
        // 5000.00.
        credit.review(PHONE, 6, null);
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
        TextView available = loan.findViewById(R.id.loan_available_text_view);
        idleUntil(() -> available.getText().length() > 0);
        assertEquals("可用额度 ¥5000.00", available.getText().toString());

        EditText amount = loan.findViewById(R.id.loan_amount_input);
        // 6000 exceeds the 5000.00 line, so the submission is refused with a toast before any
        // dialog appears.
        amount.setText("6000");
        loan.findViewById(R.id.loan_submit_button).performClick();
        assertEquals("超出可用额度", ShadowToast.getTextOfLatestToast());

        amount.setText("1200");
        loan.findViewById(R.id.loan_term_6).performClick();
        loan.findViewById(R.id.loan_submit_button).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected figures fit 1200 split over 6 terms at 200 each, plus the 36.00 fee shared
        // equally at 6 each, giving 206.00 per instalment.
        assertEquals("分6期，每期应还 ¥206.00，服务费共 ¥36.00",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(loan::isFinishing);
        // Success finishes the loan screen and starts InstalmentSuccessActivity.
        assertEquals(InstalmentSuccessActivity.class.getName(), shadowOf(loan).getNextStartedActivity().getComponent().getClassName());
    }
}
