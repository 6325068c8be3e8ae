/*
 * Tests the bank account list, the add-card form and the credit and debit card lists. Before each
 * test the ApiServer is reset and JP1001 is signed in. rows reads a RecyclerView list screen as
 * strings and is also used by AddBankTest. started clicks a button and reports the opened screen's
 * short class name and one extra. addCard fills the card form and returns the dialog that follows
 * the progress dialog. Cards are listed with the first twelve digits shown as X.
 */
package com.torrerix.justpay.paystoreAffiliate;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.torrerix.justpay.paystoreAffiliate.WalletTransferTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torrerix.justpay.R;
import com.torrerix.justpay.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Bank accounts, adding a card, card lists. */
@RunWith(RobolectricTestRunner.class)
public class BankCardListsTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login("JP1001", "9000000001", "pw");
    }

    /** The rows of the screen's list, each as its texts joined by "|". */
    public static List<String> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerViewPay);
        // The adapter is set when the server reply arrives, so the rows are read after that.
        TestSupport.waitUntil(() -> rv.getAdapter() != null);
        // A RecyclerView attaches row views only after measure and layout. Forcing a 1080 by 4000
        // pixel area gives these short lists room for all their rows as children.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rv.getChildAt(i);
            String s = "";
            // Each child of a row must be a TextView. The texts are joined by "|", with none
            // before the first.
            for (int j = 0; j < row.getChildCount(); j++) s += (j == 0 ? "" : "|") + ((TextView) row.getChildAt(j)).getText();
            rows.add(s);
        }
        return rows;
    }

    static String started(Activity a, int button, String extra) {
        a.findViewById(button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // getShortClassName drops the package prefix and keeps a leading dot, as in
        // ".paystoreAffiliate.AddPaymentCard".
        return next.getComponent().getShortClassName() + " " + next.getStringExtra(extra);
    }

    /** Adds a card through the screen; returns the add dialog. */
    static AlertDialog addCard(String type, String number, String mm) {
        // The CARD extra picks the card type; with "DC" the result message names a debit card.
        AddPaymentCard a = open(AddPaymentCard.class, new Intent().putExtra("CARD", type));
        ((EditText) a.findViewById(R.id.enter_card_number)).setText(number);
        ((EditText) a.findViewById(R.id.enter_dateofmm)).setText(mm);
        ((EditText) a.findViewById(R.id.enter_dateofyy)).setText("30");
        ((EditText) a.findViewById(R.id.enter_card_cvc)).setText("123");
        // The dialog from before the click is kept so the wait ends only on a new dialog, and not
        // while the latest is the ProgressDialog shown during the request.
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(R.id.btn_addcard).performClick();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void bankListShowsTheAccountsAndOpensTheCreditCardForm() {
        UserBankAccountList a = open(UserBankAccountList.class, null);
        assertEquals(Arrays.asList("1|123456789012|Ravi Kumar|Saving|Bank Name :- State Bank of India"
                + "|Branch Name :- Main Road Branch|IFSC :- SBIN0001234"), rows(a));
        assertEquals(".paystoreAffiliate.AddPaymentCard CC", started(a, R.id.btn_newcards, "CARD"));
    }

    @Test
    public void addCardToastsItsTypeStoresItAndRefusesAMalformedOne() {
        AlertDialog added = addCard("DC", "4111111111111111", "12");
        assertEquals("Card Type :- 4111111111111111", ShadowToast.getTextOfLatestToast());
        assertEquals("Debit card ending 1111 is added.", shadowOf(added).getMessage().toString());
        // Confirming starts PaymentCardList through the application, so the looper is idled first
        // and the start is read from the application's shadow.
        added.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaymentCardList.class.getName(), next.getComponent().getClassName());

        // Month 13 is refused with that text as the dialog message and is not stored, so the debit
        // list holds only the card ending 1111.
        assertEquals("The expiry month 13 is not between 1 and 12.",
                shadowOf(addCard("DC", "5500000000000004", "13")).getMessage().toString());
        assertEquals(Arrays.asList("1|XXXXXXXXXXXX1111|Debit Card"), rows(open(PaymentCardListDebit.class, null)));

        // Offline, an add attempt toasts "Network Error" and the ProgressDialog remains the latest
        // dialog.
        ApiServer.unreachable(true);
        AddPaymentCard offline = open(AddPaymentCard.class, new Intent().putExtra("CARD", "DC"));
        offline.findViewById(R.id.btn_addcard).performClick();
        TestSupport.waitUntil(() -> "Network Error".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void cardListsShowEachTypeAndOpenTheirForm() {
        // Only a credit card is added, so the credit list has one row ending 0004 and the debit
        // list is empty. Each list's add button passes its own type in CARD.
        addCard("CC", "5500000000000004", "01");
        PaymentCardList credit = open(PaymentCardList.class, null);
        assertEquals(Arrays.asList("1|XXXXXXXXXXXX0004|Credit Card"), rows(credit));
        assertEquals(".paystoreAffiliate.AddPaymentCard CC", started(credit, R.id.btn_newcards, "CARD"));
        PaymentCardListDebit debit = open(PaymentCardListDebit.class, null);
        assertEquals(Arrays.asList(), rows(debit));
        assertEquals(".paystoreAffiliate.AddPaymentCard DC", started(debit, R.id.btn_newcards, "CARD"));
    }
}
