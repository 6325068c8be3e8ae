/*
 * Lists the stored user's bank accounts in a one-column grid. onCreate reads the "ID" extra and
 * the user id from the "AllegianceGroup" preferences, sets the add button to open AddPaymentCard,
 * and calls getData. getData shows a blocking progress dialog and queues a Volley request for a
 * JSON array. parseData turns each element into a BankAccountListPojo, installs a
 * BankAccountListAdapter and closes the dialog. If the request fails, the error listener closes
 * the dialog and shows the error body or "Network Error" in a toast.
 */
package com.torrerix.justpay.paystoreAffiliate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.torrerix.justpay.R;
import com.torrerix.justpay.ServiceList.BankAccountListAdapter;
import com.torrerix.justpay.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBankAccountList extends AppCompatActivity {

    public static final String MY_URL = "http://app.example/api/customer.aspx?msg=GetSubServices";
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<BankAccountListPojo> listSuperHeroes;
    /**
     * These TAG_ constants hold the JSON keys that parseData reads from each account object.
     */
    public static final String TAG_BankName = "BankName";
    public static final String TAG_AccountName = "AccountName";
    public static final String TAG_AccountNumber = "AccountNumber";
    public static final String TAG_BranchName = "BranchName";
    public static final String TAG_CARDTYPE = "AccountType";
    public static final String TAG_DESCRIPTION = "CardNumber";
    public static final String TAG_IFSC = "IFSC";
    public static final String TAG_Id = "Id";
    ProgressDialog loading;
    Button btn_newcards;
    String getid;
    String user_id;
    String password;
    SharedPreferences pref;
    SessionManager session;
    String user_mobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userbankaccount_list);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewPay);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        btn_newcards = (Button) findViewById(R.id.btn_newcards);
        // A GridLayoutManager with a span count of 1 lays the items out as a single vertical
        // column.
        recyclerView.setLayoutManager(new GridLayoutManager(UserBankAccountList.this, 1));
        listSuperHeroes = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            getid = intent.getStringExtra("ID");
        }
        pref = getSharedPreferences("AllegianceGroup", MODE_PRIVATE);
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
                Intent buslist = new Intent(UserBankAccountList.this, AddPaymentCard.class);
                buslist.putExtra("CARD", "CC");
                startActivity(buslist);
            }
        });
        // getData runs last, so user_id is already loaded from preferences when the request URL is
        // built.
        getData();
    }
    private void getData() {
        loading = ProgressDialog.show(this, "Loading Data", "Please Wait...", false, false);

        // The user id follows an encoded space after BankList. With no request body given, this
        // constructor sends a GET and expects the reply to be a JSON array.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("http://pay.example//API/BankUrl.aspx?mobile=123&msg=BankList%20" + user_id,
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
                        // When the server answered with an error status, its body bytes are shown,
                        // decoded with the platform default charset. When there was no response at
                        // all, such as with no connection, the toast says "Network Error".
                        Toast.makeText(UserBankAccountList.this, error.networkResponse == null ? "Network Error" : new String(error.networkResponse.data), Toast.LENGTH_LONG).show();
                    }
                });
        // Each call to getData builds a new request queue on this activity's context.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }
    private void parseData(JSONArray array) {
        // An empty array skips the loop, so an empty adapter is still installed and the dialog is
        // still dismissed.
        for (int i = 0; i < array.length(); i++) {
            BankAccountListPojo superHero = new BankAccountListPojo();
            JSONObject json = null;
            // A missing key throws at its setter, and the entry keeps only the fields set before
            // that point but is still added. For example, without "BranchName" the id, name, type,
            // number and bank are set, while branch and IFSC are not.
            try {
                json = array.getJSONObject(i);
                superHero.setId(json.getString(TAG_Id));
                superHero.setName(json.getString(TAG_AccountName));
                superHero.setCardtype(json.getString(TAG_CARDTYPE));
                superHero.setAccount_numbar(json.getString(TAG_AccountNumber));
                superHero.setBank_name(json.getString(TAG_BankName));
                superHero.setBranch_name(json.getString(TAG_BranchName));
                superHero.setIfsc_code(json.getString(TAG_IFSC));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            listSuperHeroes.add(superHero);
        }
        // The adapter is built once, after the whole array is parsed, so the full list appears in
        // one step.
        adapter = new BankAccountListAdapter(listSuperHeroes, this);
        recyclerView.setAdapter(adapter);
        loading.dismiss();
    }

}
