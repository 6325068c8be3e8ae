/*
 * Holds a finished payment's result. Gson fills each field from its snake_case JSON key.
 */
package com.open.open_web_sdk.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransactionDetails {
    @SerializedName("payment_id")
    @Expose
    var paymentId: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("payment_token_id")
    @Expose
    var paymentTokenId: String? = null
}
