/*
 * Tests commenting on an appointment. From AppointmentStatus opened for enquiry E101, the comment
 * button must start UserComment with the enquiry id in the ID extra. Submitting an empty comment
 * sets a field error and shows no toast. Submitting text is answered asynchronously with a toast
 * naming the appointment. The static comment helper opens the comment screen directly for a given
 * id and returns the text of the toast that the submit produces.
 */
package com.torrerix.justpay.serviceunlimited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.torrerix.justpay.AppointmentStatus;
import com.torrerix.justpay.AppointmentStatusTest;
import com.torrerix.justpay.R;
import com.torrerix.justpay.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Commenting on an appointment, reached from its status screen. */
@RunWith(RobolectricTestRunner.class)
public class UserCommentTest {

    /** Sends the text from the enquiry's comment screen; returns the reply it toasts. */
    public static String comment(String id, String text) {
        UserComment a = Robolectric.buildActivity(UserComment.class, new Intent().putExtra("ID", id)).setup().get();
        ((EditText) a.findViewById(R.id.et_comment)).setText(text);
        // The count taken before the click makes the wait end only on a toast shown after it, not
        // on an earlier one.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.btn_submit).performClick();
        // The reply arrives after the click returns, so the helper polls instead of reading the
        // toast at once.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyCommentIsFlaggedAndACommentIsSent() {
        TestSupport.server();
        AppointmentStatus status = AppointmentStatusTest.open("E101");
        status.findViewById(R.id.btn_comment).performClick();
        Intent next = shadowOf(status).getNextStartedActivity();
        assertEquals(UserComment.class.getName(), next.getComponent().getClassName());
        assertEquals("E101", next.getStringExtra("ID"));
        UserComment a = Robolectric.buildActivity(UserComment.class, next).setup().get();
        EditText comment = (EditText) a.findViewById(R.id.et_comment);
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Comment", comment.getError().toString());
        // Robolectric clears toasts between tests, and none has been shown in this one, so null
        // proves the empty comment produced no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        comment.setText("Polite & on time");
        a.findViewById(R.id.btn_submit).performClick();
        // Waiting for any toast is enough here, because the null check above shows that none
        // existed before this submit.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your comment on appointment E101 is saved.", ShadowToast.getTextOfLatestToast().toString());
    }
}
