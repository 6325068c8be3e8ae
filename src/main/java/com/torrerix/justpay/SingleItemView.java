/*
 * Shows one text, the "ListViewClickedValue" extra, which the adapter's details button sets to the
 * row's name. If the extra is missing, getStringExtra gives null and the view shows empty text.
 */
package com.torrerix.justpay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class SingleItemView extends AppCompatActivity {
	// Declare Variables
	TextView productname;
	int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_item_view);

		productname = (TextView) findViewById(R.id.productname);

		// Show the value of the clicked list item
		String value = getIntent().getStringExtra("ListViewClickedValue");
		productname.setText(value);

		
	}
}
