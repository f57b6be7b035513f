// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing, not reachable
// here). There is no Play Store to talk to: the connection is set up, a purchases query answers that
// nothing was bought, the products asked for are described by their id alone, and a purchase flow
// starts but ends unpaid (the listener hears USER_CANCELED); a purchase only ever reaches the app
// through its PurchasesUpdatedListener, when a test calls it.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    private var ready = false

    /**
     * The listener hears OK at once, before this returns and on the caller's thread, whereas the
     * library binds to Play's service and calls back later.
     */
    fun startConnection(listener: BillingClientStateListener) {
        ready = true
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""))
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!ready) listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected"), emptyList())
        else listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), emptyList())
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        if (!ready) return listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected"), null)
        val details = params.skus.map { SkuDetails(JSONObject().put("productId", it).put("type", params.skuType).toString()) }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details)
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected")
        // The listener is called before this returns and the activity is never used, whereas the
        // library shows Play's purchase screen and reports its outcome afterwards.
        listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "No Play Store here: nothing was paid for ${params.skuDetails.sku}"), null)
        return result(BillingResponseCode.OK, "")
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        /**
         * This does nothing, and build does not require it, whereas the library's build throws
         * unless pending purchases were enabled.
         */
        fun enablePendingPurchases() = this

        fun build() = BillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}

/** A billing call's outcome: the first commit's copy of the library's class (billing/ResponseResult.java). */
typealias BillingResult = billing.ResponseResult

private fun result(code: Int, message: String): BillingResult =
    BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

/** A product as Play describes it, from Play's JSON. */
class SkuDetails(val originalJson: String) {
    val sku: String = JSONObject(originalJson).optString("productId")
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

class SkuDetailsParams private constructor(val skuType: String, val skus: List<String>) {
    class Builder internal constructor() {
        private var skuType = ""
        private var skus = emptyList<String>()
        fun setType(type: String) = apply { skuType = type }
        fun setSkusList(skusList: List<String>) = apply { skus = skusList }
        fun build() = SkuDetailsParams(skuType, skus)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private var details: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { details = skuDetails }
        fun build() = BillingFlowParams(requireNotNull(details) { "SkuDetails must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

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
