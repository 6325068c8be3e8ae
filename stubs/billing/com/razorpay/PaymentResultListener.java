// Stand-in for the payment gateway's checkout listener (Razorpay's com.razorpay.PaymentResultListener).
// The gateway is a billing service and is not rebuilt here; see Checkout.
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
