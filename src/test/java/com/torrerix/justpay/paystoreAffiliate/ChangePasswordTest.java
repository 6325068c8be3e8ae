/*
 * Checks the change-password screen. A wrong current password sets a field error and keeps the
 * screen open. The right one stores the new password, hashed with the user id, in the
 * AllegianceGroup preferences, then toasts and finishes.
 */
package com.torrerix.justpay.paystoreAffiliate;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.torrerix.justpay.R;
import com.torrerix.justpay.SessionManager;
import com.torrerix.justpay.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void wrongCurrentIsFlaggedThenNewPasswordStored() {
        TestSupport.server();
        TestSupport.login("JP1001", "9000000001", "pw");
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        // The screen's own preferences are read to see what the session holds after the change.
        SharedPreferences pref = screen.getSharedPreferences("AllegianceGroup", Context.MODE_PRIVATE);
        EditText current = (EditText) screen.findViewById(R.id.et_current_password);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText("pw2");
        current.setText("nope");
        screen.findViewById(R.id.btn_change_password).performClick();
        assertEquals("Current Password is Wrong", current.getError().toString());
        assertFalse(screen.isFinishing());
        current.setText("pw");
        screen.findViewById(R.id.btn_change_password).performClick();
        // The stored value must equal SessionManager.hashPassword("JP1001", "pw2"), and the user
        // name stays JP1001.
        assertEquals(SessionManager.hashPassword("JP1001", "pw2") + " JP1001", pref.getString("password", null) + " " + pref.getString("name", null));
        assertEquals("Password Changed", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
