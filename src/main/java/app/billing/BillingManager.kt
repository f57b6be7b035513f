package app.billing

import android.content.Context
import app.model.SkuState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Keeps the state of the app's Play products ("Bus Buddy PRO", `bus_buddy_pro_version`) from what
 * Play Billing reports: the purchases it holds when the connection is set up, and each purchase
 * update after that. A product stays unpurchased until Play reports a purchase of it.
 */
class BillingManager(
    context: Context,
    private val scope: CoroutineScope,
) : PurchasesUpdatedListener, BillingClientStateListener {
    val skuStates: Map<String, MutableStateFlow<SkuState>> =
        listOf(PRO_VERSION_SKU).associateWith { MutableStateFlow(SkuState.SKU_STATE_UNPURCHASED) }

    /** Whether the pro version is bought (acknowledged by Play or not). */
    val isProVersion: Flow<Boolean> = skuStates.getValue(PRO_VERSION_SKU)
        .map { it == SkuState.SKU_STATE_PURCHASED || it == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED }

    /** The products of each purchase that went through while the app was running. */
    val purchasedProducts = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)

    private val billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        billingClient.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases.forEach(::updateSkuStates)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        for (purchase in purchases) {
            updateSkuStates(purchase)
            scope.launch { purchasedProducts.emit(purchase.products) }
        }
    }

    private fun updateSkuStates(purchase: Purchase) {
        val state = when {
            purchase.purchaseState == Purchase.PurchaseState.PENDING -> SkuState.SKU_STATE_PENDING
            purchase.purchaseState != Purchase.PurchaseState.PURCHASED -> SkuState.SKU_STATE_UNPURCHASED
            purchase.isAcknowledged -> SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
            else -> SkuState.SKU_STATE_PURCHASED
        }
        purchase.products.forEach { skuStates[it]?.value = state }
    }

    companion object {
        const val PRO_VERSION_SKU = "bus_buddy_pro_version"
    }
}
