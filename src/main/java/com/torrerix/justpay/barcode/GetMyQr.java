/*
 * Reads the user id and mobile from the "AllegianceGroup" preferences and encodes them into a
 * 400×400 QR matrix with ZXing. The matrix is copied pixel by pixel into a bitmap, which is shown
 * in the image view. An encoding failure shows a toast instead.
 */
package com.torrerix.justpay.barcode;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torrerix.justpay.R;

/**
 * Shows the signed-in user's QR code. Its text is the session's name (the user id)
 * and mobile joined by a colon, e.g. "JP1001:9000000001".
 */
public class GetMyQr extends AppCompatActivity {
    ImageView img_my_qr;
    SharedPreferences pref;
    String user_id, user_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_my_qr);
        img_my_qr = (ImageView) findViewById(R.id.img_my_qr);
        pref = getSharedPreferences("AllegianceGroup", MODE_PRIVATE);
        // When a key is missing, the field stays null, and string concatenation then encodes the
        // word "null", as in "null:9000000001".
        if (pref.contains("name")) {
            user_id = pref.getString("name", "");
        }
        if (pref.contains("mobile")) {
            user_mobile = pref.getString("mobile", "");
        }
        int size = 400;
        try {
            BitMatrix bitMatrix = new QRCodeWriter().encode(user_id + ":" + user_mobile, BarcodeFormat.QR_CODE, size, size);
            // One int per pixel in row-major order: pixel (x, y) is at index y * size + x, so (3,
            // 2) is at index 803.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // bitMatrix.get takes the column first and then the row; set modules become
                    // black and the rest white.
                    pixels[y * size + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The stride equals the width, because the array has no padding between rows.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            img_my_qr.setImageBitmap(bitmap);
        } catch (WriterException e) {
            Toast.makeText(getApplicationContext(), "QR Code Not Available", Toast.LENGTH_LONG).show();
        }
    }
}
