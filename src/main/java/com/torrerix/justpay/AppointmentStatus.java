/*
 * Shows the progress of one appointment, identified by the "ID" intent extra, and the partners
 * assigned to it. On creation it starts two requests at once. An AsyncTask GET to the status
 * endpoint returns plain text that decides which stage indicators turn green or red and which
 * buttons and rows show. A Volley request returns a JSON array that fills the RecyclerView with
 * partner cards. Each request has its own progress dialog (pDialog and loading), dismissed when
 * that request ends; the completed button sends a further GET whose reply is shown in a toast, and
 * the comment button opens UserComment with the same ID.
 */
package com.torrerix.justpay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.torrerix.justpay.ServiceList.CardAdapterPProfile;
import com.torrerix.justpay.ServiceList.PProfilePojo;
import com.torrerix.justpay.serviceunlimited.UserComment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentStatus extends AppCompatActivity {

    private RecyclerView recyclerView;
    Button button_cancle, button_submit, button_close,btn_completed,btn_comment;
    ProgressDialog loading;
    EditText tv;
    AlertDialog.Builder builder;
    Dialog dialog;
    /**
     * resultcomplited holds the toast text of the last completion request; resultcomment is
     * written only by DownloadWebPageTask4.
     */
    String resultcomplited,resultcomment;
    String mystring="PartnerDetails";
    String str_getcomment,str_getcomment2;
    ImageView img_allocated,img_completed,img_inprogress,img_cancel,img_confirmed,img_recieved;
    LinearLayout liner_cancel;
    /**
     * Shared by the status task and the completion task: each click on btn_completed replaces it
     * with a new dialog, and a finishing task dismisses whichever dialog the field refers to at
     * that moment.
     */
    private ProgressDialog pDialog;
    /**
     * resultotp holds the trimmed status reply that DownloadWebPageTask2 compares against "0" to
     * "6".
     */
    String resultotp, get_satus, get_satusURL, user_mobile, user_id, tuid1, password, get_comment;
    SharedPreferences pref;
    String getid;
    /**
     * Partner cards parsed from the assigned-partner reply; each new adapter is built over this
     * list.
     */
    private List<PProfilePojo> listSuperHeroes;
    private RecyclerView.Adapter adapter;
   /**
    * JSON keys read from each element of the assigned-partner array: the contact number goes into
    * the card's id, and the name and image URL go into their own fields.
    */
   public static final String TAG_Id = "contact_number";
    public static final String TAG_DESCRIPTION = "name";
    public static final String TAG_IMAGE_URL = "profile_image";
    String getMobile="";
    SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_status);
        img_recieved=(ImageView)findViewById(R.id.img_recieved);
        img_confirmed=(ImageView)findViewById(R.id.img_confirmed);
        img_allocated=(ImageView)findViewById(R.id.img_allocated);
        img_completed=(ImageView)findViewById(R.id.img_completed);
        img_inprogress=(ImageView)findViewById(R.id.img_inprogress);
        img_cancel=(ImageView)findViewById(R.id.img_cancel);
        btn_completed=(Button)findViewById(R.id.btn_completed);
        btn_comment=(Button)findViewById(R.id.btn_comment);
        liner_cancel=(LinearLayout)findViewById(R.id.liner_cancel);
        // Each cached login field stays null when its key is absent; tuid1 and user_id are both
        // read from the "name" key, so they always hold the same value.
        pref=getSharedPreferences("AllegianceGroup",MODE_PRIVATE);
        if (pref.contains("name")) {
            tuid1 = pref.getString("name", "");
        }
        if (pref.contains("name")) {
            user_id = pref.getString("name", "");
        }
        if (pref.contains("mobile")) {
            user_mobile = pref.getString("mobile", "");
        }
        if (pref.contains("password")) {
            password = pref.getString("password", "");
        }
        session=new SessionManager(AppointmentStatus.this);
        // getid is null if the extra is missing, and string concatenation then puts the word
        // "null" into every request URL below.
        Intent i = getIntent();
        if (i != null) {
            getid = i.getStringExtra("ID");
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView7);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listSuperHeroes = new ArrayList<>();
        // The task is started before pDialog exists. This works because onPostExecute runs on the
        // main thread only after onCreate has returned, by which time the dialog below is
        // assigned.
        new DownloadWebPageTask2().execute("http://appservice.example/api/statusCheck?enquiry_id="+getid);
        pDialog=new ProgressDialog(AppointmentStatus.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Sends the completion request for this enquiry and covers the screen with a
        // non-cancelable dialog until DownloadWebPageTask3 reports back.
        btn_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DownloadWebPageTask3().execute("http://appservice.example//api/appointmentComplete?enquiry_id=" + getid );
                pDialog=new ProgressDialog(AppointmentStatus.this);
                pDialog.setMessage("Please Wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            }
        });
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UserComment receives the same enquiry ID under the same "ID" key.
                Intent intent=new Intent(AppointmentStatus.this,UserComment.class);
                intent.putExtra("ID",getid);
                startActivity(intent);
            }
        });
        // Runs alongside the status task, so two progress dialogs can be on screen together.
        getData();
    }
    /**
     * Requests the partners assigned to this enquiry. Volley delivers both callbacks on the main
     * thread: on success parseData fills the list and dismisses loading, and on error only the
     * dialog is dismissed, leaving the RecyclerView without an adapter.
     */
    private void getData() {
        loading = ProgressDialog.show(this, "Loading Data", "Please Wait...", false, false);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("http://appservice.example//api/assignedPartner?enquiryId=" + getid,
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
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //Adding our request to the queue
        requestQueue.add(jsonArrayRequest);
    }
    /**
     * Converts each array element into a PProfilePojo and attaches a new adapter over the
     * accumulated list. An element missing any of the three keys throws JSONException and the
     * continue skips it, so a three-element reply whose second element lacks "profile_image"
     * yields two cards. An empty array still sets an adapter that shows no cards.
     */
    private void parseData(JSONArray array){
        for(int i = 0; i<array.length(); i++) {
            //Creating the superhero object
            PProfilePojo beautySpaList = new PProfilePojo();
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
                continue;
            }
            //Adding the superhero object to the list
            listSuperHeroes.add(beautySpaList);
        }
        //Finally initializing our adapter
        adapter = new CardAdapterPProfile(listSuperHeroes, this);
        //Adding adapter to recyclerview
        recyclerView.setAdapter(adapter);
        loading.dismiss();
    }

    /**
     * Fetches each URL in turn with a blocking GET and joins the body lines into one string,
     * dropping line breaks. A failed request is logged and leaves response as whatever was read so
     * far, so the result is never null and is the empty string when nothing arrived.
     */
    public class DownloadWebPageTask2 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            for (String url : urls) {
                DefaultHttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse execute = client.execute(httpGet);
                    InputStream content = execute.getEntity().getContent();

                    BufferedReader buffer = new BufferedReader(
                            new InputStreamReader(content));
                    String s = "";
                    while ((s = buffer.readLine()) != null) {
                        response += s;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success or failure alike, releasing the client's connections.
                    client.getConnectionManager().shutdown();
                }
            }
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            // Html.fromHtml strips markup and trim removes the whitespace around it, so a reply
            // such as "<p>3</p>" followed by a newline still matches "3".
            resultotp =  Html.fromHtml(result).toString().trim();
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Each branch changes only the views it names; every other view keeps its layout
            // state. A reply outside "0" to "6", including the empty string after a failed fetch,
            // changes nothing except the dialog.
            if(resultotp.equals("0"))
            {
                // "0" and "4" both set all six indicators red. They differ in that "4" shows
                // btn_comment and the liner_cancel row, while "0" hides both.
                img_recieved.setImageResource(R.drawable.red);
                img_confirmed.setImageResource(R.drawable.red);
                img_allocated.setImageResource(R.drawable.red);
                img_completed.setImageResource(R.drawable.red);
                img_cancel.setImageResource(R.drawable.red);
                img_inprogress.setImageResource(R.drawable.red);
                btn_comment.setVisibility(View.GONE);
                liner_cancel.setVisibility(View.INVISIBLE);
            }
            // From "1" upward each value turns one more stage green: "1" marks received, "2" adds
            // confirmed, "3" adds allocated, "5" adds in progress and "6" adds completed.
            // img_cancel is never set green.
            if(resultotp.equals("1"))
            {
                img_recieved.setImageResource(R.drawable.green);
                liner_cancel.setVisibility(View.INVISIBLE);
                btn_comment.setVisibility(View.GONE);
            }
            if(resultotp.equals("2"))
            {
                img_recieved.setImageResource(R.drawable.green);
                img_confirmed.setImageResource(R.drawable.green);
                liner_cancel.setVisibility(View.INVISIBLE);
                btn_comment.setVisibility(View.GONE);
            }
            if(resultotp.equals("3"))
            {
                img_recieved.setImageResource(R.drawable.green);
                img_confirmed.setImageResource(R.drawable.green);
                img_allocated.setImageResource(R.drawable.green);
                liner_cancel.setVisibility(View.INVISIBLE);
                // btn_comment becomes visible from "3" on, and also for "4".
                btn_comment.setVisibility(View.VISIBLE);
            }
            if(resultotp.equals("4"))
            {
                img_recieved.setImageResource(R.drawable.red);
                img_confirmed.setImageResource(R.drawable.red);
                img_allocated.setImageResource(R.drawable.red);
                img_completed.setImageResource(R.drawable.red);
                img_cancel.setImageResource(R.drawable.red);
                img_inprogress.setImageResource(R.drawable.red);
                btn_comment.setVisibility(View.VISIBLE);
                liner_cancel.setVisibility(View.VISIBLE);
            }
            if(resultotp.equals("5"))
            {
                img_recieved.setImageResource(R.drawable.green);
                img_confirmed.setImageResource(R.drawable.green);
                img_allocated.setImageResource(R.drawable.green);
                img_inprogress.setImageResource(R.drawable.green);
                // Only status "5" makes btn_completed visible; "6" makes it focusable but leaves
                // its visibility unchanged.
                btn_completed.setVisibility(View.VISIBLE);
                btn_comment.setVisibility(View.VISIBLE);
                liner_cancel.setVisibility(View.INVISIBLE);
            }
            if(resultotp.equals("6"))
            {
                img_recieved.setImageResource(R.drawable.green);
                img_confirmed.setImageResource(R.drawable.green);
                img_allocated.setImageResource(R.drawable.green);
                img_inprogress.setImageResource(R.drawable.green);
                img_completed.setImageResource(R.drawable.green);
                btn_completed.setFocusable(true);
                btn_comment.setVisibility(View.VISIBLE);
                liner_cancel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same fetch as DownloadWebPageTask2, except that a failure returns null. The finally block
     * still shuts the client down first, and onPostExecute turns the null into the text "Network
     * Error".
     */
    public class DownloadWebPageTask3 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            for (String url : urls) {
                DefaultHttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse execute = client.execute(httpGet);
                    InputStream content = execute.getEntity().getContent();

                    BufferedReader buffer = new BufferedReader(
                            new InputStreamReader(content));
                    String s = "";
                    while ((s = buffer.readLine()) != null) {
                        response += s;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            // The reply, stripped of markup and trimmed, is shown as a toast. The status views are
            // not refreshed here.
            resultcomplited = result == null ? "Network Error" : Html.fromHtml(result).toString().trim();
            pDialog.dismiss();
            Toast.makeText(AppointmentStatus.this, "" + resultcomplited, Toast.LENGTH_LONG).show();
        }
    }

    public class DownloadWebPageTask4 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            for (String url : urls) {
                DefaultHttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse execute = client.execute(httpGet);
                    InputStream content = execute.getEntity().getContent();

                    BufferedReader buffer = new BufferedReader(
                            new InputStreamReader(content));
                    String s = "";
                    while ((s = buffer.readLine()) != null) {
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
            resultcomment =  Html.fromHtml(result).toString().trim();
            pDialog.dismiss();
            builder.setCancelable(true);
        }
    }
}
