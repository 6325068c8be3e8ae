/*
 * Camera scanner screen. It asks for the camera permission if it is not granted, starts the
 * scanner on resume and stops it on pause. Each decoded code goes through handleResult. A code of
 * the form name:digits opens ToPay with its two parts; any other code shows a toast and scanning
 * goes on.
 */
package com.torrerix.justpay.barcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.zxing.Result;
import com.torrerix.justpay.paystoreAffiliate.ToPay;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a user's QR code, as GetMyQr shows it ("<user id>:<mobile>", e.g. "JP1001:9000000001"),
 * and opens ToPay to pay that user.
 */
public class ScanQr extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private static final int REQUEST_CAMERA = 1;
    ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result handler is set again on each resume, before the camera starts.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released whenever the screen pauses, and onResume starts it again.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        String code = rawResult.getText();
        // The code must be one or more characters that are neither a colon nor whitespace, then a
        // colon, then only digits. "JP1001:9000000001" passes, while "JP1001:+91" and "a:b:1"
        // fail.
        if (code.matches("[^:\\s]+:\\d+")) {
            Intent intent = new Intent(ScanQr.this, ToPay.class);
            // The pattern allows exactly one colon, so indexOf finds the separator:
            // "JP1001:9000000001" gives Name "JP1001" and Mobile "9000000001".
            intent.putExtra("Name", code.substring(0, code.indexOf(':')));
            intent.putExtra("Mobile", code.substring(code.indexOf(':') + 1));
            startActivity(intent);
            // finish removes the scanner, so pressing Back in ToPay does not reopen the camera.
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "This is not a JustPay QR code", Toast.LENGTH_LONG).show();
            // The preview is resumed so the next code can be scanned without leaving the screen.
            mScannerView.resumeCameraPreview(this);
        }
    }
}
