/*
 * Shows a portrait-only menu screen whose rows each open another screen, share an invitation text,
 * or log the user out. onCreate first reads the saved name, mobile and password from the private
 * preferences file, then attaches one click listener to each row. Most listeners just start an
 * activity. The share row opens a chooser with plain text instead. Logout first checks for an
 * active network, shows a progress dialog, waits two seconds on a worker thread, clears the
 * session through SessionManager, then closes this screen and starts the login screen.
 */
package com.torrerix.justpay.Menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torrerix.justpay.LoginActivity;
import com.torrerix.justpay.R;
import com.torrerix.justpay.SessionManager;
import com.torrerix.justpay.TermsConditions;
import com.torrerix.justpay.barcode.GetMyQr;
import com.torrerix.justpay.paystoreAffiliate.ChangePassword;
import com.torrerix.justpay.serviceunlimited.ContactUs;
import com.torrerix.justpay.serviceunlimited.EditUserProfile;
import com.torrerix.justpay.serviceunlimited.SUPrivacyPolicy;

public class MyMenu extends AppCompatActivity {
    /**
     * Row containers looked up in onCreate; each one gets exactly one click listener there, and
     * the listener decides where that row leads.
     */
    LinearLayout liner_editprofile, liner_contactus,liner_logout,liner_myqrcode,liner_terms,liner_policy,liner_share,liner_change_password;
    ImageView img_back;
    /**
     * Built from the application context in onCreate and used only by the logout row to clear the
     * stored login.
     */
    SessionManager session;
    /**
     * Body of the shared invitation; the share listener appends a fixed label and applink after it
     * to form the full message.
     */
    String appurl = " One app for all your payments Join Me on JustPay, a secure app for Mobile Recharge,DTH, Utility ,Bill, Payments etc..\nEnter My Referral Code and to earn Rs.25 Cashback first Transaction." ;
    /**
     * Store listing link for the app; nothing is appended after the trailing referrer parameter
     * when the share text is built.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.torrerix.justpay&referrer=";
    SharedPreferences pref;
    /**
     * Filled from preferences in onCreate; each stays null when its key is absent from the file.
     */
    String user_id,user_mobile,password;

    /**
     * Created by the logout listener just before the worker thread starts, and dismissed by that
     * thread once the session is cleared.
     */
    ProgressDialog progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_menu);
        // Fixing portrait keeps the screen from rotating, so the activity is not torn down and
        // rebuilt by orientation changes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        session = new SessionManager(getApplicationContext());
        img_back = (ImageView) findViewById(R.id.img_back);
        // Finishing returns to whatever activity is below this one on the back stack.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        pref = getSharedPreferences("AllegianceGroup", MODE_PRIVATE);
        // The contains checks mean a missing key leaves the field null rather than setting it to
        // the empty default passed to getString.
        if (pref.contains("name")) {
            user_id=pref.getString("name", "");
        }
        if (pref.contains("mobile")) {
            user_mobile=pref.getString("mobile", "");
        }
        if (pref.contains("password")) {
            password=pref.getString("password", "");
        }

        liner_policy = (LinearLayout) findViewById(R.id.liner_policy);
        liner_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(MyMenu.this, SUPrivacyPolicy.class);
                startActivity(myIntent);
            }
        });

        liner_terms = (LinearLayout) findViewById(R.id.liner_terms);
        liner_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(MyMenu.this, TermsConditions.class);
                startActivity(myIntent);
            }
        });

        liner_share = (LinearLayout) findViewById(R.id.liner_share);
        liner_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // ACTION_SEND with text/plain lets any app that accepts shared text receive
                    // the message; wrapping it in createChooser shows the picker every time
                    // instead of reusing a remembered default.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT,appurl+" Download JustPay APP Link :- "+applink);
                    startActivity(Intent.createChooser(share, "Share via"));

            }
        });

        liner_editprofile = (LinearLayout) findViewById(R.id.liner_editprofile);
        liner_editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(MyMenu.this, EditUserProfile.class);
                startActivity(myIntent);
            }
        });
        liner_contactus = (LinearLayout) findViewById(R.id.liner_contactus);
        liner_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(MyMenu.this, ContactUs.class);
                startActivity(myIntent);
            }
        });
        liner_myqrcode = (LinearLayout) findViewById(R.id.liner_myqrcode);
        liner_myqrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(MyMenu.this, GetMyQr.class);
                startActivity(myIntent);
            }
        });
       liner_change_password=(LinearLayout)findViewById(R.id.liner_change_password);
        liner_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(MyMenu.this,ChangePassword.class);
                startActivity(i);
            }
        });
        liner_logout=(LinearLayout)findViewById(R.id.liner_logout);
        liner_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getActiveNetworkInfo returns null when no network is active, so both the null
                // check and isConnected must pass before logout proceeds.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    progressBar = ProgressDialog.show(MyMenu.this, "Please Wait ...","Logout processing ...", false);

                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                // The two-second pause keeps the dialog visible; an interruption
                                // is swallowed and logout still continues.
                                Thread.sleep(2000);
                            } catch (Exception e) {

                            }
                            // The session is cleared before the login screen starts, so that
                            // screen sees the user as logged out.
                            session.logoutUser();
                            progressBar.dismiss();
                            // Finishing first removes this menu from the back stack, so pressing
                            // back on the login screen does not return here.
                            finish();
                            Intent in = new Intent(MyMenu.this, LoginActivity.class);
                            startActivity(in);
                        }
                    });
                    thread.start();
                } else {
                    // Without a network only a toast appears; the session and this screen stay as
                    // they were.
                    Toast.makeText(getApplicationContext(), "Network Connection Not Available", Toast.LENGTH_LONG).show();
                }


            }
        });

    }

}
