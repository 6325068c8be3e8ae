/*
 * Collects a card number, expiry month and year and a CVC, and sends them with the user's ids and
 * a card kind taken from the launching intent in one AddCard HTTP GET. While the number is typed,
 * a TextWatcher tests it against a list of prefix patterns and shows a toast on a match. The
 * button handler builds the URL and starts DownloadWebPageTask with a blocking progress dialog;
 * the task's callback closes the dialog and shows the server's reply in an alert whose OK button
 * opens PaymentCardList.
 */
package com.torrerix.justpay.paystoreAffiliate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.torrerix.justpay.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AddPaymentCard extends AppCompatActivity {
    EditText enter_card_number,enter_dateofmm,enter_dateofyy,enter_card_cvc;
    String str_enter_card_number,str_enter_dateofmm,str_enter_dateofyy,str_enter_card_cvc;
    /**
     * getcard is the CARD extra from the launching intent; it stays null if absent and is sent as
     * its own msg token without encoding.
     */
    String  getcard,str_card_type;
    Button btn_addcard,btn_viewcards;
    LinearLayout addcard_liner;
    SharedPreferences pref;
    String loginid;
    String mobiles;
    private ProgressDialog pDialog;
    String stringAdd;
    String addcardstr;
    String urls;
    /**
     * Regular expressions tried in order against the whole typed number; each needs a minimum
     * length, so short input matches none of them.
     */
    ArrayList<String> listOfPattern;
    String setString;
    private RadioGroup radioSexGroup;
    private RadioButton radioSexButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment_card);
        enter_card_number= (EditText) findViewById(R.id.enter_card_number);
        enter_dateofmm= (EditText) findViewById(R.id.enter_dateofmm);
        enter_dateofyy= (EditText) findViewById(R.id.enter_dateofyy);
        enter_card_cvc= (EditText) findViewById(R.id.enter_card_cvc);
        btn_addcard= (Button) findViewById(R.id.btn_addcard);
        addcard_liner= (LinearLayout) findViewById(R.id.addcard_liner);
        pref = getSharedPreferences("AllegianceGroup", MODE_PRIVATE);

        if (pref.contains("name")) {
            loginid = pref.getString("name", "");
        }
        if (pref.contains("mobile")) {
            mobiles = pref.getString("mobile", "");
        }

        Intent intn=getIntent();
        if(intn !=null) {
            getcard = intn.getStringExtra("CARD");
        }


        listOfPattern = new ArrayList<String>();
        // card number prefix patterns
        listOfPattern.add("^4[0-9]{6,}$"); // VISA starts with 4
        listOfPattern.add("^5[1-5][0-9]{5,}$"); // MasterCard starts with 51,52,53,54,55
        listOfPattern.add("^3[47][0-9]{5,}$");     // The American Express card always starts with 37 or 34
        listOfPattern.add("^3(?:0[0-5]|[68][0-9])[0-9]{4,}$");      // starts with 300-305, 36 or 38
        listOfPattern.add("^6(?:011|5[0-9]{2})[0-9]{3,}$");    // starts with 6011 or 65
        listOfPattern.add("^(?:2131|1800|35[0-9]{3})[0-9]{3,}$");   // starts with 2131, 1800 or 35


        enter_card_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence chars, int start, int count,
                                          int after) {

                Log.d("DEBUG", "beforeTextChanged");

            }

            // Runs after every edit, so once the number matches, each further keystroke shows
            // another toast. For example, "411111" (six digits) fails the first pattern, which
            // needs a 4 plus at least six digits, while "4111111" matches it.
            public void afterTextChanged(Editable editable) {
                Log.d("DEBUG", "afterTextChanged");
                String str = editable.toString();

                // The loop stops at the first matching pattern, giving at most one toast per edit;
                // the toast shows the typed text itself.
                for (String pattern : listOfPattern) {

                    if (str.matches(pattern)) {
                        Toast.makeText(AddPaymentCard.this,"Card Type :- "+editable,Toast.LENGTH_SHORT).show();

                        Log.d("DEBUG", "afterTextChanged : " + "discover");
                        break;
                    }

                }
            }
        });




        btn_addcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are only trimmed, not checked; an empty field still adds its token,
                // leaving two adjacent %20 separators in msg.
                str_enter_card_number = enter_card_number.getText().toString().trim();
                str_enter_dateofmm = enter_dateofmm.getText().toString().trim();
                str_enter_dateofyy = enter_dateofyy.getText().toString().trim();
                str_enter_card_cvc = enter_card_cvc.getText().toString().trim();

                addcardstr = "AddCard";
                // Tokens follow the fixed order AddCard, login id, card kind, number, month, year,
                // CVC, joined by %20; the typed parts go through Uri.encode so characters such as
                // & or = cannot break the query string, while mobiles, loginid and getcard are
                // added unencoded.
                urls = "http://api.example/API/Bankurl.aspx?Mobile=" + mobiles + "&msg=" + addcardstr + "%20"  + loginid + "%20" + getcard + "%20"+ Uri.encode(str_enter_card_number) + "%20"+ Uri.encode(str_enter_dateofmm) + "%20"+ Uri.encode(str_enter_dateofyy) + "%20"+ Uri.encode(str_enter_card_cvc);
                // The dialog is assigned after execute, but onPostExecute still finds it, because
                // it runs on the main thread only after this click handler returns.
                new DownloadWebPageTask().execute(urls);

                pDialog = new ProgressDialog(AddPaymentCard.this);
                pDialog.setMessage("Please wait recharge processing...");
                pDialog.setCancelable(false);
                pDialog.show();

            }
        });


    }

    /**
     * Sends the AddCard request off the main thread and shows the reply on it.
     */
    public class DownloadWebPageTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            for (String url : urls) {
                // One client per URL, released in finally; lines are concatenated without
                // separators, and any exception yields null.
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
            // null means the request failed: the dialog closes, a toast appears, and no alert or
            // navigation follows.
            if (result == null) {
                pDialog.dismiss();
                Toast.makeText(AddPaymentCard.this, "Network Error", Toast.LENGTH_LONG).show();
                return;
            }

            // Html.fromHtml removes markup so the alert shows the reply as plain text.
            stringAdd = Html.fromHtml(result).toString().trim();


            if (pDialog.isShowing())
                pDialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(AddPaymentCard.this);
                builder.setTitle("ADD CARD");
                builder.setMessage(stringAdd);

                // The alert cannot be cancelled, so the user must press OK, which is the only
                // route to the card list.
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        // This activity is not finished, so Back from the card list returns to the
                        // filled-in form.
                        Intent intent = new Intent(AddPaymentCard.this, PaymentCardList.class);
                        startActivity(intent);

                    }
                });

                builder.show();
        }
    }
}
