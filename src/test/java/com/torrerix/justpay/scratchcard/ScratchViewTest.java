/*
 * Checks ScratchView inside the WinScratchView activity under Robolectric with native graphics. A
 * scratch first produces the activity's own toast. The test then clicks the mask view, installs
 * its own listener that records every reported revealed share and counts reveals, and scratches
 * again. The recorded shares must start below 5%, rise with every report, end within 5% of the
 * whole card, and the reveal must fire exactly once.
 */
package com.torrerix.justpay.scratchcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.torrerix.justpay.R;
import com.torrerix.justpay.paystoreAffiliate.WinScratchView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The scratch card (native graphics: Robolectric's legacy Canvas draws no pixels). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchViewTest {

    /**
     * JUnit makes a new instance for each test method, so these start empty; only the listener
     * installed in the test writes them.
     */
    final List<Float> shares = new ArrayList<>();
    int reveals;

    /** Drags a finger in five rows, one stroke wide each, across the whole card. */
    static void scratch(ScratchView v) {
        int w = v.getWidth(), h = v.getHeight();
        for (int r = 0; r < 5; r++) {
            // Stroke rows sit at the centres of five equal bands: for h = 500, y is 50, 150, 250,
            // 350 and 450.
            float y = h * (2 * r + 1) / 10f;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
            for (int c = 1; c <= 5; c++) {
                // Five moves reach the right edge in equal steps: for w = 400, x is 80, 160, 240,
                // 320 and 400.
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w * c / 5f, y, 0));
            }
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w, y, 0));
        }
    }

    @Test
    public void scratchingReportsRisingSharesRevealsOnceAndMaskCoversAgain() {
        WinScratchView a = Robolectric.buildActivity(WinScratchView.class).setup().get();
        ScratchView v = a.findViewById(R.id.scratch_view);
        scratch(v);
        assertEquals("Reveled", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.mask).performClick();
        v.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {
                reveals++;
            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
                shares.add(percent);
            }
        });
        scratch(v);
        // The card must start nearly covered, which depends on the mask click above having covered
        // it again.
        assertTrue(shares.get(0) < 0.05f);
        for (int i = 1; i < shares.size(); i++) {
            assertTrue("share " + i + " rises: " + shares, shares.get(i) > shares.get(i - 1));
        }
        assertEquals(1f, shares.get(shares.size() - 1), 0.05f);
        assertEquals(1, reveals);
    }
}
