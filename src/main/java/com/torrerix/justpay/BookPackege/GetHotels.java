/*
 * Screen that builds a request URL from the stored "mobile" and "name" preferences, shows an
 * initially empty list through CustomListViewAdapter, and then starts GetJsonFromUrlTask with that
 * URL. When parseJsonResponse is given the reply text, it turns each element of the "ChikenBook"
 * array into a Book, appends it to the books list the adapter wraps, and refreshes the list.
 */
package com.torrerix.justpay.BookPackege;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.torrerix.justpay.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHotels extends Activity {
    // JSON Node names
    private static final String TAG_PIN = "CityList";

    private static final String TAG = GetHotels.class.getSimpleName();
    // contacts JSONArray
    JSONArray contacts = null;
    static final String KEY_PINNUMBER = "City";
    private ListView listview;
    private ArrayList<Book> books;
    private ArrayAdapter<Book> adapter;
    private ProgressDialog pDialog;
    Spinner pin,sp,selectpackage,process;
    List<String> select_pin;
    SharedPreferences pref;
    String urlpin,franch,tmbbno,tuid1,jsonStr2,pinnumber,url,getcity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_book);
        // Missing keys leave tuid1 and tmbbno null, and they are then concatenated into the URL as
        // "null".
        pref = getSharedPreferences("AllegianceGroup", MODE_PRIVATE);
        if (pref.contains("name")) {
            tuid1 = pref.getString("name", "");
        }
        if (pref.contains("mobile")) {
            tmbbno = pref.getString("mobile", "");
        }
        select_pin=new ArrayList<String>();
		listview = (ListView) findViewById(R.id.hotel_book_list);
        franch = "ChickenOrder";
        // For mobile 9000000000 and name user1, the query becomes
        // "Mobile=9000000000&msg=ChickenOrder%20user1".
        url = "http://payments.example//api/Apiurl.aspx?Mobile=" +tmbbno + "&msg=" + franch + "%20" +tuid1;
        // Order matters: setListViewAdapter creates books and adapter, which parseJsonResponse
        // uses, so they must exist before the fetch starts.
        setListViewAdapter();
        getDataFromInternet();

    }
    private void getDataFromInternet() {
        GetJsonFromUrlTask task = new GetJsonFromUrlTask(this, url);
        task.execute();
    }

    private void setListViewAdapter() {
        books = new ArrayList<Book>();
        // The adapter wraps this same books list, so adding to books and calling
        // notifyDataSetChanged is how new rows appear.
        adapter = new CustomListViewAdapter(this, R.layout.hotel_book_row, books);
        listview.setAdapter(adapter);
    }

    public void parseJsonResponse(String response) {
        Log.i(TAG, response);

        try {
            JSONObject responseObject = new JSONObject(response);
            // The value is read as a string and parsed again as an array, which accepts either an
            // inline array or an array sent as JSON text.
            JSONArray hotelArray = new JSONArray(
                    responseObject.getString("ChikenBook"));
            for (int i = 0; i < hotelArray.length(); i++) {
                // getString throws JSONException for a missing key, which ends the loop; rows
                // added before that point stay in books.
                JSONObject jsonObject = hotelArray.getJSONObject(i);
                Book hotel = new Book();
                hotel.setHotel_name(jsonObject.getString("PMName"));
                hotel.setHotel_address(jsonObject.getString("Discount"));
                hotel.setGethotelimg(jsonObject.getString("ChikenImage"));
                hotel.setHotel_status(jsonObject.getString("ChikenSatus"));
                hotel.setHotel_price(jsonObject.getString("ChikenPrice"));
                hotel.setHotel_id(jsonObject.getString("ChikenId"));
                hotel.setPMID_status(jsonObject.getString("PMID"));
                hotel.setOffer_status(jsonObject.getString("OfferStatus"));
                hotel.setHoteleve(jsonObject.getString("PMCode"));
                books.add(hotel);
                Log.d("tom", "jerry" + books);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Done in finally so the list refreshes even when parsing stops partway, showing any
            // rows already appended. Rows from earlier calls are never cleared.
            adapter.notifyDataSetChanged();
        }
    }
}
