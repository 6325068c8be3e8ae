/*
 * Tests paying by mobile number, paying a contact passed in the intent, and moving affiliate
 * balance into the wallet. Before each test JP1001 is signed in and the ApiServer is reset. The
 * static helpers, also used by ScanQrTest, build a screen, read a TextView, wait for a fresh
 * screen to show a value, and click and return the resulting toast. From the assertions: JP1001
 * starts with 1000 in the wallet and 500 affiliate, and JP1002 with 200.
 */
package com.torrerix.justpay.paystoreAffiliate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torrerix.justpay.R;
import com.torrerix.justpay.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pay by mobile, pay a contact, affiliate wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletTransferTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login("JP1001", "9000000001", "pw");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What a fresh screen shows in view id once the server has answered. */
    public static String shown(Class<? extends Activity> screen, Intent intent, int id) {
        Activity a = open(screen, intent);
        // A fresh screen leaves the view empty until the server replies, so non-empty text means
        // the reply arrived.
        TestSupport.waitUntil(() -> !text(a, id).isEmpty());
        return text(a, id);
    }

    public static String sendAndToast(Activity a, int button) {
        // The count before the click makes the wait end only on a toast raised after it, whose
        // text is returned.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(button).performClick();
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void payByMobileMovesTheMoneyAndRefusesWithAMessage() {
        ToPayMobile a = open(ToPayMobile.class, null);
        TestSupport.waitUntil(() -> text(a, R.id.tv_available_wallet).equals("Total Wallet Balance : Rs. 1000"));
        EditText mobile = a.findViewById(R.id.tv_mobile), amount = a.findViewById(R.id.et_enter_amount);
        // One click with both fields empty flags both.
        a.findViewById(R.id.btn_sendAmount1).performClick();
        assertEquals("Please Enter Amount", amount.getError().toString());
        assertEquals("Please Enter Mobile", mobile.getError().toString());

        mobile.setText("9000000002");
        amount.setText("300");
        // 1000 - 300 = 700. On success both fields are cleared, checked by joining their texts
        // into "".
        assertEquals("Rs. 300 transferred to 9000000002. Your wallet balance is Rs. 700.", sendAndToast(a, R.id.btn_sendAmount1));
        assertEquals("", mobile.getText().toString() + amount.getText());

        // The number with a country prefix matches no user. Next, 5000 against the remaining 700
        // is refused, naming both amounts.
        mobile.setText("+919000000002");
        amount.setText("10");
        assertEquals("No user has the mobile number +919000000002.", sendAndToast(a, R.id.btn_sendAmount1));
        mobile.setText("9000000002");
        amount.setText("5000");
        assertEquals("Insufficient wallet balance: Rs. 700 is less than Rs. 5000.", sendAndToast(a, R.id.btn_sendAmount1));

        // Fresh screens show the stored balances: 700 for the payer, and 200 + 300 = 500 for
        // JP1002.
        assertEquals("Total Wallet Balance : Rs. 700", shown(ToPayMobile.class, null, R.id.tv_available_wallet));
        TestSupport.login("JP1002", "9000000002", "pw");
        assertEquals("Total Wallet Balance : Rs. 500", shown(ToPayMobile.class, null, R.id.tv_available_wallet));
    }

    @Test
    public void payAContactShowsItEvenRecreatedAndTransfersToItsMobile() {
        Intent contact = new Intent().putExtra("Name", "Asha").putExtra("Mobile", "9000000003");
        // recreate() destroys and rebuilds the activity, so the checks show the contact's name and
        // mobile from the intent survive it.
        ToPay a = Robolectric.buildActivity(ToPay.class, contact).setup().recreate().get();
        TestSupport.waitUntil(() -> !text(a, R.id.tv_available_wallet).isEmpty());
        assertEquals("Asha 9000000003 Total Wallet Balance : Rs. 1000",
                text(a, R.id.textViewName) + " " + text(a, R.id.tv_mobile) + " " + text(a, R.id.tv_available_wallet));

        EditText amount = a.findViewById(R.id.et_enter_amount);
        a.findViewById(R.id.btn_sendAmount1).performClick();
        assertEquals("Please Enter Amount", amount.getError().toString());
        // The amount "1 000" is refused, and the message shows it as "1-000".
        amount.setText("1 000");
        assertEquals("The amount 1-000 is not a positive number.", sendAndToast(a, R.id.btn_sendAmount1));
        amount.setText("250");
        // 1000 - 250 = 750, confirmed on a fresh screen built from the same intent.
        assertEquals("Rs. 250 transferred to 9000000003. Your wallet balance is Rs. 750.", sendAndToast(a, R.id.btn_sendAmount1));
        assertEquals("Total Wallet Balance : Rs. 750", shown(ToPay.class, contact, R.id.tv_available_wallet));
    }

    @Test
    public void affiliateAmountMovesIntoTheWalletAndARefusalIsToasted() {
        AddAffiliatePayment a = open(AddAffiliatePayment.class, null);
        TestSupport.waitUntil(() -> text(a, R.id.tv_available_wallet1).equals("Affiliate Balance :-  Rs. 500"));
        EditText amount = a.findViewById(R.id.et_enter_amount1);
        String quick = "";
        // Each quick button replaces the field's text rather than adding to it: after 100 and 200,
        // the field holds 200, not 300.
        for (int id : new int[] {R.id.btn_501, R.id.btn_1001, R.id.btn_5001}) {
            a.findViewById(id).performClick();
            quick += amount.getText() + " ";
        }
        assertEquals("100 200 500 ", quick);
        amount.setText("");
        a.findViewById(R.id.btn_sendAmount1).performClick();
        assertEquals("Please Enter Amount", amount.getError().toString());

        amount.setText("200");
        a.findViewById(R.id.btn_sendAmount1).performClick();
        // A successful move finishes this screen and starts a new AddAffiliatePayment. Built from
        // that intent, it shows 500 - 200 = 300.
        TestSupport.waitUntil(a::isFinishing);
        Intent reload = shadowOf(a).getNextStartedActivity();
        assertEquals(AddAffiliatePayment.class.getName(), reload.getComponent().getClassName());
        AddAffiliatePayment b = open(AddAffiliatePayment.class, reload);
        TestSupport.waitUntil(() -> text(b, R.id.tv_available_wallet1).equals("Affiliate Balance :-  Rs. 300"));

        ((EditText) b.findViewById(R.id.et_enter_amount1)).setText("400");
        // 400 is more than the 300 left, so it is refused with a toast and the screen stays open.
        assertEquals("Your affiliate balance is Rs. 300, less than Rs. 400.", sendAndToast(b, R.id.btn_sendAmount1));
        assertFalse(b.isFinishing());
        // The moved 200 reached the wallet: 1000 + 200 = 1200.
        assertEquals("Total Wallet Balance : Rs. 1200", shown(ToPayMobile.class, null, R.id.tv_available_wallet));
    }
}
