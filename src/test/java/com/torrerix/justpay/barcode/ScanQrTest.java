/*
 * Tests the scan screen by calling handleResult directly with a ZXing Result. scanner opens ScanQr
 * from the home screen's scan entry and checks that the camera permission was requested. It also
 * discards the start the permission request queues, so later getNextStartedActivity calls see only
 * what the scan started. The pay test takes a real code from GetMyQrTest and pays through
 * WalletTransferTest's helpers.
 */
package com.torrerix.justpay.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.torrerix.justpay.MainActivity;
import com.torrerix.justpay.R;
import com.torrerix.justpay.TestSupport;
import com.torrerix.justpay.paystoreAffiliate.ToPay;
import com.torrerix.justpay.paystoreAffiliate.WalletTransferTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Scan and pay: the test plays the camera, handing the scanner's result handler the text it would decode. */
@RunWith(RobolectricTestRunner.class)
public class ScanQrTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login("JP1001", "9000000001", "pw");
    }

    private ScanQr scanner() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.liner_scan_pay).performClick();
        ScanQr scan = Robolectric.buildActivity(ScanQr.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(scan).getNextStartedActivity(); // the permission dialog
        return scan;
    }

    private static Result scanned(String text) {
        // Only the text and the format are given; raw bytes and result points are null.
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    @Test
    public void scannedUserCodeOpensToPayAndPays() throws Exception {
        // JP1002 is signed in only to render that user's code, then JP1001 is signed in again as
        // the payer before the scanner opens.
        TestSupport.login("JP1002", "9000000002", "pw");
        String code = GetMyQrTest.shownCode();
        TestSupport.login("JP1001", "9000000001", "pw");
        ScanQr scan = scanner();
        scan.handleResult(scanned(code));
        Intent pay = shadowOf(scan).getNextStartedActivity();
        assertEquals(ToPay.class.getName(), pay.getComponent().getClassName());
        assertEquals("JP1002 9000000002", pay.getStringExtra("Name") + " " + pay.getStringExtra("Mobile"));
        ToPay a = Robolectric.buildActivity(ToPay.class, pay).setup().get();
        // Waits for the balance to load so the send runs against a known balance.
        TestSupport.waitUntil(() -> !WalletTransferTest.text(a, R.id.tv_available_wallet).isEmpty());
        ((EditText) a.findViewById(R.id.et_enter_amount)).setText("120");
        // JP1001 starts with 1000, so 1000 - 120 = 880.
        assertEquals("Rs. 120 transferred to 9000000002. Your wallet balance is Rs. 880.",
                WalletTransferTest.sendAndToast(a, R.id.btn_sendAmount1));
        // Signed in as the payee, a fresh ToPay shows the credit: JP1002's 200 + 120 = 320.
        TestSupport.login("JP1002", "9000000002", "pw");
        assertEquals("Total Wallet Balance : Rs. 320", WalletTransferTest.shown(ToPay.class, pay, R.id.tv_available_wallet));
    }

    @Test
    public void otherTextIsToastedAndOpensNothing() {
        ScanQr scan = scanner();
        // Text that is not a user code is toasted, no screen starts, and the scanner stays open.
        scan.handleResult(scanned("https://shop.example/item/7"));
        assertEquals("This is not a JustPay QR code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());
    }
}
