/*
 * Drives the add-bank-account screen against the ApiServer: an empty submit, an IFSC lookup that
 * fills the bank and branch, a full submit, and then the account list it leads to. Before each
 * test the server is reset and JP1001 is signed in. BankCardListsTest.rows reads the list screen's
 * rows.
 */
package com.torrerix.justpay.ServiceList;

import static com.torrerix.justpay.paystoreAffiliate.BankCardListsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.torrerix.justpay.R;
import com.torrerix.justpay.TestSupport;
import com.torrerix.justpay.paystoreAffiliate.UserBankAccountList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding a bank account. */
@RunWith(RobolectricTestRunner.class)
public class AddBankTest {

    /**
     * Runs before each test so server data and the session start fresh; the final assertion
     * depends on the seeded account being the first row.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login("JP1001", "9000000001", "pw");
    }

    @Test
    public void addBankLooksUpTheIfscFlagsEmptyFieldsAndStoresTheAccount() {
        AddBank a = Robolectric.buildActivity(AddBank.class, null).setup().get();
        EditText account = a.findViewById(R.id.et_enter_bank_account), name = a.findViewById(R.id.et_enter_bank_account_name),
                bank = a.findViewById(R.id.et_enter_bank_name), branch = a.findViewById(R.id.et_enter_branch_name),
                ifsc = a.findViewById(R.id.et_enter_ifsc);
        // With every field empty, one click sets an error on all five fields and toasts the
        // account-type message; the loop joins the five errors with ';' so one assertion checks
        // them in order.
        a.findViewById(R.id.btn_add_bank).performClick();
        String errors = "";
        for (EditText e : new EditText[] {account, name, bank, branch, ifsc}) errors += e.getError() + ";";
        assertEquals("Please Account Number;Please Account Name;Please Enter Bank Name;Please Enter Branch Name;Please Enter IFSC Code;", errors);
        assertEquals("Please Select Account Type", ShadowToast.getTextOfLatestToast());

        // The short code is refused at once, so the toast is checked right after setText. The
        // eleven-character code starts a background lookup, so the test waits for the branch text
        // before reading the bank name.
        ifsc.setText("SBI");
        assertEquals("Please Enter Valid IFSC ", ShadowToast.getTextOfLatestToast());
        ifsc.setText("SBIN0001234");
        TestSupport.waitUntil(() -> branch.getText().toString().equals("Main Road Branch"));
        assertEquals("State Bank of India", bank.getText().toString());

        ((Spinner) a.findViewById(R.id.bank_account_type)).setSelection(1);
        account.setText("987654321098");
        name.setText("Asha & Ravi Rao");
        // The toast count is taken before the click so the wait ends only on the toast from this
        // submit, not on an earlier one such as the IFSC message.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.btn_add_bank).performClick();
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Bank account 987654321098 of Asha & Ravi Rao at State Bank of India is added.", ShadowToast.getTextOfLatestToast());

        // The list screen is built from the intent the button started. The new account is row
        // index 1, numbered 2, after the seeded account.
        a.findViewById(R.id.btn_banklist).performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(UserBankAccountList.class.getName(), list.getComponent().getClassName());
        assertEquals("2|987654321098|Asha & Ravi Rao|Saving|Bank Name :- State Bank of India|Branch Name :- Main Road Branch|IFSC :- SBIN0001234",
                rows(Robolectric.buildActivity(UserBankAccountList.class, list).setup().get()).get(1));
    }
}
