package com.torrerix.justpay.paystoreAffiliate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torrerix.justpay.R;

public class TopupWallet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_wallet);
        getSupportFragmentManager().beginTransaction().replace(R.id.containerView, new LeadsFragment()).commit();

    }
}
