/*
 * Fetches the packages for the category id passed in the "ID" intent extra and shows them in a
 * vertical list through CardAdapterBookingMenu. onCreate builds the RecyclerView and an empty
 * list, reads the extra, then calls getData. getData opens a non-cancelable progress dialog and
 * queues a JSON array request on a RequestQueue kept in a field. The success path maps each object
 * into a BookingListPojo in parseData, attaches the adapter and closes the dialog; the error path
 * only closes it. onDestroy stops the queue that getData created.
 */
package com.torrerix.justpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingActivityMenu extends AppCompatActivity {


    private RecyclerView recyclerView;


    private RecyclerView.Adapter adapter;

    /**
     * Rows appended by parseData and shared with the adapter as the same instance.
     */
    private List<BookingListPojo> listSuperHeroes;
    ProgressDialog  loading;
    public static final  String  MY_URL = "http://service-b.example/api/customer.aspx?msg=GetPackagesDetails";
    /**
     * Response keys read by parseData; each row needs all fourteen to be fully filled.
     */
    public static final String TAG_IMAGE_URL = "Image";
    public static final String TAG_Id = "Packageid";
    public static final String TAG_DISCOUNT = "Discount";
    public static final String TAG_TITLE = "Packagename";
    public static final String TAG_PKG1 = "Feature1";
    public static final String TAG_PKG2 = "Feature2";
    public static final String TAG_PKG3 = "Feature3";
    public static final String TAG_MRP = "PackageAmount";
    public static final String TAG_FAMOUNT = "FinalAmount";
    public static final String TAG_Offer = "Offer";
    public static final String TAG_Benifit = "MembershipBenifit";
    public static final String TAG_Description = "Description";
    public static final String TAG_Brand = "Brand";
    public static final String TAG_Benefit = "Benefit";
    /**
     * Null when the intent has no "ID" extra, in which case the URL ends with the text null.
     */
    String getid;
    /**
     * Created in getData; onCreate always runs getData, so onDestroy finds it set.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_menu);
        recyclerView =(RecyclerView) findViewById(R.id.recycleractivity_booking);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listSuperHeroes = new ArrayList<>();


       if (getIntent() != null){
           Intent intent = getIntent();
           getid = intent.getStringExtra("ID");

       }
        getData();

    }
    private void getData(){

        loading = ProgressDialog.show(this,"Loading Data","Please Wait...",false,false);
        // the id follows the message name, separated by an encoded space
        JsonArrayRequest jArray = new JsonArrayRequest(MY_URL+"%20"+getid,new Response.Listener<JSONArray>(){

            @Override
            public void onResponse(JSONArray response) {
                Log.d("response",String.valueOf(response));
                // Delivered on the main thread, so the adapter can be attached inside parseData.
                parseData(response);

            }
        },new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the list empty and only removes the dialog.
                loading.dismiss();
            }
        });

        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jArray);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stops the queue's dispatcher threads
        requestQueue.stop();
    }

    private void parseData(JSONArray array){
        // Server order is kept; zero elements still produce an empty adapter and close the dialog.
        for(int i = 0; i<array.length(); i++) {
            BookingListPojo superHero = new BookingListPojo();
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);
                superHero.setPackageid(json.getString(TAG_Id));
                superHero.setImage(json.getString(TAG_IMAGE_URL));
                superHero.setPackagename(json.getString(TAG_TITLE));
                superHero.setFeature1(json.getString(TAG_PKG1));
                superHero.setFeature2(json.getString(TAG_PKG2));
                superHero.setFeature3(json.getString(TAG_PKG3));
                superHero.setPackageAmount(json.getString(TAG_MRP));
                superHero.setDiscount(json.getString(TAG_DISCOUNT));
                superHero.setFinalAmount(json.getString(TAG_FAMOUNT));
                superHero.setOffer(json.getString(TAG_Offer));
                superHero.setMembershipBenifit(json.getString(TAG_Benifit));
                superHero.setNote(json.getString(TAG_Description));
                superHero.setBrand(json.getString(TAG_Brand));
                superHero.setBenefit(json.getString(TAG_Benefit));

            } catch (JSONException e) {
                // The row is still added, with every field from the failing key onward left unset.
                e.printStackTrace();
            }
            listSuperHeroes.add(superHero);
        }

        // The menu adapter sends its add-to-cart and book requests through CardAdapterBooking's
        // static helpers.
        adapter = new CardAdapterBookingMenu(listSuperHeroes, this);
        recyclerView.setAdapter(adapter);
        loading.dismiss();
    }
}
