/*
 * Fetches a JSON array of categories, maps each object to a CategoryList1 and shows them in a
 * vertical list through CardAdapterCategoryList1Menu. onCreate prepares the RecyclerView and an
 * empty list before calling getData, because the response handler appends to that list. getData
 * opens a non-cancelable progress dialog and queues the request. parseData fills and attaches the
 * adapter, and either callback dismisses the dialog. It reads different JSON keys from
 * BeautyGetCategory and drops elements that fail to parse.
 */
package com.torrerix.justpay;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.torrerix.justpay.ServiceList.CardAdapterCategoryList1Menu;
import com.torrerix.justpay.ServiceList.CategoryList1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeautyGetCategoryMenu extends AppCompatActivity {


    private RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;

    /**
     * Filled only by parseData, then handed to the adapter without being copied.
     */
    private List<CategoryList1> listSuperHeroes;
    public static final  String  MY_URL = "http://service-b.example/api/customer.aspx?msg=GetCategory";
    /**
     * Keys read from each response object; all three must be present for the element to become a
     * row.
     */
    public static final String TAG_IMAGE_URL = "CategoryImage";
    public static final String TAG_DESCRIPTION = "Categoryname";
    public static final String TAG_Id= "Categoryid";
    ProgressDialog  loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_menu);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView5);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        listSuperHeroes = new ArrayList<>();

        getData();
    }

    private void getData(){

        // Non-cancelable, so only the success or error callback can close it.
        loading = ProgressDialog.show(this,"Loading Data","Please Wait...",false,false);
        JsonArrayRequest jArray = new JsonArrayRequest(MY_URL,new Response.Listener<JSONArray>(){

            @Override
            public void onResponse(JSONArray response) {
                Log.d("response",String.valueOf(response));
                // Runs on the main thread, where Volley delivers responses, so views can be
                // updated inside parseData.
                parseData(response);

            }
        },new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the dialog; the list stays empty.
                loading.dismiss();
            }
        });

        Volley.newRequestQueue(this).add(jArray);
    }

    private void parseData(JSONArray array){
        // Elements are kept in server order; an empty array yields an empty list but still closes
        // the dialog.
        for(int i = 0; i<array.length(); i++) {
            CategoryList1 superHero = new CategoryList1();
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);
                superHero.setId(json.getString(TAG_Id));
                superHero.setName(json.getString(TAG_DESCRIPTION));
                superHero.setImageUrl(json.getString(TAG_IMAGE_URL));

            } catch (JSONException e) {
                e.printStackTrace();
                // Skips the add below, so a partly read element never becomes a row. For example,
                // three elements where the second lacks Categoryname give two rows.
                continue;
            }
            listSuperHeroes.add(superHero);
        }

        // Built once per response around the same list that was just filled.
        adapter = new CardAdapterCategoryList1Menu(listSuperHeroes, this);
        recyclerView.setAdapter(adapter);
        loading.dismiss();
    }
}
