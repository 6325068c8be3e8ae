/*
 * Tests the GetHotels product list after TestSupport.server() and a login: a row's fields, booking
 * products into the cart, and opening a product in SingleItemView. row starts a fresh GetHotels on
 * every call, waits for its two rows and lays the list out at a fixed size. That way getChildAt
 * returns real row views. text reads one TextView of a row.
 */
package com.torrerix.justpay.BookPackege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerix.justpay.BookingActivity;
import com.torrerix.justpay.CatalogueTest;
import com.torrerix.justpay.R;
import com.torrerix.justpay.SingleItemView;
import com.torrerix.justpay.TestSupport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The products to order: the list, booking into the cart, and the item view. */
@RunWith(RobolectricTestRunner.class)
public class GetHotelsTest {
    /**
     * Assigned only in row, so it holds the activity from the latest row call.
     */
    GetHotels a;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login("JP1001", "9000000001", "pw");
    }

    private View row(int i) {
        a = Robolectric.buildActivity(GetHotels.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.hotel_book_list);
        TestSupport.waitUntil(() -> list.getCount() == 2);
        // A ListView creates its child views only after measure and layout; 1080 by 4000 pixels is
        // tall enough for both rows.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void productsAreListedAndBookedIntoTheCart() throws Exception {
        View row = row(0);
        assertEquals("Chicken Curry Cut", text(row, R.id.get_hotel_name));
        assertEquals("Discount : 10%", text(row, R.id.get_hotel_address));
        assertEquals("Price : 240", text(row, R.id.get_hotel_price));
        assertEquals("Available", text(row, R.id.get_hotel_status));
        assertEquals("Offer", text(row, R.id.offer_status));
        // Booking AsyncTasks go to this executor, so shutdown followed by awaitTermination waits
        // until both bookings have run.
        ExecutorService booking = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(booking);
        row.findViewById(R.id.button_booking).performClick();
        // Booking finishes the list straight away, before its task completes, so the second
        // booking needs the fresh list that row(1) opens.
        assertTrue(a.isFinishing());
        row(1).findViewById(R.id.button_booking).performClick();
        booking.shutdown();
        assertTrue(booking.awaitTermination(10, TimeUnit.SECONDS));
        // the product list shows no reply: a package card's Add to cart counts what the two bookings stored
        Activity cards = Robolectric.buildActivity(BookingActivity.class, new Intent().putExtra("ID", "11")).setup().get();
        // The card's add comes on top of the two bookings, which is why the cart holds 3 items.
        assertEquals("Basic Haircut added to your cart; it now holds 3 items.", CatalogueTest.tapFirstCard(cards, R.id.btn_add_tocart));
    }

    @Test
    public void detailsShowTheProductInTheItemView() {
        row(1).findViewById(R.id.button_details).performClick();
        // Details starts SingleItemView instead of booking, and building it from that intent shows
        // the second row's product.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SingleItemView.class.getName(), next.getComponent().getClassName());
        SingleItemView item = Robolectric.buildActivity(SingleItemView.class, next).setup().get();
        assertEquals("Boneless Chicken", ((TextView) item.findViewById(R.id.productname)).getText().toString());
    }
}
