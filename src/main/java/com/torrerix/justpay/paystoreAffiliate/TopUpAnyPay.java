/*
 * A fragment that turns a whole-rupee amount into a payment checkout. The button parses the amount
 * and scales it to paise. startPayment then opens the checkout with the stored user id as both
 * name and contact. The host activity receives the result and forwards it to onPaymentSuccess or
 * onPaymentError, which show toasts.
 */
package com.torrerix.justpay.paystoreAffiliate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrerix.justpay.R;
import com.torrerix.justpay.SessionManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

public class TopUpAnyPay extends Fragment implements PaymentResultListener {
    EditText et_enter_amount;
    public static final String TAG = PaymentUi.class.getSimpleName();
    TextView tv_available_wallet;
    Button btn_sendAmount;
    /**
     * myNum2 is the fixed factor that converts the entered rupees into the subunit amount sent to
     * checkout.
     */
    int myNum = 0,myNum2=100;
    int sendAmount;
    String user_id;
    String str_et_enter_amount,str_tv_name = "";
    String password;
    SharedPreferences pref;
    SessionManager session;
    String user_mobile;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_top_up_any_pay, container, false);
        pref = getContext().getSharedPreferences("AllegianceGroup", Context.MODE_PRIVATE);
        if (pref.contains("name")) {
            user_id = pref.getString("name", "");
        }
        if (pref.contains("mobile")) {
            user_mobile = pref.getString("mobile", "");
        }
        if (pref.contains("password")) {
            password = pref.getString("password", "");
        }
        et_enter_amount = (EditText) view.findViewById(R.id.et_enter_amount);
        tv_available_wallet = (TextView) view.findViewById(R.id.tv_available_wallet);
        btn_sendAmount = (Button) view.findViewById(R.id.btn_sendAmount);
        btn_sendAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_et_enter_amount = et_enter_amount.getText().toString().trim();
                try {
                    // Only whole numbers parse: "250" works, while "12.50", "" or "abc" set a
                    // field error and stop. Negative numbers and zero still pass this check.
                    myNum = Integer.valueOf(str_et_enter_amount);
                } catch (NumberFormatException e) {
                    et_enter_amount.setError("Please Enter Valid Amount");
                    return;
                }
                // For example, 250 becomes 25000. The product is an int, so it stays exact only
                // for entries up to 21474836.
                sendAmount = myNum * myNum2;
                startPayment();
            }
        });
        return view;
    }

    /**
     * Builds the checkout options and opens the checkout on the host activity. Any exception while
     * building the options or opening the checkout ends in a short toast instead of a crash.
     */
    public void startPayment() {
        final Activity activity = getActivity();

        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", user_id);
            options.put("description", "ExampleWallet");
            options.put("image", "http://pay.example/PayAndProfitlogo.png");
            options.put("currency", "INR");
            options.put("amount",sendAmount);  // pass amount in currency subunits
            JSONObject preFill = new JSONObject();
            preFill.put("email","wallet@pay.example");
            preFill.put("contact",user_id);
            options.put("prefill", preFill);
            // getActivity() supplies the activity that receives the result callbacks, so the
            // fragment must be attached when the button is pressed.
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(getContext(), "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        try {
            // The try block matters because getContext() is null once the fragment has detached.
            // If the result arrives after that, the toast call throws and the failure is only
            // logged.
            Toast.makeText(getContext(), "Payment Successful: " + str_tv_name +  s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        try {
            Toast.makeText(getContext(), "Payment failed: " + i + " " + s , Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }
}
