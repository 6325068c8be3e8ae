/*
 * Signs a user in, builds the my-QR screen and decodes its image with ZXing. The test expects user
 * id and mobile joined by a colon. shownCode is also used by ScanQrTest to produce a real user
 * code to scan.
 */
package com.torrerix.justpay.barcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torrerix.justpay.R;
import com.torrerix.justpay.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetMyQrTest {

    @Test
    public void qrCodeHoldsUserAndMobile() throws Exception {
        TestSupport.server();
        TestSupport.login("JP1002", "9000000002", "pw");
        assertEquals("JP1002:9000000002", shownCode());
    }

    /** The text of the QR code that the screen shows the signed-in user. */
    static String shownCode() throws Exception {
        GetMyQr qr = Robolectric.buildActivity(GetMyQr.class).setup().get();
        // The bitmap's ARGB pixels are copied row by row into one array with stride w.
        // RGBLuminanceSource turns them into luminance, and HybridBinarizer thresholds them for
        // QRCodeReader, which throws if it finds no code.
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_my_qr)).getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] pixels = new int[w * h];
        b.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new QRCodeReader().decode(image).getText();
    }
}
