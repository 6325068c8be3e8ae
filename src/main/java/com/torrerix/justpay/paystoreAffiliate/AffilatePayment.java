/*
 * Offers two routes through two buttons: one opens AddAffiliatePayment, where an amount is added
 * against the affiliate wallet, and the other opens PaymentUi. Each click only starts the chosen
 * activity and does not finish this one, so Back returns here.
 */
package com.torrerix.justpay.paystoreAffiliate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.torrerix.justpay.R;

public class AffilatePayment extends AppCompatActivity {
/**
 * Both buttons are looked up once in onCreate and only hold listeners.
 */
Button toaffiliate,topaymentgateway;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affilate_payment);
        toaffiliate = (Button) findViewById(R.id.toaffiliate);
        topaymentgateway = (Button) findViewById(R.id.topaymentgateway);

        toaffiliate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AffilatePayment.this, AddAffiliatePayment.class);
                startActivity(intent);
            }
        });

        topaymentgateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AffilatePayment.this, PaymentUi.class);
                startActivity(intent);
            }
        });
    }
}
