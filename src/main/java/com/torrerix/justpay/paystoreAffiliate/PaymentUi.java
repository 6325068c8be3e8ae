/*
 * Shows the user's wallet balance and tops the wallet up through Razorpay Checkout, then reports
 * the outcome to the billing server. onCreate reads the user from preferences, starts
 * DownloadWebPageTask for "Wallet <user>" and shows pDialog; the task writes the balance and
 * closes the dialog. The send button turns the entered rupee amount into sendAmount and calls
 * startPayment, which opens Checkout. Checkout answers through onPaymentSuccess or onPaymentError,
 * and each sends a WalletTopup report through DownloadWebPageTask3, which shows the server's reply
 * in a toast.
 */
package com.torrerix.justpay.paystoreAffiliate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrerix.justpay.R;
import com.torrerix.justpay.SessionManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class PaymentUi extends Activity implements PaymentResultListener {

    SharedPreferences pref;
    String user_id;
    String user_mobile;
    String password;

    /**
     * Replaced by a new dialog in onCreate and in each payment callback; both tasks dismiss
     * whichever dialog this field holds when they finish.
     */
    private ProgressDialog pDialog;

    private static final String TAG = "PaymentUi";

    EditText et_enter_amount;
    TextView tv_available_wallet;
    Button btn_sendAmount;

    TextView tv_userid;
    TextView tv_name;
    TextView tv_email;
    TextView tv_mobile;

    String str_tv_userid;
    String str_tv_name = "";
    String str_tv_email;
    String str_tv_mobile;
    String str_et_enter_amount;
    String str_et_enter_remark;
    EditText et_enter_remark;
    String wallettopup2;
    String wallettopup;
    int myNum = 0;
    /**
     * Multiplier from the entered amount to sendAmount.
     */
    int myNum2 = 100;
    /**
     * Set by the click handler before startPayment and read again by both payment callbacks, so
     * the reported amount matches the one charged.
     */
    int sendAmount;
    SessionManager session;
    String resultotp;
    String resultotp2;
    String submitwallettopupURL2;
    String submitwallettopupURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_ui);

        et_enter_amount = (EditText) findViewById(R.id.et_enter_amount);
        tv_available_wallet = (TextView) findViewById(R.id.tv_available_wallet);
        btn_sendAmount = (Button) findViewById(R.id.btn_sendAmount);

        pref = getSharedPreferences("AllegianceGroup", Context.MODE_PRIVATE);

        if (pref.contains("name")) {
            user_id = pref.getString("name", "");
        }
        if (pref.contains("mobile")) {
            user_mobile = pref.getString("mobile", "");
        }

        if (pref.contains("password")) {
            password = pref.getString("password", "");
        }

        // Fetch the current wallet balance
        wallettopup2 = "Wallet";
        // Request text is command and user joined by %20; user_id is appended without encoding.
        submitwallettopupURL2 = "http://billing.example/API/Apiurl.aspx" + "?Mobile=123&msg=" + wallettopup2 + "%20" + user_id;
        new DownloadWebPageTask().execute(submitwallettopupURL2);


        // The task is started before this dialog exists, but onPostExecute runs on the main thread
        // only after onCreate returns, so pDialog is set by then.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();


        str_et_enter_amount = et_enter_amount.getText().toString().trim();

        btn_sendAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                str_et_enter_amount = et_enter_amount.getText().toString().trim();
                try {
                    // Empty text or a decimal such as "12.5" throws, sets the field error and
                    // stops here. Input "250" gives myNum 250 and sendAmount 25000; the product
                    // fits in an int only for amounts up to 21474836.
                    myNum = Integer.valueOf(str_et_enter_amount);
                } catch (NumberFormatException e) {
                    et_enter_amount.setError("Please Enter Valid Amount");
                    return;
                }
                // Amount is sent in paise
                sendAmount = myNum * myNum2;
                startPayment();
            }
        });
    }

    /**
     * Builds the Checkout options from user_id and sendAmount and opens the payment sheet. The
     * result comes back through this activity's PaymentResultListener methods. If building the
     * options or opening Checkout throws, a toast shows the message and neither callback runs.
     */
    public void startPayment() {

        final Activity activity = this;

        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", user_id);
            options.put("description", "AppWallet");
            options.put("image", "http://billing.example/logo.png");
            options.put("currency", "INR");
            options.put("amount", sendAmount);

            JSONObject preFill = new JSONObject();
            preFill.put("email", "wallet@mail.example");
            // The contact prefill uses user_id, the same preferences "name" value used in the
            // server requests.
            preFill.put("contact", user_id);


            options.put("prefill", preFill);

            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();


        }
    }


    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            wallettopup = "WalletTopup";
            // For user "u1", amount 250 and payment id "P1", msg becomes
            // WalletTopup%20u1%2025000%20P1%20Success.
            submitwallettopupURL = "http://billing.example/API/BankUrl.aspx" + "?Mobile=123&msg=" + wallettopup + "%20" + user_id + "%20" + sendAmount + "%20" + razorpayPaymentID + "%20" + "Success";
            new DownloadWebPageTask3().execute(submitwallettopupURL);


            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please Wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // str_tv_name keeps its "" initializer in this class, so the toast shows the payment
            // id right after the label.
            Toast.makeText(this, "Payment Successful: " + str_tv_name + razorpayPaymentID, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {
        try {

            wallettopup = "WalletTopup";
            // The Checkout response text is form-encoded with UTF-8, so its spaces become "+"
            // while the separators stay %20. The error code appears only in the toast, not in the
            // report.
            submitwallettopupURL = "http://billing.example/API/BankUrl.aspx" + "?Mobile=123&msg=" + wallettopup + "%20" + user_id + "%20" + sendAmount + "%20" + URLEncoder.encode(response, "UTF-8") + "%20" + "Failed";
            new DownloadWebPageTask3().execute(submitwallettopupURL);


            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please Wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * Fetches the balance text for onCreate.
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
            // Html.fromHtml strips markup from the reply before trimming. A null result shows
            // "Network Error" instead of an amount.
            resultotp = result == null ? "" : Html.fromHtml(result).toString().trim();
            tv_available_wallet.setText(result == null ? "Network Error" : "Rs. " + resultotp);
            // The check skips dismissing a dialog that is no longer showing.
            if (pDialog.isShowing())
                pDialog.dismiss();

        }
    }

    /**
     * Sends the top-up report after a payment callback and shows the server's answer.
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
            // Unlike the balance task, a null result becomes the toast text itself, so the user
            // sees "Network Error".
            resultotp2 = result == null ? "Network Error" : Html.fromHtml(result).toString().trim();
            if (pDialog.isShowing())
                pDialog.dismiss();
            Toast.makeText(getApplicationContext(), "" + resultotp2, Toast.LENGTH_LONG).show();

        }
    }
}
