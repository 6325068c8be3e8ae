/*
 * Binds a list of Book items to a row layout and wires two buttons on each row. One button opens
 * SingleItemView with the row's name. The other finishes the hosting activity and sends a GET
 * request built from the stored "mobile" and "name" preferences plus the row's PMID value. Rows
 * are recycled through a ViewHolder kept in each view's tag. The request runs on a background
 * AsyncTask, whose response is converted from HTML to plain text and trimmed.
 */
package com.torrerix.justpay.BookPackege;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torrerix.justpay.R;
import com.torrerix.justpay.SingleItemView;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CustomListViewAdapter extends ArrayAdapter<Book> {
	private Activity activity;
	ProgressBar progressBar;
	String submitUser,submitCart;
	String hotel_name,hotel_address,hotel_reting,hotel_price,hotel_level,hotel_id,hotel_status;
	/**
	 * loginid and mobilenumber are reread from preferences on each getView call and shared by
	 * every row's listener, so a click uses the values held at the moment it happens.
	 */
	String mobilenumber,loginid,url,url2;
	ImageView gethotelimg2;
	SharedPreferences pref;
	public CustomListViewAdapter(Activity context, int resource, List<Book> objects) {
		super(context, resource, objects);
		this.activity = context;

	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// ViewHolder is cached in the tag. Otherwise the cached holder is reused, which avoids
		// repeated findViewById lookups.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.hotel_book_row, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every view is set on each call because a recycled view still shows the previous row's
		// values.
		final Book book = getItem(position);
		viewHolder.hotel_name.setText(book.getHotel_name());
		viewHolder.hotel_address.setText("Discount : "+book.getHotel_address()+"%");
		viewHolder.hotel_status.setText(book.getHotel_status());
		viewHolder.hotel_id.setText(book.getHotel_id());
		viewHolder.hotel_level.setText(book.getHoteleve());
		viewHolder.chicken_PMIMD.setText(book.getPMID_status());
		viewHolder.offer_status.setText(book.getOffer_status());
		viewHolder.get_hotel_price.setText("Price : "+book.getHotel_price());
		// The id and level views are filled but hidden, so the values sit in the row without being
		// displayed.
		viewHolder.hotel_id.setVisibility(View.INVISIBLE);
		viewHolder.hotel_level.setVisibility(View.INVISIBLE);
		// Picasso loads asynchronously and shows the same drawable while loading and on error. A
		// new request into a recycled ImageView replaces the earlier one for that view.
		Picasso.with(activity).load(book.getGethotelimg())
				.placeholder(R.drawable.bauty_logo)
				.error(R.drawable.bauty_logo).into(viewHolder.gethotelimg);



		// Each key is read only if present, so a key that was never stored leaves the field
		// unchanged. That is null before any read, and it is concatenated into the URL as the text
		// "null".
		pref = activity.getSharedPreferences("AllegianceGroup", Context.MODE_PRIVATE);
		if (pref.contains("name")) {
			loginid = pref.getString("name", "");
		}
		if (pref.contains("mobile")) {
			mobilenumber = pref.getString("mobile", "");
		}
		// The listener is replaced on every getView call, so it always refers to the item now
		// bound to this view.
		viewHolder.button_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SingleItemView.class);
				intent.putExtra("ListViewClickedValue", book.getHotel_name());
				activity.startActivity(intent);
			}
		});
		viewHolder.button_book.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is finished before the request is sent, and the task still starts
				// because finish only ends the screen, not this code.
				activity.finish();
				submitCart = "AddTocard";
				// For mobile 9000000000, name user1 and PMID 7, the query ends
				// "msg=AddTocard%20user1%207", where %20 is an encoded space separating the three
				// words.
				url = "http://payments.example//api/Apiurl.aspx?Mobile=" + mobilenumber + "&msg=" + submitCart + "%20" + loginid+ "%20" + book.getPMID_status();
				   new DownloadWebPageTask().execute(url);
				Log.d("alex", "blake" + url);

			}
		});



		Log.d("Tom","Jerry"+book.getGethotelimg());
		return convertView;

	}

	/**
	 * Static, so it keeps no reference to the adapter; it holds the child views looked up once per
	 * inflated row.
	 */
	private static class ViewHolder {
		private ImageView image,gethotelimg;
		private TextView name,authorName;
		TextView hotel_name,hotel_address,hotel_status,hote_mobile,hotel_id,hotel_level,get_hotel_price,chicken_PMIMD,offer_status;
		RatingBar hotel_reting;
		Button button_book,button_details;
		public ViewHolder(View view) {


			button_book = (Button) view.findViewById(R.id.button_booking);

			button_details = (Button) view.findViewById(R.id.button_details);

			hotel_name = (TextView) view.findViewById(R.id.get_hotel_name);

			hotel_id= (TextView) view.findViewById(R.id.get_hote_id);

			hotel_level= (TextView) view.findViewById(R.id.hotel_level);

			hotel_address= (TextView) view.findViewById(R.id.get_hotel_address);

			hotel_status= (TextView) view.findViewById(R.id.get_hotel_status);
			get_hotel_price= (TextView) view.findViewById(R.id.get_hotel_price);
			chicken_PMIMD= (TextView) view.findViewById(R.id.chicken_PMIMD);
			offer_status= (TextView) view.findViewById(R.id.offer_status);

			gethotelimg= (ImageView) view.findViewById(R.id.get_hotel);
		}
	}

	/**
	 * Fetches each given URL in turn on a background thread and joins all response lines with no
	 * separator. On any failure it prints the stack trace and keeps the text gathered so far, so
	 * the result can be empty.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpResponse execute = client.execute(httpGet);
					InputStream content = execute.getEntity().getContent();
					BufferedReader in = new BufferedReader(new InputStreamReader(content));
					String s = "";
					while ((s = in.readLine()) != null) {
						response += s;
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Shutting down in finally releases the client's connections whether or not
					// the request failed.
					client.getConnectionManager().shutdown();
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after the fetch. Any HTML markup in the response becomes plain
			// text, then surrounding whitespace is trimmed.
			result = Html.fromHtml(result).toString();

			result = result.trim();

		}
	}
	/**
	 * Performs the same fetch, join and clean-up steps as DownloadWebPageTask.
	 */
	private class DownloadWebPageTask2 extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpResponse execute = client.execute(httpGet);
					InputStream content = execute.getEntity().getContent();
					BufferedReader in = new BufferedReader(new InputStreamReader(content));
					String s = "";
					while ((s = in.readLine()) != null) {
						response += s;
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					client.getConnectionManager().shutdown();
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			result = Html.fromHtml(result).toString();

			result = result.trim();

		}
	}
}
