/*
 * Shows the same category list as CardAdapterCategoryList1, but a tapped row opens
 * BeautyAndSpaMenu with its id.
 */
package com.torrerix.justpay.ServiceList;

import android.content.Context;

import com.torrerix.justpay.BeautyAndSpaMenu;

import java.util.List;

public class CardAdapterCategoryList1Menu extends CardAdapterCategoryList1 {

    public CardAdapterCategoryList1Menu(List<CategoryList1> superHeroes, Context context) {
        super(superHeroes, context, BeautyAndSpaMenu.class);
    }
}
