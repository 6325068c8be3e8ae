/*
 * Acts as a menu of four image tiles, each starting one activity from another package:
 * TeamActivitys, DirectActivitys, NewMainTopup and SloatPinMasterMain. Each view is looked up just
 * before its click listener is attached. No tile passes extras, and no click finishes this
 * activity, so Back always returns to the menu.
 */
package com.torrerix.justpay.paystoreAffiliate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.torrerix.justpay.R;
import com.torrerix.justpay.direct.DirectActivitys;
import com.torrerix.justpay.slotsPinMaster.SloatPinMasterMain;
import com.torrerix.justpay.team.TeamActivitys;
import com.torrerix.justpay.topuplist.NewMainTopup;

public class AffiliateActivity extends AppCompatActivity {
/**
 * The tiles are fields only so that each can be found and wired in turn; they are not used after
 * onCreate.
 */
ImageView team_img,pinmaster_img,direct_img,topup_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiliate);


        team_img= (ImageView) findViewById(R.id.team_img);
        team_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AffiliateActivity.this, TeamActivitys.class);
                startActivity(intent);
            }
        });
        direct_img= (ImageView) findViewById(R.id.direct_img);
        direct_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AffiliateActivity.this, DirectActivitys.class);
                startActivity(intent);
            }
        });
        topup_img= (ImageView) findViewById(R.id.topup_img);
        topup_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AffiliateActivity.this, NewMainTopup.class);
                startActivity(intent);
            }
        });

        // pinmaster_img is wired last, but the order has no effect because each listener is
        // independent.
        pinmaster_img= (ImageView) findViewById(R.id.pinmaster_img);
        pinmaster_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AffiliateActivity.this, SloatPinMasterMain.class);
                startActivity(intent);
            }
        });

    }
}
