/*
 * Callback for a payment's outcome: the finished transaction's details, or an error message.
 */
package com.open.open_web_sdk.listener

import com.open.open_web_sdk.model.TransactionDetails

interface PaymentStatusListener {

    fun onTransactionCompleted(transactionDetails: TransactionDetails)

    fun onError(message: String)
}
