/*
 * Logs a user into the session, opens EditUserProfile and checks the fields: the name field shows
 * the session name and is disabled, and the mobile field shows the stored number. After a new
 * mobile is saved, the toast confirms it and the session details hold the new mobile, the same
 * name and the hashed password.
 */
package com.torrerix.justpay.serviceunlimited;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.torrerix.justpay.R;
import com.torrerix.justpay.SessionManager;
import com.torrerix.justpay.TestSupport;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditUserProfileTest {

    @Test
    public void profileShowsSessionUserAndSavesEdits() {
        TestSupport.server();
        TestSupport.login("JP1001", "9000000001", "pw");
        EditUserProfile profile = Robolectric.buildActivity(EditUserProfile.class).setup().get();
        EditText mobile = (EditText) profile.findViewById(R.id.et_profile_mobile);
        EditText name = (EditText) profile.findViewById(R.id.et_profile_name);
        assertEquals("JP1001", name.getText().toString());
        assertFalse(name.isEnabled());
        assertEquals("9000000001", mobile.getText().toString());
        mobile.setText("9000000009");
        profile.findViewById(R.id.btn_save_profile).performClick();
        assertEquals("Profile Updated", ShadowToast.getTextOfLatestToast());
        // Copying into a TreeMap sorts the keys, so the map prints as mobile, name, password
        // whatever map type getUserDetails returns.
        assertEquals("{mobile=9000000009, name=JP1001, password=" + SessionManager.hashPassword("JP1001", "pw") + "}",
                new TreeMap<>(new SessionManager(profile).getUserDetails()).toString());
    }
}
