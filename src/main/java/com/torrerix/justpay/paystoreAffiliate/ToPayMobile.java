/*
 * Lets the stored user send money to a mobile number typed in by hand, after showing the wallet
 * balance. onCreate reads the user id from the "AllegianceGroup" preferences and starts
 * DownloadWebPageTask for the balance behind a non-cancelable progress dialog. The send button
 * validates both inputs, then starts DownloadWebPageTask3 with a FundTransfer GET. The two tasks
 * share the pDialog field and dismiss whichever dialog it holds when their reply arrives. Nothing
 * is saved across recreation, and both inputs are cleared once a transfer reply has been read.
 */
package com.torrerix.justpay.paystoreAffiliate;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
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

public class ToPayMobile extends AppCompatActivity {
  EditText et_enter_amount;
    TextView tv_available_wallet;
    Button btn_sendAmount;
    private ProgressDialog pDialog;
    String str_tv_mobile;
    String str_et_enter_amount;
    String resultotp;
    String resultotp2;
    String user_id;
    String user_mobile;
    String password;

    String submitwallettopupURL;
    String submitwallettopupURL2;
    String wallettopup;
    String wallettopup2;
    SharedPreferences pref;
    SessionManager session;
    String str_et_enter_remark;
    String str_tv_userid;
    String str_tv_email;
    String str_et_enter_amount2,str_tv_mobile2;
    EditText tv_mobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_paymobile);
        et_enter_amount = (EditText) findViewById(R.id.et_enter_amount);
        tv_available_wallet = (TextView) findViewById(R.id.tv_available_wallet);
        tv_mobile = (EditText) findViewById(R.id.tv_mobile);
        btn_sendAmount = (Button) findViewById(R.id.btn_sendAmount1);

        // Shared preferances
        pref = getSharedPreferences("AllegianceGroup", MODE_PRIVATE);
        // A key that was never written leaves its field null, and the URLs then carry the text
        // "null" where the user id belongs.
        if (pref.contains("name")) {
            user_id = pref.getString("name", "");
        }
        if (pref.contains("mobile")) {
            user_mobile = pref.getString("mobile", "");
        }
        if (pref.contains("password")) {
            password = pref.getString("password", "");
        }
        wallettopup2 = "Wallet";
        // The command and the user id share the msg parameter, separated by an encoded space; user
        // id 42 gives msg=Wallet%2042.
        submitwallettopupURL2 = "http://pay.example/API/Apiurl.aspx?Mobile=123&msg=" + wallettopup2 + "%20" + user_id;
        new DownloadWebPageTask().execute(submitwallettopupURL2);

        // Showing the dialog after execute is still in time, because onPostExecute can only run on
        // the main thread once onCreate has returned.
        pDialog = new ProgressDialog(ToPayMobile.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        btn_sendAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are checked before anything returns, so an empty amount and an empty
                // mobile each get their own error from one press. isValid decides whether the
                // request is sent.
                boolean isValid = true;
                str_tv_mobile = tv_mobile.getText().toString().trim();
                str_et_enter_amount = et_enter_amount.getText().toString().trim();
                Validate validate = new Validate();
                if (validate.isNotEmpty(str_et_enter_amount)) {
                    str_et_enter_amount = et_enter_amount.getText().toString().trim();
                    // Spaces become hyphens before encoding, so an amount of "1 000" is sent as
                    // "1-000" and a mobile of "98 76" as "98-76".
                    str_et_enter_amount2 = str_et_enter_amount.replaceAll(" ", "-");

                } else {
                    str_et_enter_amount = "";
                    et_enter_amount.setError("Please Enter Amount");
                    isValid = false;
                }
                if (validate.isNotEmpty(str_tv_mobile)) {
                    str_tv_mobile = tv_mobile.getText().toString().trim();
                    str_tv_mobile2 = str_tv_mobile.replaceAll(" ","-");
                } else {
                    str_tv_mobile = "";
                    tv_mobile.setError("Please Enter Mobile");
                    isValid = false;
                }
                if (isValid) {
                    wallettopup = "FundTransfer";
                    // Both user inputs pass through Uri.encode, so characters such as "&" or "="
                    // stay inside msg instead of starting new query parameters. The stored user id
                    // is inserted as it is.
                    submitwallettopupURL = "http://pay.example/API/APIURL.aspx?Mobile=123&msg=" + wallettopup + "%20" + user_id + "%20" + Uri.encode(str_tv_mobile2) + "%20" + Uri.encode(str_et_enter_amount2);
                    new DownloadWebPageTask3().execute(submitwallettopupURL);
                    // The shared pDialog field now points at this dialog, which
                    // DownloadWebPageTask3 closes.
                    pDialog = new ProgressDialog(ToPayMobile.this);
                    pDialog.setMessage("Please Wait...");
                    pDialog.setCancelable(false);
                    pDialog.show();
                }
            }
        });
    }
        public class DownloadWebPageTask3 extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... urls) {
                String response = "";
                // Reply lines are joined with no separator. Any exception returns null, which the
                // callers treat as a network error. Each URL gets its own client, whose connection
                // manager the finally block shuts down.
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
                // Html.fromHtml reduces the reply to plain text before it is toasted, for example
                // "<b>Done</b>" to "Done".
                resultotp2 = result == null ? "Network Error" : Html.fromHtml(result).toString().trim();

                if (pDialog.isShowing())
                    pDialog.dismiss();

                // The inputs are cleared only when a reply was read, whatever its text says. After
                // a network error they stay filled so the same transfer can be sent again.
                if (result != null) {
                    et_enter_amount.setText("");
                    tv_mobile.setText("");
                }
                Toast.makeText(getApplicationContext(), "" + resultotp2, Toast.LENGTH_LONG).show();

            }
        }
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
                // Only a null result shows "Network Error". Any server text, even an error
                // message, appears after the "Rs." prefix.
                tv_available_wallet.setText(result == null ? "Network Error" : "Total Wallet Balance : Rs. " + resultotp);

                if (pDialog.isShowing())
                    pDialog.dismiss();

            }
        }
    }
