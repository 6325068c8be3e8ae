/*
 * Shows the user's affiliate wallet balance and sends a request to add an amount to it, both as
 * plain HTTP GET calls whose msg parameter carries a space-separated command. onCreate reads the
 * login values from the AllegianceGroup preferences, starts the balance fetch and shows a blocking
 * progress dialog; DownloadWebPageTask later writes the balance into the label and closes that
 * dialog. payNow checks the amount and connectivity, then starts DownloadWebPageTask2, which
 * restarts the screen on a SUCCESSFUL reply so the balance fetch runs again. Both tasks close
 * whatever dialog the shared pDialog field holds when their result arrives.
 */
package com.torrerix.justpay.paystoreAffiliate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrerix.justpay.R;
import com.torrerix.justpay.SessionManager;
import com.torrerix.justpay.Validate;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AddAffiliatePayment extends AppCompatActivity {

    EditText et_enter_amount,et_enter_remark;
    Button btn_sendAmount,btn_50,btn_100,btn_500;
    /**
     * Shared by both tasks: each onPostExecute dismisses the dialog this field refers to at that
     * moment, so it must be assigned before a task's result can be delivered.
     */
    private ProgressDialog pDialog;
    String user_id;
    SharedPreferences pref;
    String password;
    String user_mobile;
    TextView tv_available_wallet1;
    String submitwallettopupURL,submitwallettopupURL2;
    String wallettopup ;
    String wallettopup2 ;
    SessionManager session;
    /**
     * Server replies after HTML stripping and trimming: resultotp holds the balance, resultotp2
     * the add-amount outcome.
     */
    String resultotp,resultotp2;
    /**
     * The typed amount, and a copy with spaces turned into hyphens; only the copy goes into the
     * request.
     */
    String str_enter_amount,str_enter_amount2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_affiliate_payment);

        et_enter_amount= (EditText) findViewById(R.id.et_enter_amount1);
        tv_available_wallet1= (TextView) findViewById(R.id.tv_available_wallet1);

        btn_sendAmount= (Button) findViewById(R.id.btn_sendAmount1);
        btn_50= (Button) findViewById(R.id.btn_501);
        btn_100= (Button) findViewById(R.id.btn_1001);
        btn_500= (Button) findViewById(R.id.btn_5001);

        // user_id stays null if "name" is absent, and string concatenation then puts the literal
        // text null into the request.
        pref = getSharedPreferences("AllegianceGroup", MODE_PRIVATE);
        if (pref.contains("name")) {
            user_id = pref.getString("name", "");
        }
        if (pref.contains("mobile")) {
            user_mobile = pref.getString("mobile", "");
        }if (pref.contains("password")) {
            password = pref.getString("password", "");
        }

        // Fetch the current affiliate wallet balance
        wallettopup2 = "AffiliateWallet" ;
        // The msg value is the command and the user id joined by %20, an encoded space; user_id is
        // appended without encoding.
        submitwallettopupURL2 = "http://api.example/api/Apiurl.aspx?key=YOUR_API_KEY&pin=YOUR_PIN&pinpass=YOUR_PIN_PASSWORD&msg=" + wallettopup2 + "%20"+ user_id;
        // execute runs before pDialog is assigned below, yet the dialog is in place when the
        // result arrives, because onPostExecute is posted to this main thread and cannot run until
        // onCreate returns.
        new DownloadWebPageTask().execute(submitwallettopupURL2);
        pDialog = new ProgressDialog(AddAffiliatePayment.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();


        // The three preset buttons only fill the amount field with a fixed value; nothing is sent
        // until payNow runs.
        btn_50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_enter_amount.setText("100");
            }
        });
        btn_100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_enter_amount.setText("200");
            }
        });
        btn_500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_enter_amount.setText("500");
            }
        });
    }



    // on submit button click


    public   void payNow(View view){


        // state becomes false on an empty amount and blocks the request; the field's error marker
        // tells the user why.
        boolean state = true;

        str_enter_amount = et_enter_amount.getText().toString().trim();

        if (new Validate().isNotEmpty(str_enter_amount)) {
            str_enter_amount = et_enter_amount.getText().toString().trim();
            // Spaces become hyphens so the amount stays one token in the space-separated msg; for
            // example, "1 000" becomes "1-000", which Uri.encode leaves unchanged, so the URL ends
            // in %201-000.
            str_enter_amount2 = str_enter_amount.replaceAll(" ", "-");
        } else {
            str_enter_amount = "";
            state = false;
            et_enter_amount.setError("Please Enter Amount");
        }

        if (state) {

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();

            // With no active network, or one that is not connected, payNow returns without a
            // request, dialog or message.
            if (isConnected) {

                String addAmountURL = "http://api.example/api/Apiurl.aspx?key=YOUR_API_KEY&pin=YOUR_PIN&pinpass=YOUR_PIN_PASSWORD&msg=" + "AddAffiliateAmount" + "%20"+ user_id + "%20" + Uri.encode(str_enter_amount2);
                new DownloadWebPageTask2().execute(addAmountURL);
                // The new dialog replaces the field's reference, and DownloadWebPageTask2's
                // callback dismisses this one.
                pDialog = new ProgressDialog(AddAffiliatePayment.this);
                pDialog.setMessage("Please Wait Sign In Processing...");
                pDialog.setCancelable(false);
                pDialog.show();
            }
        }

    }

    /**
     * Sends the add-amount request off the main thread and reports the outcome on it.
     */
    public class DownloadWebPageTask2 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            for (String url : urls) {
                // Each URL gets its own client, which finally shuts down whether the read succeeds
                // or throws; lines are joined without separators, and any exception makes the
                // whole call return null.
                DefaultHttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse execute = client.execute(httpGet);
                    InputStream content = execute.getEntity().getContent();
                    BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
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
            if (pDialog.isShowing())
                pDialog.dismiss();



            // A null result, meaning any background failure, becomes Network Error; otherwise
            // markup is stripped so the text can be compared exactly with SUCCESSFUL.
            resultotp2 = result == null ? "Network Error" : Html.fromHtml(result).toString().trim();

            if (resultotp2.equals("SUCCESSFUL")){

                    // Reload this screen to show the updated balance
                    finish();
                    // The new instance's onCreate repeats the balance request, while the lines
                    // after this still run on the finishing instance.
                    startActivity(getIntent());

                et_enter_amount.setText("");

                Toast.makeText(AddAffiliatePayment.this, "Amount Added Successful"+resultotp2, Toast.LENGTH_LONG).show();

            }else{

                // Any other reply, including Network Error, is shown to the user as received.
                Toast.makeText(AddAffiliatePayment.this, ""+resultotp2, Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Fetches the balance for onCreate; the stripped reply is shown after the Rs. label.
     */
    public class DownloadWebPageTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            for (String url : urls) {
                DefaultHttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse execute = client.execute(httpGet);
                    InputStream content = execute.getEntity().getContent();
                    BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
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

            resultotp = result == null ? "" : Html.fromHtml(result).toString().trim();

            // The raw result, not resultotp, decides the text: on failure the label reads Network
            // Error instead of a balance.
            tv_available_wallet1.setText(result == null ? "Network Error" : "Affiliate Balance :-  Rs. "+resultotp);

            if (pDialog.isShowing())
                pDialog.dismiss();

        }
    }


}
