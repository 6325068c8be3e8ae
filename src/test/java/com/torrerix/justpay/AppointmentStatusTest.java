/*
 * Drives AppointmentStatus after TestSupport.server() and a login. open starts the screen for an
 * enquiry id. lights waits for the status reply and reads the six status images as a G/R string.
 * toast waits for the latest toast. open and lights are public because CatalogueTest reuses them
 * after booking.
 */
package com.torrerix.justpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An enquiry's status lights, its partners, and completing it. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentStatusTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login("JP1001", "9000000001", "pw");
    }

    public static AppointmentStatus open(String id) {
        return Robolectric.buildActivity(AppointmentStatus.class, new Intent().putExtra("ID", id)).setup().get();
    }

    /** The lights received, confirmed, allocated, in progress, completed, cancelled once the status is in: G green, R red. */
    public static String lights(AppointmentStatus a) {
        // resultotp becomes non-null once the status reply is in, so the images are read only
        // after they have been set.
        TestSupport.waitUntil(() -> a.resultotp != null);
        String s = "";
        for (int id : new int[] {R.id.img_recieved, R.id.img_confirmed, R.id.img_allocated, R.id.img_inprogress, R.id.img_completed, R.id.img_cancel})
            s += shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.green ? "G" : "R";
        return s;
    }

    private String toast() {
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void lightsFollowTheEnquiryStatus() {
        AppointmentStatus allocated = open("E101");
        // The comment button shows for allocated E101 but not for received E102, and the complete
        // button is hidden while an enquiry is only allocated.
        assertEquals("GGGRRR", lights(allocated));
        assertEquals(View.VISIBLE, allocated.findViewById(R.id.btn_comment).getVisibility());
        assertEquals(View.GONE, allocated.findViewById(R.id.btn_completed).getVisibility());
        AppointmentStatus received = open("E102");
        assertEquals("RRRRRR", lights(received));
        assertEquals(View.GONE, received.findViewById(R.id.btn_comment).getVisibility());
    }

    @Test
    public void inProgressEnquiryListsPartnersAndIsCompleted() {
        AppointmentStatus a = open("E100");
        assertEquals("GGGGRR", lights(a));
        RecyclerView partners = CatalogueTest.laidOut((RecyclerView) a.findViewById(R.id.recyclerView7));
        assertEquals(2, partners.getAdapter().getItemCount());
        assertEquals("Suresh Patel", CatalogueTest.text(partners.getChildAt(0), R.id.textViewName));
        assertEquals("9800000001", CatalogueTest.text(partners.getChildAt(0), R.id.textViewId));
        CatalogueTest.imageShown(partners.getChildAt(0), R.id.imageViewHero);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_completed).getVisibility());
        a.findViewById(R.id.btn_completed).performClick();
        assertEquals("Appointment E100 is marked as completed.", toast());
        // Reopening E100 shows the completed light, so the first click changed the stored status.
        // ShadowToast.reset makes toast wait for the second click's already-completed reply
        // instead of returning the old toast.
        assertEquals("GGGGGR", lights(open("E100")));
        ShadowToast.reset();
        a.findViewById(R.id.btn_completed).performClick();
        assertEquals("Appointment E100 was already completed.", toast());
    }
}
