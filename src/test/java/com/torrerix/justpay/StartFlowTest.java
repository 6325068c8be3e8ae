/*
 * Covers sign-in, the home screen's entries, and SessionManager's login, PIN and referral records.
 * login fills and submits the login form. next() removes the oldest activity the application
 * started and returns its simple class name, so each assertion consumes one start in order. The
 * app and session fields belong to each test instance, over the Robolectric application.
 */
package com.torrerix.justpay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    Application app = RuntimeEnvironment.getApplication();
    SessionManager session = new SessionManager(app);

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private String next() {
        // The regex strips everything up to the last dot, so "com.torrerix.justpay.MainActivity"
        // becomes "MainActivity". If nothing was started, getNextStartedActivity returns null and
        // this throws.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private LoginActivity login(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_id)).setText("JP1001");
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginStoresSessionOpensHomeAndIsThenSkipped() {
        assertTrue(login("9000000001").isFinishing());
        assertEquals("MainActivity", next());
        // A TreeMap sorts the details so the string compares in key order. The password is stored
        // as SessionManager.hashPassword of user id and password, and the next line checks that
        // the plain "pw" is in no preference value.
        assertEquals("{mobile=9000000001, name=JP1001, password=" + SessionManager.hashPassword("JP1001", "pw") + "}",
                new TreeMap<>(session.getUserDetails()).toString());
        assertFalse(app.getSharedPreferences("AllegianceGroup", Context.MODE_PRIVATE).getAll().containsValue("pw"));
        // With a session stored, a new login screen finishes at once and opens MainActivity again.
        assertTrue(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
        assertEquals("MainActivity", next());
    }

    @Test
    public void emptyLoginFieldIsFlagged() {
        LoginActivity login = login("");
        assertEquals("Please Enter Mobile", ((EditText) login.findViewById(R.id.et_mobile)).getError().toString());
        // The empty mobile stops the login: the screen stays open and no session is recorded.
        assertFalse(login.isFinishing() || session.isLoggedIn());
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // entries and screens are paired by index, so both must keep the same order and length;
        // each click must start the screen at the same position.
        int[] entries = {R.id.liner_mymenu, R.id.liner_affiliate, R.id.liner_affiliate_payment, R.id.liner_topup_wallet,
                R.id.liner_topay_mobile, R.id.liner_add_bank, R.id.liner_credit_cards, R.id.liner_debit_cards, R.id.liner_beauty,
                R.id.liner_beauty_menu, R.id.liner_hotels, R.id.liner_scratch, R.id.liner_scan_pay};
        String[] screens = ("MyMenu AffiliateActivity AffilatePayment TopupWallet ToPayMobile AddBank PaymentCardList"
                + " PaymentCardListDebit BeautyGetCategory BeautyGetCategoryMenu GetHotels WinScratchView ScanQr").split(" ");
        for (int i = 0; i < screens.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i], next());
        }
    }

    @Test
    public void sessionRecordsAndLogouts() {
        // No login session exists yet in this test, and checkLogin starts MainActivity. Once a
        // session is created, the second checkLogin starts nothing.
        session.checkLogin();
        assertEquals("MainActivity", next());
        session.createLoginSession("JP1002", "9000000002", "pw2");
        session.createPinSession("1234");
        session.createReferralSession("JP1001");
        session.checkLogin();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(session.isLoggedIn() && session.isPinLoggedIn() && session.isReferralLoggedIn());
        // The first start queued by the two logouts is LoginActivity, and both flags clear. The
        // user login stays until logoutUser, which starts LoginActivity again.
        session.logoutReferral();
        session.logoutPin();
        assertEquals("LoginActivity", next());
        assertFalse(session.isPinLoggedIn() || session.isReferralLoggedIn());
        session.logoutUser();
        assertEquals("LoginActivity", next());
        assertFalse(session.isLoggedIn());
    }
}
