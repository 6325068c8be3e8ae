/*
 * Shows the signed-in user's credit cards in a one-column list and offers a button that opens the
 * add-card screen. onCreate reads the user name from shared preferences, then calls getData; the
 * read must come first because user_id goes into the request URL. getData sends a Volley GET, and
 * parseData turns the JSON array reply into PyamentCardPojo items and attaches a
 * CardAdapterPaymentCard. The progress dialog opened in getData is closed by the error listener or
 * at the end of parseData.
 */
package com.torrerix.justpay.paystoreAffiliate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.torrerix.justpay.R;
import com.torrerix.justpay.ServiceList.CardAdapterPaymentCard;
import com.torrerix.justpay.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCardList extends AppCompatActivity {

    public static final String MY_URL = "http://services.example/api/customer.aspx?msg=GetSubServices";
    public static final String TAG_IMAGE_URL = "serviceImage";
    /**
     * JSON keys read by parseData: CardNumber is stored as the item's name and Type as its card
     * type.
     */
    public static final String TAG_DESCRIPTION = "CardNumber";
    /**
     * Serves as both the JSON key for each card's id and the intent extra key read into getid.
     */
    public static final String TAG_Id = "ID";
    public static final String TAG_CARDTYPE = "Type";

    ProgressDialog loading;

    Button btn_newcards;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    private List<PyamentCardPojo> listSuperHeroes;

    String getid;
    SharedPreferences pref;
    String user_id;
    String user_mobile;
    String password;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentcard_list);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewPay);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        btn_newcards = (Button) findViewById(R.id.btn_newcards);

        // Initializing Recyclerview grid
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        listSuperHeroes = new ArrayList<>();

        Intent i = getIntent();
        if (i != null) {
            getid = i.getStringExtra(TAG_Id);
        }

        pref = getSharedPreferences("AllegianceGroup", Context.MODE_PRIVATE);

        // If a key is absent, the field stays null rather than taking the "" default, because
        // getString is reached only after contains succeeds.
        if (pref.contains("name")) {
            user_id = pref.getString("name", "");
        }
        if (pref.contains("mobile")) {
            user_mobile = pref.getString("mobile", "");
        }

        if (pref.contains("password")) {
            password = pref.getString("password", "");
        }


        btn_newcards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent m = new Intent(PaymentCardList.this, AddPaymentCard.class);
                // Tags the launch with "CC"; the debit list starts the same screen with "DC".
                m.putExtra("CARD", "CC");
                startActivity(m);
            }
        });


        getData();
    }

    /**
     * The msg parameter is a command and the user joined by an encoded space: for user_id "ab c"
     * the query ends msg=CardListCredit%20ab%20c, because Uri.encode turns the space into %20. The
     * request is asynchronous, so this returns before any card loads.
     */
    private void getData() {
        //Showing a progress dialog while our app fetches the data from url
        loading = ProgressDialog.show(this, "Loading Data", "Please Wait...", false, false);

        //Creating a json array request to get the json from our api
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("http://billing.example//API/BankUrl.aspx" + "?mobile=&msg=" + "CardListCredit%20" + Uri.encode(user_id),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("response", "cards: " + response.length());
                        //Calling the parsedata method to parse the json array
                        parseData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the dialog closes; no adapter is attached and the list
                        // stays empty.
                        loading.dismiss();
                    }
                });

        //Creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //Adding our request to the queue
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Every array element yields one list item, even when reading it fails. The getters run in
     * order and the first JSONException skips the rest, but the item is still added: an element
     * lacking "Type" keeps its id and name, while one lacking "ID" has nothing set.
     */
    private void parseData(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            PyamentCardPojo superHero = new PyamentCardPojo();
            JSONObject json = null;
            try {
                //Getting json
                json = array.getJSONObject(i);

                superHero.setId(json.getString(TAG_Id));
                //Adding name to the object
                superHero.setName(json.getString(TAG_DESCRIPTION));
                superHero.setCardtype(json.getString(TAG_CARDTYPE));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            //Adding the superhero object to the list
            listSuperHeroes.add(superHero);
        }

        //Finally initializing our adapter
        adapter = new CardAdapterPaymentCard(listSuperHeroes, this);

        //Adding adapter to recyclerview
        recyclerView.setAdapter(adapter);
        loading.dismiss();
    }


}
