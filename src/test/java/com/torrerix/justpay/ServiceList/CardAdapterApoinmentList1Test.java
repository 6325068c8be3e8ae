/*
 * Binds one BeautySpaList1 item through CardAdapterApoinmentList1 in a RecyclerView that is a
 * plain activity's whole content, then checks the first row. CatalogueTest supplies the laid-out
 * view and the text and image checks.
 */
package com.torrerix.justpay.ServiceList;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrerix.justpay.CatalogueTest;
import com.torrerix.justpay.R;
import com.torrerix.justpay.TestSupport;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The appointment list adapter, which no screen uses yet, bound in a list of a bare activity. */
@RunWith(RobolectricTestRunner.class)
public class CardAdapterApoinmentList1Test {

    @Test
    public void bindsIdAmountAndImage() {
        TestSupport.server();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BeautySpaList1 item = new BeautySpaList1();
        item.setId("E100");
        // The name field carries an amount, which the row shows with a prefix: "450" becomes "Rs.
        // 450".
        item.setName("450");
        item.setImageUrl("http://appservice.example/images/haircut.png");
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        a.setContentView(rv);
        rv.setAdapter(new CardAdapterApoinmentList1(Collections.singletonList(item), a));
        // Child 0 is the row for the only item.
        View row = CatalogueTest.laidOut(rv).getChildAt(0);
        assertEquals("E100", CatalogueTest.text(row, R.id.textViewId));
        assertEquals("Rs. 450", CatalogueTest.text(row, R.id.textViewName));
        CatalogueTest.imageShown(row, R.id.imageViewHero);
    }
}
