/*
 * Tests the gateway top-up on PaymentUi and TopupWallet, the add-money chooser, and the team,
 * direct and PIN list screens. Before each test the ApiServer is reset and JP1001 is signed in.
 * Helpers build a screen, wait for the wallet balance, pay an amount and read list rows.
 * Checkout.payNextCheckout makes the next checkout succeed with the given payment id; without it
 * the gateway reports failure 2.
 */
package com.torrerix.justpay.paystoreAffiliate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.razorpay.Checkout;
import com.torrerix.justpay.R;
import com.torrerix.justpay.TestSupport;
import com.torrerix.justpay.direct.DirectActivitys;
import com.torrerix.justpay.slotsPinMaster.SloatPinMasterMain;
import com.torrerix.justpay.team.TeamActivitys;
import com.torrerix.justpay.topuplist.NewMainTopup;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Top-up through the gateway, and the affiliate lists. */
@RunWith(RobolectricTestRunner.class)
public class AffiliateTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login("JP1001", "9000000001", "pw");
    }

    /**
     * Builds the screen with no intent and takes it through setup, so it is resumed and visible.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The wallet screen once it shows the balance. */
    static PaymentUi wallet() {
        PaymentUi a = open(PaymentUi.class);
        // The balance comes from the server in the background, so the screen is used only once the
        // text is non-empty.
        TestSupport.waitUntil(() -> a.tv_available_wallet.getText().length() > 0);
        return a;
    }

    /** Pays the amount on the gateway screen; returns the server's reply, toasted after the gateway's own. */
    static String pay(String amount) {
        PaymentUi a = wallet();
        ((EditText) a.findViewById(R.id.et_enter_amount)).setText(amount);
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.btn_sendAmount).performClick();
        // Exactly two new toasts are awaited, the gateway's and then the server's, so the latest
        // is the server reply; stopping after one would return the gateway toast.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The rows a list screen shows, each as its six texts joined by "|". */
    static List<String> rows(Class<? extends Activity> screen) {
        ListView list = open(screen).findViewById(R.id.affiliate_list);
        // The adapter is set only when the server's list arrives.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is made straight from the adapter with no recycled view, so rows off
            // screen are read too. Every child of a row must be a TextView.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<>();
            for (int j = 0; j < row.getChildCount(); j++) {
                texts.add(((TextView) row.getChildAt(j)).getText().toString());
            }
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    @Test
    public void unpaidTopUpIsReportedFailedAndTheBalanceStays() {
        PaymentUi empty = wallet();
        // A click with no amount only sets the field error.
        empty.findViewById(R.id.btn_sendAmount).performClick();
        assertEquals("Please Enter Valid Amount", ((EditText) empty.findViewById(R.id.et_enter_amount)).getError().toString());
        // No payment is queued, so the gateway fails with code 2 and the balance stays 1000. The
        // failed attempt is still listed, with today's date and the failure text.
        assertEquals("Top-up of Rs. 250 failed: Payments are not available on this device. Your wallet balance stays Rs. 1000.", pay("250"));
        assertTrue(ShadowToast.showedToast("Payment failed: 2 Payments are not available on this device"));
        assertEquals("Rs. 1000", wallet().tv_available_wallet.getText().toString());
        assertEquals(Arrays.asList("T2|" + LocalDate.now() + "|Failed|250|Payments are not available on this device|Wallet"), rows(NewMainTopup.class));
    }

    @Test
    public void paidTopUpCreditsTheWalletAndIsListed() {
        // The queued payment id is stored with the top-up, and 1000 + 250 = 1250.
        Checkout.payNextCheckout("pay_TEST01");
        assertEquals("Rs. 250 added to your wallet. Your wallet balance is Rs. 1250.", pay("250"));
        assertEquals("Rs. 1250", wallet().tv_available_wallet.getText().toString());
        assertEquals(Arrays.asList("T2|" + LocalDate.now() + "|Success|250|pay_TEST01|Wallet"), rows(NewMainTopup.class));
        Checkout.payNextCheckout("pay_TEST02");
        // With the server unreachable, a gateway payment that succeeded still ends in the toast
        // "Network Error".
        ApiServer.unreachable(true);
        assertEquals("Network Error", pay("100"));
    }

    @Test
    public void walletScreenHandsTheGatewayResultToItsFragment() {
        TopupWallet a = open(TopupWallet.class);
        EditText amount = a.findViewById(R.id.et_enter_amount);
        // A decimal amount gets a field error. A whole amount reaches the gateway, which fails
        // without a queued payment, and the wait ends on that failure toast.
        amount.setText("12.5");
        a.findViewById(R.id.btn_sendAmount).performClick();
        assertEquals("Please Enter Valid Amount", amount.getError().toString());
        amount.setText("30");
        a.findViewById(R.id.btn_sendAmount).performClick();
        TestSupport.waitUntil(() -> "Payment failed: 2 Payments are not available on this device".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addMoneyOpensTheAffiliateOrTheGatewayScreen() {
        AffilatePayment a = open(AffilatePayment.class);
        // Each button starts its own screen, and each getNextStartedActivity consumes one start.
        a.findViewById(R.id.toaffiliate).performClick();
        assertEquals(AddAffiliatePayment.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.topaymentgateway).performClick();
        assertEquals(PaymentUi.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teamListsEveryLevelAndDirectOnlyTheFirst() {
        // JP1003 is level 2 under JP1002, so it is in the team list but not the direct list.
        String jp1002 = "JP1002|2026-01-12|Level 1|0|9000000002|JP1001";
        assertEquals(Arrays.asList(jp1002, "JP1003|2026-02-03|Level 2|150|9000000003|JP1002"), rows(TeamActivitys.class));
        assertEquals(Arrays.asList(jp1002), rows(DirectActivitys.class));
    }

    @Test
    public void pinListShowsValueAndUse() {
        // Unused pins show an empty fifth field.
        assertEquals(Arrays.asList("PIN5001|2026-01-06|Used|500|JP1002|E-Pin", "PIN5002|2026-01-20|Unused|500||E-Pin",
                "PIN5003|2026-02-01|Unused|1000||E-Pin"), rows(SloatPinMasterMain.class));
    }
}
