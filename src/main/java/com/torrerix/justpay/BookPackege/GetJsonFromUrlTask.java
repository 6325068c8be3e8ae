/*
 * Fetches a url's body as text on a background thread through XMLParser, then hands it on the main
 * thread to the GetHotels activity's parseJsonResponse. A failed fetch is logged and passed on as
 * an empty string.
 */
package com.torrerix.justpay.BookPackege;

import android.app.Activity;
import android.os.AsyncTask;

import com.torrerix.justpay.XMLParser;

public class GetJsonFromUrlTask extends AsyncTask<Void, Void, String> {
	private Activity activity;
	private String url;

	public GetJsonFromUrlTask(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return new XMLParser().getXmlFromUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The activity given to the constructor must be a GetHotels, or the cast throws
	 * ClassCastException here on the main thread.
	 */
	@Override
	protected void onPostExecute(String result) {
		((GetHotels) activity).parseJsonResponse(result);
	}
}
