/*
 * Home screen that wires each entry view in activity_main to the screen it opens. The two arrays
 * are parallel: entries[i] opens screens[i], and both hold thirteen items in the same order.
 * Adding a screen means adding its view id and its class at the same index in both arrays.
 */
package com.torrerix.justpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.torrerix.justpay.BookPackege.GetHotels;
import com.torrerix.justpay.Menu.MyMenu;
import com.torrerix.justpay.barcode.ScanQr;
import com.torrerix.justpay.ServiceList.AddBank;
import com.torrerix.justpay.paystoreAffiliate.AffilatePayment;
import com.torrerix.justpay.paystoreAffiliate.AffiliateActivity;
import com.torrerix.justpay.paystoreAffiliate.PaymentCardList;
import com.torrerix.justpay.paystoreAffiliate.PaymentCardListDebit;
import com.torrerix.justpay.paystoreAffiliate.ToPayMobile;
import com.torrerix.justpay.paystoreAffiliate.TopupWallet;
import com.torrerix.justpay.paystoreAffiliate.WinScratchView;

public class MainActivity extends AppCompatActivity {
	// Each home entry and the screen it opens
	int[] entries = {R.id.liner_mymenu, R.id.liner_affiliate, R.id.liner_affiliate_payment, R.id.liner_topup_wallet,
			R.id.liner_topay_mobile, R.id.liner_add_bank, R.id.liner_credit_cards, R.id.liner_debit_cards,
			R.id.liner_beauty, R.id.liner_beauty_menu, R.id.liner_hotels, R.id.liner_scratch, R.id.liner_scan_pay};
	/**
	 * This array must match entries in length and order. The loop runs to entries.length and
	 * indexes this array, so a shorter array throws ArrayIndexOutOfBoundsException and a shifted
	 * one opens the wrong screen.
	 */
	Class<?>[] screens = {MyMenu.class, AffiliateActivity.class, AffilatePayment.class, TopupWallet.class,
			ToPayMobile.class, AddBank.class, PaymentCardList.class, PaymentCardListDebit.class,
			BeautyGetCategory.class, BeautyGetCategoryMenu.class, GetHotels.class, WinScratchView.class, ScanQr.class};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int i = 0; i < entries.length; i++) {
			// The class is copied into a final local so each listener keeps its own screen; the
			// anonymous listener cannot capture the changing loop index.
			final Class<?> screen = screens[i];
			// The cast assumes each id is a LinearLayout in activity_main. An id missing from the
			// layout gives null, and setOnClickListener then throws a NullPointerException.
			LinearLayout entry = (LinearLayout) findViewById(entries[i]);
			entry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, screen);
					startActivity(intent);
				}
			});
		}
	}
}
