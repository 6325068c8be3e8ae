/*
 * Collects a bank account's number, holder name, bank, branch, IFSC and account type, and submits
 * them as one space-separated message in a GET request. A text watcher on the IFSC field builds
 * urlifsc once the trimmed code reaches 11 characters and runs DownloadData. That task fetches XML
 * and fills the bank and branch fields from its row elements. The add button validates every
 * field, builds sendBankDetailsurl and runs DownloadWebPageTask; that task shows the reply in a
 * toast and dismisses the progress dialog opened after it started. The mobile number and user id
 * read from the preferences file go into both URLs.
 */
package com.torrerix.justpay.ServiceList;

import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.torrerix.justpay.R;
import com.torrerix.justpay.SessionManager;
import com.torrerix.justpay.Validate;
import com.torrerix.justpay.XMLParser;
import com.torrerix.justpay.paystoreAffiliate.UserBankAccountList;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AddBank extends AppCompatActivity {
    EditText et_enter_bank_account,et_enter_bank_account_name,et_enter_bank_name,et_enter_branch_name,et_enter_ifsc;
    Button btn_add_bank,btn_banklist;
    Spinner bank_account_type;
    /**
     * Command word sent first in the IFSC lookup message, ahead of the code itself.
     */
    String checkifsc;
    /**
     * Child tag names read from each row element of the lookup reply to fill the bank and branch
     * fields.
     */
    static final String KEY_BANK = "BankName";
    static final String KEY_BRANCH = "BranchName";

    /**
     * Shown by the add button after the submit task is started, and dismissed in that task's
     * onPostExecute.
     */
    private ProgressDialog pDialog;
    /**
     * Trimmed values read from the form at click time.
     */
    String str_et_enter_bank_account,str_et_enter_bank_account_name,str_et_enter_bank_name,str_et_enter_branch_name,str_et_enter_ifsc,str_bank_account_type;
    /**
     * Copies of the values with inner spaces turned into hyphens, for example "State Bank" becomes
     * "State-Bank". This is needed because the message uses spaces to separate its fields, so a
     * space inside a value would split it in two.
     */
    String str_et_enter_bank_account1,str_et_enter_bank_account_name1,str_et_enter_bank_name1,str_et_enter_branch_name1,str_et_enter_ifsc1,str_bank_account_type1;
    String sendBankDetails,urlifsc;
    /**
     * puid1 and pmbbno come from the preferences file; if a key is missing the field stays null,
     * and string concatenation then puts the text "null" into the URL.
     */
    String sendBankDetailsurl,puid1,pmbbno;
    SharedPreferences pref;
    ProgressDialog loading;
    SessionManager session;
    ProgressDialog progressBar;
    /**
     * Replaced with a fresh instance before every run, because an AsyncTask can only be executed
     * once.
     */
    private DownloadData downloadData = new DownloadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
         et_enter_bank_account=(EditText)findViewById(R.id.et_enter_bank_account);
        et_enter_bank_account_name=(EditText)findViewById(R.id.et_enter_bank_account_name);
        et_enter_bank_name=(EditText)findViewById(R.id.et_enter_bank_name);
        et_enter_branch_name=(EditText)findViewById(R.id.et_enter_branch_name);
        et_enter_ifsc=(EditText)findViewById(R.id.et_enter_ifsc);
        bank_account_type = (Spinner)findViewById(R.id.bank_account_type);
        btn_banklist=(Button)findViewById(R.id.btn_banklist);
        pref = getSharedPreferences("AllegianceGroup", MODE_PRIVATE);
        if (pref.contains("name")) {
            puid1=pref.getString("name", "");
        }
        if (pref.contains("mobile")) {
            pmbbno=pref.getString("mobile", "");
        }
        List<String> categories = new ArrayList<String>();
        // Index 0 is a placeholder; the submit check compares the selected text against this exact
        // string, so the two must match.
        categories.add("Select Account Type");
        categories.add("Saving");
        categories.add("Current");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        bank_account_type.setAdapter(dataAdapter);
        bank_account_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // On selecting a spinner item
                arg0.getItemAtPosition(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        et_enter_ifsc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the code and URL are rebuilt from the current text
                // each time.
                str_et_enter_ifsc=et_enter_ifsc.getText().toString().trim();
                checkifsc="Checkifsc";
                // The code is passed through Uri.encode, and %20 separates it from the command
                // word.
                urlifsc="http://mobiletopup.example/API/BankUrl.aspx?Mobile="+pmbbno+"&msg="+checkifsc+"%20"+Uri.encode(str_et_enter_ifsc);
                // Only lengths of 11 or more trigger a lookup, and every keystroke past that
                // triggers another. Lengths below 6 show a toast, while 6 to 10 do nothing: typing
                // "SBIN" warns, "SBIN000" stays silent, and the 11th character starts a lookup.
                if (str_et_enter_ifsc.length() >= 11) {

                    downloadData = new DownloadData();
                    downloadData.execute();

                }else if(str_et_enter_ifsc.length() < 6) {
                    Toast.makeText(getApplicationContext(),"Please Enter Valid IFSC ",Toast.LENGTH_SHORT).show();

                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_banklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(AddBank.this, UserBankAccountList.class);
                startActivity(intent);
            }
        });
        btn_add_bank=(Button)findViewById(R.id.btn_add_bank);
        btn_add_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All fields are re-read here, so values typed after any IFSC lookup are what get
                // submitted.
                str_et_enter_bank_account=et_enter_bank_account.getText().toString().trim();
                str_et_enter_bank_account_name=et_enter_bank_account_name.getText().toString().trim();
                str_et_enter_bank_name=et_enter_bank_name.getText().toString().trim();
                str_et_enter_branch_name=et_enter_branch_name.getText().toString().trim();
                str_et_enter_ifsc=et_enter_ifsc.getText().toString().trim();
                // The spinner's selection is read here at submit time rather than tracked through
                // its item-selected listener.
                str_bank_account_type=bank_account_type.getSelectedItem().toString().trim();

                // Every check runs even after one fails, so the user sees error markers on all bad
                // fields at once; result stays true only if each check passes.
                boolean result=true ;
                Validate validate=new Validate();
                if(validate.isNotEmpty(str_et_enter_bank_account))
                {
                   str_et_enter_bank_account=et_enter_bank_account.getText().toString().trim();
                    // Trim has already removed leading and trailing spaces, so only inner spaces
                    // become hyphens, for example "1234 5678" becomes "1234-5678".
                    str_et_enter_bank_account1=str_et_enter_bank_account.replaceAll(" ","-");
                }
                else{
                    // A failed field gets an error marker and blocks the request; the value
                    // assigned to the string is not used afterwards.
                    result=false;
                    str_et_enter_bank_account="";
                    et_enter_bank_account.setError("Please Account Number");
                }

                if(validate.isNotEmpty(str_et_enter_bank_account_name))
                {
                    str_et_enter_bank_account_name=et_enter_bank_account_name.getText().toString().trim();
                    str_et_enter_bank_account_name1=str_et_enter_bank_account_name.replaceAll(" ","-");
                }
                else{
                    result=false;
                    str_et_enter_bank_account_name=" ";
                    et_enter_bank_account_name.setError("Please Account Name");
                }
                if(validate.isNotEmpty(str_et_enter_bank_name))
                {
                    str_et_enter_bank_name=et_enter_bank_name.getText().toString().trim();
                    str_et_enter_bank_name1=str_et_enter_bank_name.replaceAll(" ","-");

                }
                else{
                    result=false;
                    str_et_enter_bank_name="";
                    et_enter_bank_name.setError("Please Enter Bank Name");
                }
                if(validate.isNotEmpty(str_et_enter_branch_name))
                {
                    str_et_enter_branch_name=et_enter_branch_name.getText().toString().trim();
                    str_et_enter_branch_name1=str_et_enter_branch_name.replaceAll(" ","-");

                }
                else{
                    result=false;
                    str_et_enter_branch_name="";
                    et_enter_branch_name.setError("Please Enter Branch Name");
                }

                if(validate.isNotEmpty(str_et_enter_ifsc))
                {
                    str_et_enter_ifsc=et_enter_ifsc.getText().toString().trim();
                    str_et_enter_ifsc1=str_et_enter_ifsc.replaceAll(" ","-");

                }
                else{
                    result=false;
                    str_et_enter_ifsc="";
                    et_enter_ifsc.setError("Please Enter IFSC Code");
                }
                // The placeholder text counts as no selection, so a type must be picked
                // explicitly.
                if (str_bank_account_type.equals("Select Account Type")) {

                    Toast.makeText(getApplicationContext(), "Please Select Account Type",Toast.LENGTH_SHORT).show();
                    result = false;
                }

                if(result)
                {
                    sendBankDetails="AddBank";
                    // The message is the command, user id and account type followed by the five
                    // encoded, hyphenated values, each joined with %20. The type is not encoded,
                    // but it can only be "Saving" or "Current" here.
                    sendBankDetailsurl="http://mobiletopup.example/api/BankUrl.aspx?Mobile="+pmbbno+"&msg="+sendBankDetails+"%20"+puid1+"%20"+str_bank_account_type+"%20"+Uri.encode(str_et_enter_bank_account1)+"%20"+Uri.encode(str_et_enter_bank_account_name1)+"%20"+Uri.encode(str_et_enter_bank_name1)+"%20"+Uri.encode(str_et_enter_branch_name1)+"%20"+Uri.encode(str_et_enter_ifsc1);
                    new DownloadWebPageTask().execute(sendBankDetailsurl);

                    // The dialog is created after execute is called. This still works because
                    // onPostExecute is posted to the main thread and cannot run until this click
                    // handler returns, so pDialog is always set by then.
                    pDialog = new ProgressDialog(AddBank.this);
                    pDialog.setMessage("Please wait...");
                    pDialog.setCancelable(false);
                    pDialog.show();
                }

            }
        });

    }
    private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urlspass) {

            // readLine drops line breaks, so the reply's lines are joined with no separator
            // between them.
            String xmlBack = "";


            for (String url : urlspass) {
                DefaultHttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse execute = client.execute(httpGet);
                    InputStream content = execute.getEntity().getContent();

                    BufferedReader buffer = new BufferedReader(
                            new InputStreamReader(content));
                    String s = "";
                    while ((s = buffer.readLine()) != null) {
                        xmlBack += s;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure returns null, which onPostExecute shows as "Network Error"; the
                    // finally block still shuts down the client's connections.
                    return null;
                } finally {
                    client.getConnectionManager().shutdown();
                }

            }

            return xmlBack;
        }
        @Override
        protected void onPostExecute(String result) {

            // Html.fromHtml removes markup from the reply so the toast shows plain text.
            String htmlAsStringtest = result == null ? "Network Error" : Html.fromHtml(result).toString().trim();
            Toast.makeText(AddBank.this,""+htmlAsStringtest,Toast.LENGTH_LONG).show();

            if(pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
    private class DownloadData extends AsyncTask<String, Void, Document> {
        String xml ;

        Document doc = null;
        @Override
        protected Document doInBackground(String... urlPassed) {

            try {
                XMLParser parser = new XMLParser();
                // Reads the urlifsc field set by the text watcher; no URL is passed as a parameter
                // to execute.
                xml = parser.getXmlFromUrl(urlifsc); // getting XML from URL
                doc = parser.getDomElement(xml);

            } catch (Exception e) {
                // If fetching or parsing fails, doc stays null and onPostExecute leaves the fields
                // untouched.
                Log.d("Exception", e.getMessage());
            }
            return doc;
        }
        @Override
        protected void onPostExecute(Document doc) {

            try{
                XMLParser parser = new XMLParser();
                if (doc != null)
                {
                    // Each row overwrites the same two fields, so when the reply holds several
                    // rows the last row's values remain.
                    NodeList nl = doc.getElementsByTagName("row");

                    // looping through all row nodes <row>
                    for (int i = 0; i < nl.getLength(); i++) {
                        Element e = (Element) nl.item(i);

                        et_enter_bank_name.setText(parser.getValue(e, KEY_BANK));
                        et_enter_branch_name.setText(parser.getValue(e, KEY_BRANCH));
                         } }
            }catch(Exception e) {
                Log.d("Exception", e.getMessage());
            }
        }
    }

}
