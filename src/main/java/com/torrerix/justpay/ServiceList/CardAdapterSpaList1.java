/*
 * Shows BeautySpaList1 services in the shared category row layout; a tapped service opens
 * BookingActivity with its id as "ID".
 */
package com.torrerix.justpay.ServiceList;

import android.content.Context;

import com.torrerix.justpay.BookingActivity;

import java.util.List;

public class CardAdapterSpaList1 extends CardAdapterCategoryList1 {

    public CardAdapterSpaList1(List<BeautySpaList1> superHeroes, Context context) {
        super(superHeroes, context, BookingActivity.class);
    }
}
