// Stand-in for Google Play Billing's Purchase (com.android.billingclient:billing, not reachable here):
// a purchase read from the JSON that Play signs.
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { ids -> List(ids.length()) { ids.getString(it) } }
            ?: listOfNotNull(json.optString("productId").ifEmpty { null })

    /** PURCHASED, or PENDING while Play waits for the payment (JSON state 4). */
    val purchaseState: Int
        get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
