/*
 * Holds the six row text views that SingleMenuItemActivity looks up once and keeps in each row's
 * tag.
 */
package com.torrerix.justpay;

import android.widget.TextView;

class ViewHolderVideo {
	
	TextView transid;
	TextView tdate;
	TextView tdebit;
	TextView tcredit;
	TextView tremark;
	TextView trans_for;
	
}
