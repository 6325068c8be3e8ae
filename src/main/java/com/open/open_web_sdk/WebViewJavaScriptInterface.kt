/*
 * Receives payment results from the page's JavaScript, since OpenWebViewActivity registers it
 * under the name "PaymentInterface". Each callback checks that a listener is stored in the shared
 * PaymentHolder, forwards the result to it, and then finishes the activity 2000 ms later. With no
 * listener set, a callback does nothing and the activity stays open.
 */
package com.open.open_web_sdk

import android.app.Activity
import android.os.Handler
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.open.open_web_sdk.model.TransactionDetails
import payment.web.PaymentHolder

class WebViewJavaScriptInterface(private val mActivity: Activity) {
    /**
     * This is read once, at construction. getInstance() creates the holder if it is absent.
     */
    private var singleton =  PaymentHolder.accessor.getInstance()

    private val isListenerRegistered: Boolean
        get() {
            PaymentHolder.accessor.getInstance() ?: throw NullPointerException()
            return PaymentHolder.instance!!.paymentStatusListener != null
        }

    @JavascriptInterface
    fun onError(message: String) {
        if (isListenerRegistered) {
            if (singleton != null) {
                PaymentHolder.instance!!.paymentStatusListener!!.onError(message)
            }
            Handler().postDelayed({ mActivity.finish() }, 2000)
        }
    }

    @JavascriptInterface
    fun onSuccess(response: String) {
        if (isListenerRegistered) {

            if (singleton != null) {

                val listener = PaymentHolder.instance!!.paymentStatusListener!!

                // Gson fills each field from its matching JSON key, and keys missing from the
                // response leave their fields null.
                val transactionDetails: TransactionDetails = Gson().fromJson( response, TransactionDetails::class.java )

                listener.onTransactionCompleted(transactionDetails)
            }
            Handler().postDelayed({ mActivity.finish() }, 2000)
        }

    }

}
