/*
 * When the screen is created, it reads the user id from the "AllegianceGroup" preferences, shows a
 * progress dialog and sends a Volley request. The request's msg parameter is the subclass's
 * message, an encoded space and the user id. Each element of the JSON array reply becomes one map
 * keyed by KEYS, and the list of maps becomes the ListView's adapter through
 * SingleMenuItemActivity. A subclass only passes its message and title to the constructor.
 */
package com.torrerix.justpay.paystoreAffiliate;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.torrerix.justpay.R;
import com.torrerix.justpay.SingleMenuItemActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The affiliate list screens: the signed-in user's records of one kind (the backend message),
// shown through SingleMenuItemActivity.
public abstract class AffiliateList extends AppCompatActivity {

    /**
     * Each record is expected to carry all six keys; getString throws JSONException for a missing
     * key.
     */
    static final String[] KEYS = {"Id", "Date", "Status", "Amount", "Remark", "For"};
    String msg;
    int title;
    ListView listView;
    TextView tv_title;
    ProgressDialog loading;
    String user_id;
    SharedPreferences pref;

    /**
     * Android creates activities through a no-argument constructor, so each subclass needs one
     * that calls this, as DirectActivitys does.
     */
    protected AffiliateList(String msg, int title) {
        this.msg = msg;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiliate_list);
        tv_title = (TextView) findViewById(R.id.affiliate_title);
        listView = (ListView) findViewById(R.id.affiliate_list);
        // title is a string resource id, so setText(int) looks up the text.
        tv_title.setText(title);
        pref = getSharedPreferences("AllegianceGroup", MODE_PRIVATE);
        if (pref.contains("name")) {
            user_id = pref.getString("name", "");
        }
        getData();
    }

    private void getData() {
        // The dialog cannot be cancelled, so it stays until the response or the error handler
        // dismisses it.
        loading = ProgressDialog.show(this, "Loading Data", "Please Wait...", false, false);

        // With msg "DirectList" and user id "JP1001", the query ends in msg=DirectList%20JP1001. A
        // missing user id is appended as the word "null".
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("http://pay.example/API/Apiurl.aspx?Mobile=123&msg=" + msg + "%20" + user_id,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        parseData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On an error, only the dialog closes; no adapter is set, so the list
                        // stays empty.
                        loading.dismiss();
                    }
                });
        Volley.newRequestQueue(this).add(jsonArrayRequest);
    }

    private void parseData(JSONArray array) {
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < array.length(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            try {
                JSONObject json = array.getJSONObject(i);
                for (String key : KEYS) {
                    map.put(key, json.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A record that throws keeps the keys read before the failure and is still added, so
            // there is one row for each element of the array.
            data.add(map);
        }
        // The list of maps is handed to SingleMenuItemActivity as the list's adapter, and the
        // dialog closes only after that.
        listView.setAdapter(new SingleMenuItemActivity(this, data));
        loading.dismiss();
    }
}
