/*
 * Hosts TopUpAnyPay in containerView and passes the checkout's result callbacks, which arrive at
 * this activity, on to that fragment.
 */
package com.torrerix.justpay.paystoreAffiliate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.razorpay.PaymentResultListener;
import com.torrerix.justpay.R;

public class TopupWallet extends AppCompatActivity implements PaymentResultListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_wallet);
        getSupportFragmentManager().beginTransaction().replace(R.id.containerView, new TopUpAnyPay()).commit();

    }

    /**
     * Each callback looks the fragment up by container id, so the container must still hold the
     * TopUpAnyPay added in onCreate for the cast to succeed.
     */
    @Override
    public void onPaymentSuccess(String s) {
        ((TopUpAnyPay) getSupportFragmentManager().findFragmentById(R.id.containerView)).onPaymentSuccess(s);
    }

    @Override
    public void onPaymentError(int i, String s) {
        ((TopUpAnyPay) getSupportFragmentManager().findFragmentById(R.id.containerView)).onPaymentError(i, s);
    }
}
