/*
 * Walks both catalogues after TestSupport.server() and a login: categories, then sub-categories or
 * services, then package cards, plus adding to the cart and booking. Each step goes through pick,
 * which opens a list screen and checks its row names in order. It then waits for the tapped row's
 * image, clicks the row and returns the started intent, which feeds the next step, as categories()
 * does. laidOut, text, imageShown, cards and tapFirstCard are public and used by
 * AppointmentStatusTest and GetHotelsTest, so changing their waits or sizes affects those tests
 * too.
 */
package com.torrerix.justpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerix.justpay.serviceunlimited.UserCommentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The beauty catalogue and the menu catalogue: categories, their sub-categories or services, their packages. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login("JP1001", "9000000001", "pw");
    }

    /** The list once the server's rows are bound, laid out so its rows can be read. */
    public static RecyclerView laidOut(RecyclerView rv) {
        // The adapter appears only once the rows are bound, so the test waits for it. Measuring
        // and laying out at 1080 by 4000 then creates the row views that getChildAt returns.
        TestSupport.waitUntil(() -> rv.getAdapter() != null);
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for Glide to show the row's image. */
    public static void imageShown(View row, int id) {
        TestSupport.waitUntil(() -> ((ImageView) row.findViewById(id)).getDrawable() != null);
    }

    /** Opens the screen, checks its rows (names, image), taps one and returns what that starts: next with the tapped ID. */
    private Intent pick(Class<? extends Activity> screen, Intent in, int row, Class<?> next, String id, String... names) {
        Activity a = Robolectric.buildActivity(screen, in).setup().get();
        RecyclerView rv = laidOut((RecyclerView) a.findViewById(R.id.recyclerView5));
        // The adapter count must equal the number of names given, so an extra or missing row fails
        // before any name is compared; names[i] is matched to child i.
        assertEquals(names.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) assertEquals(names[i], text(rv.getChildAt(i), R.id.textViewName));
        imageShown(rv.getChildAt(row), R.id.imageViewHero);
        rv.getChildAt(row).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        // The started intent must carry the tapped row's id as "ID", e.g. row 1 of the beauty
        // categories gives "2".
        assertEquals(id, started.getStringExtra("ID"));
        return started;
    }

    /** The package cards of the booking screen, laid out. */
    public static RecyclerView cards(Activity a) {
        return laidOut((RecyclerView) a.findViewById(R.id.recycleractivity_booking));
    }

    /** The first package card of the booking screen, field by field. */
    private void assertPackage(Class<? extends Activity> screen, Intent in, int count, String... fields) {
        RecyclerView rv = cards(Robolectric.buildActivity(screen, in).setup().get());
        assertEquals(count, rv.getAdapter().getItemCount());
        int[] ids = {R.id.Packageid, R.id.Packagename, R.id.Feature1, R.id.Feature2, R.id.Feature3, R.id.PackageAmount, R.id.Discount,
                R.id.FinalAmount, R.id.Offer, R.id.MembershipBenifit, R.id.tv_brand, R.id.tv_benefit, R.id.tv_note};
        // fields may be shorter than ids. The menu package passes nine values, so only Packageid
        // through Offer are checked and the last four views are left alone.
        for (int i = 0; i < fields.length; i++) assertEquals(fields[i], text(rv.getChildAt(0), ids[i]));
        imageShown(rv.getChildAt(0), R.id.Image);
    }

    /** Taps the button of the first package card and returns the toast that follows. */
    public static String tapFirstCard(Activity a, int button) {
        cards(a).getChildAt(0).findViewById(button).performClick();
        // The toast follows the server's reply, so it is polled. A caller that taps twice must
        // reset ShadowToast in between, or this returns the old text at once.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Books the first package card of the screen; opens the status screen it starts, with the new enquiry's id. */
    private AppointmentStatus book(Class<? extends Activity> screen, Intent in, String enquiry) {
        Activity a = Robolectric.buildActivity(screen, in).setup().get();
        cards(a).getChildAt(0).findViewById(R.id.liner_book).performClick();
        // The status screen is started later than the click, so peek polls without consuming the
        // intent that getNextStartedActivity then takes.
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppointmentStatus.class.getName(), next.getComponent().getClassName());
        assertEquals(enquiry, next.getStringExtra("ID"));
        return Robolectric.buildActivity(AppointmentStatus.class, next).setup().get();
    }

    private Intent categories() {
        // Tapping row 0, Hair, yields the intent with ID 1 that opens its sub-categories.
        return pick(BeautyGetCategory.class, null, 0, BeautyAndSpa.class, "1", "Hair", "Spa");
    }

    @Test
    public void mainCategoriesOpenTheirSubCategories() {
        pick(BeautyGetCategory.class, null, 1, BeautyAndSpa.class, "2", "Hair", "Spa");
    }

    @Test
    public void subCategoriesOfTheCategoryOpenTheirPackages() {
        // Row 1 of Hair's sub-categories, Hair Colour, opens BookingActivity with ID 12.
        pick(BeautyAndSpa.class, categories(), 1, BookingActivity.class, "12", "Haircut", "Hair Colour");
    }

    @Test
    public void packagesOfTheSubCategoryShowAsCards() {
        Intent haircut = pick(BeautyAndSpa.class, categories(), 0, BookingActivity.class, "11", "Haircut", "Hair Colour");
        assertPackage(BookingActivity.class, haircut, 2, "101", "Basic Haircut", ".  Hair wash", ". Haircut", ".  Blow dry", "Rs. 500",
                "10% off", "Rs. 450", "Offer : Weekday offer", "Membership Benefit  Free hair spa on the 5th visit", "Loreal",
                "Fresh look", "A classic cut at home");
    }

    @Test
    public void menuCatalogueLeadsFromCategoryThroughServiceToPackages() {
        Intent cleaning = pick(BeautyGetCategoryMenu.class, null, 0, BeautyAndSpaMenu.class, "5", "Home Cleaning", "Appliance Repair");
        Intent kitchen = pick(BeautyAndSpaMenu.class, cleaning, 0, BookingActivityMenu.class, "51", "Kitchen Cleaning", "Bathroom Cleaning");
        assertPackage(BookingActivityMenu.class, kitchen, 1, "201", "Kitchen Deep Clean", ".  Chimney cleaning", ". Cabinet wipe",
                ".  Floor scrub", "Rs. 1500", "20% off", "Rs. 1200", "Offer : Festival offer");
    }

    @Test
    public void packageCardAddsThePackageToTheCart() {
        Activity a = Robolectric.buildActivity(BookingActivityMenu.class, new Intent().putExtra("ID", "51")).setup().get();
        // After a login as JP9999 the same card gets the server's error instead of a count, so
        // each add goes out for whichever user is logged in at tap time.
        assertEquals("Kitchen Deep Clean added to your cart; it now holds 1 item.", tapFirstCard(a, R.id.btn_add_tocart));
        TestSupport.login("JP9999", "9000000009", "pw");
        ShadowToast.reset();
        assertEquals("Unknown user JP9999.", tapFirstCard(a, R.id.btn_add_tocart));
    }

    @Test
    public void bookNowOpensTheNewEnquiryOfEachCatalogue() {
        Intent haircut = pick(BeautyAndSpa.class, categories(), 0, BookingActivity.class, "11", "Haircut", "Hair Colour");
        // A new booking lights only the received light, and the two catalogues create consecutive
        // enquiries, E103 then E104.
        assertEquals("GRRRRR", AppointmentStatusTest.lights(book(BookingActivity.class, haircut, "E103")));
        AppointmentStatus status = book(BookingActivityMenu.class, new Intent().putExtra("ID", "51"), "E104");
        assertEquals("GRRRRR", AppointmentStatusTest.lights(status));
        // A new enquiry has no partners yet, so the partner list binds with zero rows.
        assertEquals(0, laidOut((RecyclerView) status.findViewById(R.id.recyclerView7)).getAdapter().getItemCount());
        // status 1 hides the comment button; the comment screen gets the enquiry id as that button hands it on
        assertEquals("Your comment on appointment E104 is saved.", UserCommentTest.comment("E104", "Please come at 10"));
    }
}
