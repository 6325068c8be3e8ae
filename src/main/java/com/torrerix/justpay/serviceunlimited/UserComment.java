/*
 * Sends a comment on one enquiry to the server and toasts the reply. The enquiry id arrives as the
 * "ID" intent extra. For non-empty trimmed text, the submit button builds a query URL with that id
 * and the encoded comment, starts DownloadWebPageTask and shows a non-cancellable progress dialog.
 * The task fetches the reply off the main thread, and onPostExecute strips HTML from it, dismisses
 * the dialog and shows the text.
 */
package com.torrerix.justpay.serviceunlimited;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torrerix.justpay.R;
import com.torrerix.justpay.Validate;
import com.torrerix.justpay.XMLParser;

import java.net.URLEncoder;

public class UserComment extends AppCompatActivity {

    EditText et_comment;
    Button btn_submit;
    String getid, str_comment, resultcomment;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        getid = getIntent().getStringExtra("ID");
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_comment = et_comment.getText().toString().trim();
                if (new Validate().isNotEmpty(str_comment)) {
                    try {
                        // URLEncoder keeps spaces and symbols in the comment from breaking the
                        // query, e.g. "Please come at 10" becomes "Please+come+at+10"; getid is
                        // appended unencoded.
                        new DownloadWebPageTask().execute("http://appservice.example//api/appointmentComment?enquiry_id=" + getid + "&comment=" + URLEncoder.encode(str_comment, "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog can be created after execute because onPostExecute is delivered
                    // on the main thread, which is only free once this handler returns.
                    pDialog = new ProgressDialog(UserComment.this);
                    pDialog.setMessage("Please Wait...");
                    pDialog.setCancelable(false);
                    pDialog.show();
                } else {
                    et_comment.setError("Please Enter Comment");
                }
            }
        });
    }

    public class DownloadWebPageTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                return new XMLParser().getXmlFromUrl(urls[0]);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the empty string becomes an empty toast, and the dialog is still
                // dismissed.
                return "";
            }
        }
        @Override
        protected void onPostExecute(String result) {
            resultcomment = Html.fromHtml(result).toString().trim();
            pDialog.dismiss();
            Toast.makeText(UserComment.this, "" + resultcomment, Toast.LENGTH_LONG).show();
        }
    }
}
