/*
 * The mask is an offscreen bitmap sized to the view. onSizeChanged builds it and fills it grey,
 * touch events erase round strokes into it with a CLEAR paint, and onDraw paints the prize text
 * with the mask on top. After each down or move event, the view measures the cleared share and
 * reports it to the listener. It calls onRevealed once per masking, when the share first reaches
 * the threshold. Without a listener, revealed is never set.
 */
package com.torrerix.justpay.scratchcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrerix.justpay.R;

// A scratch card: a solid mask over a prize text; a finger dragged over it clears the mask along
// its path. The card counts as revealed once REVEAL_THRESHOLD (70 %) of the mask is cleared.
public class ScratchView extends View {

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    static final float REVEAL_THRESHOLD = 0.7f;
    static final int MASK_COLOR = Color.GRAY;
    /**
     * One pixel is checked in each 4×4 block, so a 400×300 view samples 100 × 75 = 7500 pixels
     * instead of 120000.
     */
    static final int SAMPLE_STEP = 4;

    Bitmap maskBitmap;
    Canvas maskCanvas;
    Paint erasePaint;
    Paint textPaint;
    String prize;
    float lastX, lastY;
    boolean revealed;
    IRevealListener revealListener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes touched mask pixels fully transparent, and revealedShare counts those pixels
        // by their alpha of 0.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 40 dp wide, which is 80 px on a density-2 screen.
        erasePaint.setStrokeWidth(40 * density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(32 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        prize = context.getString(R.string.scratch_prize);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    /**
     * Refills the whole mask and resets revealed, so onRevealed can fire again. It needs the
     * bitmap that onSizeChanged creates.
     */
    public void mask() {
        maskBitmap.eraseColor(MASK_COLOR);
        revealed = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change replaces the bitmap and masks it again, so any scratching done so far is
        // lost.
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        mask();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first and the mask over it, so the text shows only where the mask is
        // cleared. The y value is the baseline, so the text sits just above the centre.
        canvas.drawText(prize, getWidth() / 2f, getHeight() / 2f, textPaint);
        canvas.drawBitmap(maskBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A tap without a move still clears a round dot, because the stroke cap is round.
            maskCanvas.drawPoint(x, y, erasePaint);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A line from the last position to this one keeps a fast drag continuous instead of
            // leaving separate dots.
            maskCanvas.drawLine(lastX, lastY, x, y, erasePaint);
        } else {
            // Up, cancel and other events are consumed but neither erase nor sample.
            return true;
        }
        // This position is kept as the start of the next move's line.
        lastX = x;
        lastY = y;
        invalidate();
        // The mask is sampled again on every down and move event.
        float share = revealedShare();
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, share);
            // The revealed flag stops repeat calls: if the share goes from 0.72 to 0.75, only the
            // first of those events fires onRevealed.
            if (!revealed && share >= REVEAL_THRESHOLD) {
                revealed = true;
                revealListener.onRevealed(this);
            }
        }
        return true;
    }

    // Share of the mask cleared, from every SAMPLE_STEP-th pixel in each direction.
    float revealedShare() {
        int cleared = 0;
        int total = 0;
        for (int y = 0; y < maskBitmap.getHeight(); y += SAMPLE_STEP) {
            for (int x = 0; x < maskBitmap.getWidth(); x += SAMPLE_STEP) {
                total++;
                if (Color.alpha(maskBitmap.getPixel(x, y)) == 0) {
                    cleared++;
                }
            }
        }
        // With 5250 of 7500 samples cleared, the share is 0.7, which reaches REVEAL_THRESHOLD.
        return (float) cleared / total;
    }
}
