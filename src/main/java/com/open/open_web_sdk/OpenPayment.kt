/*
 * Starts a hosted payment flow. The nested Builder collects the activity, payment token, access
 * key and environment, and build() refuses to create an OpenPayment until the first three are set.
 * startPayment() opens OpenWebViewActivity and passes those values as string extras. The listener
 * methods store the listener in, or clear it from, the shared PaymentHolder instance, which
 * WebViewJavaScriptInterface reads when the page reports a result, so a listener must be set
 * before the payment finishes for the app to hear about it.
 */
package com.open.open_web_sdk

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.open.open_web_sdk.listener.PaymentStatusListener
import com.open.open_web_sdk.ui.OpenWebViewActivity
import payment.web.PaymentHolder

class OpenPayment
private constructor( private val mActivity: Activity, private val mPaymentToken: String, private val mAccessKey: String,
                    private val mEnvironment: Environment) {

    fun setPaymentStatusListener(listener: PaymentStatusListener) {
        // getInstance() creates the shared holder on first use, so PaymentHolder.instance is set
        // before the next line dereferences it with !!.
        PaymentHolder.accessor.getInstance() ?: throw NullPointerException()
        PaymentHolder.instance!!.paymentStatusListener = listener
    }

    fun detachListener() {
        PaymentHolder.accessor.getInstance() ?: throw NullPointerException()
        PaymentHolder.instance!!.paymentStatusListener = null
    }

    fun startPayment() {

        val intent = Intent(mActivity, OpenWebViewActivity::class.java)
        Log.i("Environment", "" + mEnvironment)
        // These extra keys must match the ones OpenWebViewActivity.onCreate reads.
        intent.putExtra("paymentToken", mPaymentToken)
        intent.putExtra("accessKey", mAccessKey)
        // The enum's name, such as "SANDBOX", is sent, and the activity turns it back into a
        // constant with valueOf.
        intent.putExtra("environment", mEnvironment.toString())
        mActivity.startActivity(intent)

    }

    enum class Environment {
        UAT, LIVE, SANDBOX
    }

    /**
     * Builder class used to construct OpenPayment objects.
     */
    class Builder
    {
        private var activity: Activity? = null
        private var paymentToken: String? = null
        // LIVE is used when setEnvironment() is never called.
        private var environment: Environment = Environment.LIVE
        private var accessKey: String? = null

        fun setAccessKey(accessKey: String): Builder {
            this.accessKey = accessKey
            return this
        }

        fun setEnvironment(environment: Environment): Builder {
            this.environment = environment
            return this
        }

        fun setPaymentToken(paymentToken: String): Builder {
            this.paymentToken = paymentToken
            return this
        }

        fun with(activity: Activity): Builder {
            this.activity = activity
            return this
        }

        /**
         * @return an instance of OpenPayment
         */
        fun build(): OpenPayment {
            // Checks run in argument order, so if both the activity and the token are missing, the
            // activity error is the one thrown.
            return OpenPayment(
                activity ?: throw IllegalStateException("Activity must be specified using with() call before build()"),
                paymentToken ?: throw IllegalStateException("Must call setPaymentToken() before build()."),
                accessKey ?: throw IllegalStateException("Must call setAccessKey() before build()."),
                environment
            )
        }
    }
}
