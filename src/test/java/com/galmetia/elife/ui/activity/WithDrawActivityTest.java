/*
 * Tests the withdrawal flow and two success screens against stub wallet and credit endpoints.
 * Before each test, the @Before method logs in a stub user by setting a local user id and token
 * and registering that token for the phone on the stub. pick drives a chooser started for a
 * result: it builds the chooser from the requested intent, taps the first row and feeds the
 * chooser's result back to the withdraw screen. The main test then checks the minimum-amount rule,
 * the withdraw-all format under a comma-decimal locale, the bounty deduction and the record left
 * behind.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.stub.CreditEndpoints;
import com.galmetia.elife.stub.WalletEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

public class WithDrawActivityTest extends StubServerTest {

    private static final String PHONE = "13800000001";

    @Before
    public void login() {
        // This user id must match the one the bank card is added under on the stub, or the card
        // picker would find nothing.
        AccountStore.setUserId("u1");
        server.sessions.put("t1", PHONE);
        TokenStore.setToken("t1");
    }

    /** Starts the picker the screen asked for and hands its answer back. */
    private static void pick(WithDrawActivity screen, Class<? extends Activity> picker, int listId) {
        // Takes the pending for-result request, whose intent both builds the chooser and pairs
        // with the result handed back.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity chooser = Robolectric.buildActivity(picker, request).setup().get();
        RecyclerView list = chooser.findViewById(listId);
        // Waits until the list has more than one laid-out row before tapping the first.
        idleUntil(() -> list.getChildCount() > 1);
        list.getChildAt(0).performClick();
        assertTrue(chooser.isFinishing());
        // Forwards whatever code and intent the chooser set, as the framework would once it
        // finishes.
        shadowOf(screen).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void withdrawsBountyToAPickedCardAndBranchAboveTheRulesMinimum() {
        String card = WalletEndpoints.of(server).addBankCard("u1", "6222021234567890123", "张三", "110101199001011234");
        // A bounty of 120 becomes the balance shown on the entry screen and is the amount
        // withdraw-all fills in.
        CreditEndpoints.of(server).setBounty(PHONE, 120);
        MineWithDrawActivity mine = Robolectric.buildActivity(MineWithDrawActivity.class).setup().get();
        View start = mine.findViewById(R.id.mine_withdraw_button);
        idleUntil(start::isEnabled);
        assertEquals("可提现余额 ¥120.00", ((TextView) mine.findViewById(R.id.mine_withdraw_balance_text_view)).getText().toString());
        start.performClick();
        WithDrawActivity screen = Robolectric.buildActivity(WithDrawActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // Half a second of looper time lets the screen's start-up work settle before the pickers
        // open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        screen.findViewById(R.id.addCardLl).performClick();
        pick(screen, SelectBankCardActivity.class, R.id.select_bank_card_recycler_view);
        assertEquals("工商银行", ((TextView) screen.findViewById(R.id.bankNameTv)).getText().toString());
        screen.findViewById(R.id.chooseOpenAccountLl).performClick();
        pick(screen, BraBankActivity.class, R.id.bra_bank_recycler_view);
        assertEquals("工商银行北京王府井支行", ((TextView) screen.findViewById(R.id.addressTv)).getText().toString());

        EditText money = screen.findViewById(R.id.moneyEt);
        View withdraw = screen.findViewById(R.id.withdrawBtn);
        // An amount of 5 is below the rules minimum, so the withdraw button stays disabled.
        money.setText("5");
        assertFalse(withdraw.isEnabled());
        Locale locale = Locale.getDefault();
        // Under a German default locale a locale-aware format would give 120,00; the assertion
        // below demands 120.00 whatever the locale. The default is restored in finally so other
        // tests are unaffected.
        Locale.setDefault(Locale.GERMANY); // a device whose decimal mark is a comma
        try {
            screen.findViewById(R.id.withdrawAllBtn).performClick();
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("120.00", money.getText().toString());
        assertTrue(withdraw.isEnabled());
        // Withdrawing 50 of the 120 must leave a bounty of 70 on the stub by the time the result
        // dialog appears.
        money.setText("50");
        withdraw.performClick();
        // A dialog holding confirmBtn marks the end of the withdraw request, so the stub's bounty
        // can be checked next.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn) != null);
        assertEquals(70.0, CreditEndpoints.of(server).bountyOf(PHONE), 0.001);
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.confirmBtn).performClick();
        assertTrue(screen.isFinishing());

        WithDrawRecordActivity records = Robolectric.buildActivity(WithDrawRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.withdraw_record_recycler_view);
        // Exactly one record row is expected, showing the total of 50 and the bank name followed
        // by the branch.
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("累计提现 ¥50.00", ((TextView) records.findViewById(R.id.withdraw_total_text_view)).getText().toString());
        assertEquals("工商银行 工商银行北京王府井支行", ((TextView) list.getChildAt(0).findViewById(R.id.withdraw_bank_text_view)).getText().toString());
        // The stub card's id still equals the one returned when it was added.
        assertEquals(card, WalletEndpoints.of(server).bankCardsOf("u1").get(0).get("bankcardid"));
    }

    @Test
    public void successPagesShowTheirMarkAndRepaymentLeadsToTheWithdrawRecords() {
        InstalmentSuccessActivity instalment = Robolectric.buildActivity(InstalmentSuccessActivity.class).setup().get();
        // One second of looper time lets each success mark become visible before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, instalment.findViewById(R.id.success_view).getVisibility());

        RepaySuccessActivity repay = Robolectric.buildActivity(RepaySuccessActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, repay.findViewById(R.id.repay_success_view).getVisibility());
        // The back button both finishes the repay screen and starts the withdraw records screen.
        repay.findViewById(R.id.back_button).performClick();
        assertTrue(repay.isFinishing());
        assertEquals(WithDrawRecordActivity.class.getName(), shadowOf(repay).getNextStartedActivity().getComponent().getClassName());
    }
}
