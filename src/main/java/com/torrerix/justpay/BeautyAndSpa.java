/*
 * Lists items fetched from a fixed endpoint for the category passed in as the "ID" extra. onCreate
 * prepares a vertical RecyclerView and an empty list, then getData issues one Volley JSON-array
 * request. Its success callback runs parseData, which turns each element into a BeautySpaList1,
 * sets a CardAdapterSpaList1 over the list and closes the loading dialog. The request queue is
 * kept in a field so that onDestroy can stop it.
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
import com.torrerix.justpay.ServiceList.BeautySpaList1;
import com.torrerix.justpay.ServiceList.CardAdapterSpaList1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeautyAndSpa extends AppCompatActivity {

    ProgressDialog loading;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    String getid;
    /**
     * The ID is appended to the end of this URL after an encoded space, so an ID of "12" yields
     * "...msg=GetSubCategory%2012", and a missing extra yields "...%20null".
     */
    public static final String MY_URL = "http://appservice.example/API/beautyurl.aspx?key=YOUR_API_KEY&pin=YOUR_PIN&pinpass=YOUR_PIN_PASSWORD&msg=GetSubCategory";

    /**
     * Keys read from each array element for the card's id, name and image URL.
     */
    public static final String TAG_Id = "ID";
    public static final String TAG_DESCRIPTION = "Name";
    public static final String TAG_IMAGE_URL = "Image";
    private List<BeautySpaList1> listSuperHeroes;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_and_spa);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView5);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listSuperHeroes = new ArrayList<>();
        Intent i = getIntent();
        if (i != null)
        {
            getid = i.getStringExtra("ID");
        }
        getData();
    }

    private void getData() {
        // Non-cancelable, so it closes only through parseData on success or through the error
        // listener.
        loading = ProgressDialog.show(this, "Loading Data", "Please Wait...", false, false);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(MY_URL+"%20"+getid,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("response", String.valueOf(response));
                        parseData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                    }
                });

        //Creating a request queue
        requestQueue = Volley.newRequestQueue(this);

        //Adding our request to the queue
        requestQueue.add(jsonArrayRequest);
    }


    /**
     * requestQueue is always set by this point, because getData runs from onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stops the queue's dispatcher threads
        requestQueue.stop();
    }

    /**
     * If any key is missing, the JSONException is logged and the entry is still added with
     * whichever fields were set before the failure, so every array element produces one card. A
     * new adapter is created over the list on each call, and an empty array gives an adapter with
     * no cards.
     */
    private void parseData(JSONArray array){
        for(int i = 0; i<array.length(); i++) {
            //Creating the superhero object
            BeautySpaList1 beautySpaList = new BeautySpaList1();
            JSONObject json = null;
            try {
                //Getting json
                json = array.getJSONObject(i);

                //Adding data to the superhero object
                beautySpaList.setId(json.getString(TAG_Id));
                beautySpaList.setName(json.getString(TAG_DESCRIPTION));
                beautySpaList.setImageUrl(json.getString(TAG_IMAGE_URL));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //Adding the superhero object to the list
            listSuperHeroes.add(beautySpaList);
        }
        //Finally initializing our adapter
        adapter = new CardAdapterSpaList1(listSuperHeroes, this);
        //Adding adapter to recyclerview
        recyclerView.setAdapter(adapter);
        loading.dismiss();
    }

}
