/*
 * Shows BeautySpaList1 services in the shared category row layout; a tapped service opens
 * BookingActivityMenu with its id as "ID".
 */
package com.torrerix.justpay.ServiceList;

import android.content.Context;

import com.torrerix.justpay.BookingActivityMenu;

import java.util.List;

public class CardAdapterSpaList1Menu extends CardAdapterCategoryList1 {

    public CardAdapterSpaList1Menu(List<BeautySpaList1> superHeroes, Context context) {
        super(superHeroes, context, BookingActivityMenu.class);
    }
}
