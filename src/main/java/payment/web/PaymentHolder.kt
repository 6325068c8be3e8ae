package payment.web

import com.open.open_web_sdk.listener.PaymentStatusListener

// Shared holder for the listener set by OpenPayment and used by the web view's JavaScript interface
class PaymentHolder {

    var paymentStatusListener: PaymentStatusListener? = null

    class Instance {
        fun getInstance(): PaymentHolder? {
            if (instance == null) {
                instance = PaymentHolder()
            }
            return instance
        }
    }

    companion object {
        @JvmField
        val accessor = Instance()

        @JvmField
        var instance: PaymentHolder? = null
    }
}
