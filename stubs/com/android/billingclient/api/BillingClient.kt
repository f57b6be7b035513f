// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing, not reachable
// here). There is no Play Store to talk to: the connection is set up, a purchases query answers that
// nothing was bought, and a purchase only ever reaches the app through its PurchasesUpdatedListener.
package com.android.billingclient.api

import android.content.Context

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    private var ready = false

    fun startConnection(listener: BillingClientStateListener) {
        ready = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, ""))
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!ready) listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected"), emptyList())
        else listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK, ""), emptyList())
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = this

        fun build() = BillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String)

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
