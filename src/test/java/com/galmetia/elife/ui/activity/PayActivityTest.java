/*
 * Opens PayActivity the way a caller does, through PayActivity.start for a result, and checks two
 * pay types against the orders that the test server's wallet records. The PayTask and SecurePayer
 * test switches decide whether a payment reports as paid; they are static, so the @After method
 * sets both back to unpaid and one test's choice cannot reach the next. The "alipay" test runs the
 * screen twice, unpaid then paid. The "lianlianpay" test picks a card, pays while unpaid, then
 * pays again after the switch is set.
 */
package com.galmetia.elife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galmetia.elife.R;
import com.galmetia.elife.StubServerTest;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.stub.WalletEndpoints;
import com.lianlianpay.sdk.SecurePayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PayActivityTest extends StubServerTest {

    @Before
    public void login() {
        // Gives the client a user id; the bank cards below are added under the same "u1".
        AccountStore.setUserId("u1");
    }

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
        SecurePayer.setPaidForTest(false);
    }

    /** Starts PayActivity the way the web bridge does: PayActivity.start from a screen, for a result. */
    private PayActivity start(String payType) {
        // A plain activity serves as the caller, so the Intent that PayActivity.start builds can
        // be captured and then used to build the real PayActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The amount "12.5" is shown as "¥12.50" in the card test below.
        PayActivity.start(caller, "订单 A1", "12.5", "order-A1", payType, 5);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void alipayAnswersUnpaidSoNoResultUntilTheTestSetsItPaid() {
        PayActivity pay = start("alipay");
        // An unpaid answer makes this pay type finish the screen with a cancel toast and
        // RESULT_CANCELED.
        idleUntil(pay::isFinishing);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        // The order sent to the server carries the pay type and the detail string given to start.
        Map<String, String> order = WalletEndpoints.of(server).payOrders.values().iterator().next();
        assertEquals("alipay", order.get("paychannel"));
        assertEquals("order-A1", order.get("billdetail"));

        // With the switch on, a second run of the same order ends with the success toast and
        // RESULT_OK.
        PayTask.setPaidForTest(true);
        PayActivity paid = start("alipay");
        idleUntil(paid::isFinishing);
        assertEquals(pay.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
    }

    @Test
    public void lianlianPaysWithTheChosenCardAndStaysWhileUnpaid() {
        WalletEndpoints wallet = WalletEndpoints.of(server);
        // The first card added is shown by default (tail 0123); the second card's id is kept so
        // the order can be checked against it later.
        wallet.addBankCard("u1", "6222021234567890123", "张三", "110101199001011234");
        String second = wallet.addBankCard("u1", "6227001234567890456", "张三", "110101199001011234");
        PayActivity pay = start("lianlianpay");
        idleUntil(() -> pay.findViewById(R.id.payBankNameTextView) != null);
        TextView bank = pay.findViewById(R.id.payBankNameTextView);
        assertEquals("工商银行  储蓄卡(尾号:0123)", bank.getText().toString());
        assertEquals("¥12.50", ((TextView) pay.findViewById(R.id.payDialogDetailAmountTextView)).getText().toString());

        // Tapping the card row opens the card list; it has three children for two cards, and index
        // 1 is the second card.
        pay.findViewById(R.id.payDialogBankCardLinearLayout).performClick();
        idleUntil(() -> {
            RecyclerView cards = pay.findViewById(R.id.quickPayBankCardRecyclerView);
            return cards != null && cards.getChildCount() == 3;
        });
        RecyclerView cards = pay.findViewById(R.id.quickPayBankCardRecyclerView);
        cards.getChildAt(1).performClick();
        idleUntil(() -> pay.findViewById(R.id.payBankNameTextView) != null
                && ((TextView) pay.findViewById(R.id.payBankNameTextView)).getText().toString().contains("0456"));

        // While unpaid, this pay type leaves the screen open after the cancel toast, so the same
        // screen can pay again.
        pay.findViewById(R.id.payDialogDetailButton).performClick();
        idleUntil(() -> pay.getString(R.string.cancel_payment).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // The order recorded on the server names the id of the card chosen in the list.
        assertEquals(second, wallet.payOrders.values().iterator().next().get("bankcardid"));

        SecurePayer.setPaidForTest(true);
        pay.findViewById(R.id.payDialogDetailButton).performClick();
        idleUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // Two orders, one for each press of the pay button.
        assertTrue(wallet.payOrders.size() == 2);
    }
}
