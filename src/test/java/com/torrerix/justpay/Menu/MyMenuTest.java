/*
 * Tests the MyMenu screen after TestSupport.server() and a login. It checks that each entry starts
 * its screen, that share hands out a referral text, that back closes the menu, and that logout
 * works with and without a network. click taps one view and returns the intent it started, so
 * entries are checked one after another on the same menu.
 */
package com.torrerix.justpay.Menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.torrerix.justpay.LoginActivity;
import com.torrerix.justpay.R;
import com.torrerix.justpay.SessionManager;
import com.torrerix.justpay.TestSupport;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMenuTest {
    MyMenu menu;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login("JP1001", "9000000001", "pw");
        menu = Robolectric.buildActivity(MyMenu.class).setup().get();
    }

    private Intent click(int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreensShareAndBack() throws Exception {
        int[] ids = {R.id.liner_terms, R.id.liner_policy, R.id.liner_contactus, R.id.liner_editprofile,
                R.id.liner_myqrcode, R.id.liner_change_password};
        // screens[i] is the simple class name expected for ids[i]; the regex strips everything up
        // to the last dot of the started component.
        String[] screens = "TermsConditions SUPrivacyPolicy ContactUs EditUserProfile GetMyQr ChangePassword".split(" ");
        int[] texts = {R.string.terms_text, R.string.policy_text, R.string.contact_text};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = click(ids[i]);
            String name = intent.getComponent().getClassName();
            assertEquals(screens[i], name.replaceAll(".*\\.", ""));
            // Only the first three screens, terms, policy and contact, are built, and each must
            // show its string resource exactly once.
            if (i < texts.length) {
                ArrayList<View> found = new ArrayList<>();
                Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent)
                        .setup().get().getWindow().getDecorView()
                        .findViewsWithText(found, menu.getString(texts[i]), View.FIND_VIEWS_WITH_TEXT);
                assertEquals(1, found.size());
            }
        }
        // Share starts a chooser, so the real share intent is read from its EXTRA_INTENT. (?s)
        // lets .* cross line breaks in the message, which must end with the package id and
        // referrer parameter.
        Intent share = click(R.id.liner_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*Referral Code.*id=com.torrerix.justpay&referrer="));
        menu.findViewById(R.id.img_back).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void logoutWithNetworkClearsSessionAndOpensLogin() {
        menu.findViewById(R.id.liner_logout).performClick();
        // Logout first shows a dialog. The wait ends once the session is logged out and that
        // dialog is closed, and only then is the started login screen checked.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitUntil(() -> !new SessionManager(menu).isLoggedIn() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void logoutWithoutNetworkToasts() {
        // With no active network, logout shows a toast and leaves the session logged in.
        shadowOf(menu.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        menu.findViewById(R.id.liner_logout).performClick();
        assertEquals("Network Connection Not Available", ShadowToast.getTextOfLatestToast());
        assertTrue(new SessionManager(menu).isLoggedIn());
    }
}
