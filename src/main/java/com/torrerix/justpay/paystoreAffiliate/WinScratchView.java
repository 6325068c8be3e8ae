/*
 * Shows a scratch card through ScratchView. A toast appears once the view reports the surface
 * revealed, and reveal progress is logged from 0.8 upward. The mask button passes each press to
 * scratchView.mask().
 */
package com.torrerix.justpay.paystoreAffiliate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.torrerix.justpay.R;
import com.torrerix.justpay.scratchcard.ScratchView;

public class WinScratchView extends AppCompatActivity {
    Button mask;
    ScratchView scratchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_scratch_view);
        mask = (Button) findViewById(R.id.mask);
        scratchView = (ScratchView) findViewById(R.id.scratch_view);

        scratchView.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {
                Toast.makeText(getApplicationContext(),"Reveled",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRevealPercentChangedListener(ScratchView ScratchView, float percent) {
                // This fires on every progress report whose value is at least 0.8, so scratching
                // past that point logs again with each change.
                if(percent>=0.8){
                    Log.d("Reveal Percentage", "onRevealPercentChangedListener: "+percent);
                }
            }
        });

        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               scratchView.mask();
            }
        });
    }
}
