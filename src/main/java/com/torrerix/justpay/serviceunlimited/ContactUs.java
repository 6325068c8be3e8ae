/*
 * Shows the static contact screen: onCreate only inflates its layout and keeps no state or
 * listeners.
 */
package com.torrerix.justpay.serviceunlimited;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torrerix.justpay.R;

public class ContactUs extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
	}
}
