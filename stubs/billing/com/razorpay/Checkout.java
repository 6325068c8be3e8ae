// Stand-in for the payment gateway's checkout (Razorpay's com.razorpay.Checkout), a billing service
// that is not rebuilt here. It takes no money: every checkout answers unpaid through
// PaymentResultListener.onPaymentError, posted on the main looper to the activity when it listens.
// Only a test's own call to payNextCheckout makes the next checkout answer paid.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    private static String nextPaymentId;

    // For tests only: the next checkout answers paid with this payment id (once).
    public static void payNextCheckout(String paymentId) {
        nextPaymentId = paymentId;
    }

    public void open(Activity activity, JSONObject options) {
        final boolean validAmount = options.optLong("amount") > 0;
        final String paymentId = validAmount ? nextPaymentId : null;
        nextPaymentId = null;
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        final PaymentResultListener listener = (PaymentResultListener) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!validAmount) {
                    listener.onPaymentError(1, "INVALID_AMOUNT");
                } else if (paymentId != null) {
                    listener.onPaymentSuccess(paymentId);
                } else {
                    listener.onPaymentError(2, "Payments are not available on this device");
                }
            }
        });
    }
}
