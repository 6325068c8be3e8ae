/*
 * Shows the terms layout; it reads no input and keeps no state.
 */
package com.torrerix.justpay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class TermsConditions extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms_conditions);
	}
}
